/*
 * Concrete binding for card_item that shows a CardItemModel's media by loading its cloud path into
 * the bound image view mboundView1, with a placeholder drawable. setItem and invalidateAll only
 * set dirty bits and request a rebind; executeBindings clears them under the lock and, for either
 * bit, follows item to media to cloud path, using null when any link is missing. No observable
 * fields are tracked, so onFieldChange always returns false and only setItem or invalidateAll
 * refresh the image.
 */
package app.creator.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.creator.card.CardItemModel;
import binding.BR;

public class SingleMediaBinding extends CardItemBinding2 {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Indices 2 and 3 are views found by id; the 4 passed to mapBindings covers slots 0 to 3.
        sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.card, 2);
        sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.icon, 3);
    }
    @NonNull
    public final android.widget.FrameLayout mboundView0;
    @NonNull
    public final android.widget.ImageView mboundView1;

    public SingleMediaBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public SingleMediaBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields; the parent's image field gets bindings[3] (id icon) and card
        // gets bindings[2], while the media is loaded into mboundView1, not into image.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[2]
            );
        // Clearing the tags mapBindings used to find the root and the bound image.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with the full-rebind bit and schedules the first
        // load.
        invalidateAll();
    }

    @Override
    public void setItem(@Nullable CardItemModel item) {
        this.mItem = item;
        synchronized(this) {
            // ORs the bit in, so a pending full rebind is kept.
            mDirtyFlags |= 0x1L;
        }
        // The item is addressed by BR.item, matching setVariable.
        notifyPropertyChanged(BR.item);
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
        // Returns false because nothing is observed; changes inside CardItemModel or its media
        // after setItem are not reflected until setItem or invalidateAll runs again.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs; a pending 0x1 is still covered because 0x2 also passes the
            // 0x3 mask.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.item is accepted; other ids return false, and a value of another type fails the
        // cast.
        if (BR.item == variableId) {
            setItem((app.creator.card.CardItemModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock so a change arriving during this pass is handled
            // by the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelneren.moss.business.creator.api.bean.NativeMedia itemMedia = null;
        app.creator.card.CardItemModel item = mItem;
        java.lang.String itemMediaX1 = null;

        // With a null item or item without media, itemMediaX1 stays null and is still passed to
        // the loader below.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.media
                    itemMedia = item.getMedia();
                }


                if (itemMedia != null) {
                    // read item.media.cloudPath
                    itemMediaX1 = itemMedia.getCloudPath();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The placeholder drawable is resolved from mboundView1's context and passed in two
            // argument positions; both lookups run on every rebind.
            ui.ImageLoader.loadImage(this.mboundView1, itemMediaX1, null, null, false, false, true, false, androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(), com.pelneren.moss.business.creator.impl.R.drawable.placeholder), 0, androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView1.getContext(), com.pelneren.moss.business.creator.impl.R.drawable.placeholder), 0, 0.0f, false, false, false, null, null, null, false);
        }
    }
    // dirty bits: 0x1 item set, 0x2 full rebind requested
    public long mDirtyFlags = 0xffffffffffffffffL;
}
