/*
 * Concrete binding that extends CreatorItemBinding, takes an AssetDeleteAdapter.AssetDeleteItem as
 * its view model and loads the asset's fallback cover URL into rightIcon with a placeholder
 * drawable. setViewModel and invalidateAll only set dirty bits and request a rebind;
 * executeBindings clears the bits under the lock and, for either bit, follows view model to asset
 * item to URL, passing null when any link is missing. No observable fields are tracked, so
 * onFieldChange always returns false.
 */
package app.creator.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.media.AssetDeleteAdapter;
import binding.BR;

public class SingleImageBinding extends CreatorItemBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Index 2 is the view with id icon; the 3 passed to mapBindings covers slots 0 to 2.
        sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.icon, 2);
    }
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public SingleImageBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public SingleImageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields; bindings[2] is the icon view and bindings[1] the other
        // ImageView handed to the parent.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        // Clears the tags mapBindings used to locate these views.
        this.rightIcon.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with the full-rebind bit and schedules the first
        // load.
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable AssetDeleteAdapter.AssetDeleteItem viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // ORs the bit in, so a pending full rebind from invalidateAll is kept.
            mDirtyFlags |= 0x1L;
        }
        // The variable is addressed by BR.viewModel here and in setVariable, so the two must
        // stay in step.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs; any pending 0x1 is covered because 0x2 also passes the 0x3
            // mask in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; other ids return false, and a value of another type fails
        // the cast.
        if (BR.viewModel == variableId) {
            setViewModel((AssetDeleteAdapter.AssetDeleteItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock so a change during this pass is left for the next
        // rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelAssetItemFallbackCoverUrl = null;
        AssetDeleteAdapter.AssetDeleteItem viewModel = mViewModel;
        select.asset.AssetItem viewModelAssetItem = null;

        // Either bit recomputes the URL; for a model with no asset item the URL stays null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.assetItem
                    viewModelAssetItem = viewModel.getAssetItem();
                }


                if (viewModelAssetItem != null) {
                    // read viewModel.assetItem.fallbackCoverUrl
                    viewModelAssetItemFallbackCoverUrl = viewModelAssetItem.getFallbackCoverUrl();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Even a null URL is passed on; the placeholder is resolved from rightIcon's context
            // on each rebind.
            ui.ImageLoader.loadImage(this.rightIcon, viewModelAssetItemFallbackCoverUrl, null, null, false, false, true, false, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.rightIcon.getContext(), com.pelneren.moss.business.creator.impl.R.drawable.placeholder), 0, null, 0, 0.0f, false, false, false, null, null, null, false);
        }
    }
    // dirty bits: 0x1 view model set, 0x2 full rebind requested
    public long mDirtyFlags = 0xffffffffffffffffL;
}
