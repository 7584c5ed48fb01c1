/*
 * Binds a tag chip's layout to one variable, item. setItem or setVariable stores it, sets dirty
 * bit 1 and requests a rebind. executeBindings then clears the mask and writes the item's tag name
 * into the text view. The views come from ViewDataBinding.mapBindings, which fills an array by
 * binding index.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.video.rightaction.VideoTagItem;

import com.pelneren.moss.business.detail.impl.DetailResources;
import com.pelneren.moss.business.detail.impl.R;
import com.pelneren.moss.business.detail.impl.ui.widget.TagImagesView;

/** One tag chip: its images and its name. */
public class DetailVideoItemTagLayoutBinding extends ViewDataBinding {
    /**
     * Maps the image view's id to slot 2 of the bindings array, so mapBindings finds that view by
     * its id.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tag_images, 2);
    }

    @NonNull public final TagImagesView tagImages;
    @NonNull public final TextView tagName;
    @Nullable private VideoTagItem mItem;
    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor's
     * invalidateAll narrows the mask to bit 1.
     */
    private long mDirtyFlags = -1L;

    public DetailVideoItemTagLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 holds the root, 1 the name view and 2 the image view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private DetailVideoItemTagLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.tagImages = (TagImagesView) bindings[2];
        this.tagName = (TextView) bindings[1];
        this.tagName.setTag(null);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that the first pass writes the name.
        invalidateAll();
    }

    @NonNull
    public static DetailVideoItemTagLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, using the default binding component.
        return (DetailVideoItemTagLayoutBinding) ViewDataBinding.inflateInternal(inflater,
                DetailResources.Layouts.layoutDetailVideoItemTagLayout, null, false, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public VideoTagItem getItem() {
        return mItem;
    }

    public void setItem(@Nullable VideoTagItem item) {
        mItem = item;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        // Notifies observers of the binding's item property, then schedules the rebind.
        notifyPropertyChanged(BR.item);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id other than BR.item is refused; a value of another type throws ClassCastException.
        if (variableId != BR.item) {
            return false;
        }
        setItem((VideoTagItem) variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so there are no field changes to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        VideoTagItem item = mItem;
        // A null item clears the text.
        tagName.setText(item != null ? item.getTagName() : null);
    }
}
