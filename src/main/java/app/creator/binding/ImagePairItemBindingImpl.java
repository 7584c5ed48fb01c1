/*
 * Binds the picked-media chip layout and keeps the current item. Setting the item or invalidating
 * sets dirty bits under the object's lock and asks for a rebind. executeBindings takes and clears
 * those bits, then loads the item's media Uri into the first image. Nothing here binds data to the
 * second image.
 */
package app.creator.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.media.MediaDeleteAdapter;
import binding.BR;
import ui.ImageLoader;

/**
 * The picked-media chip (image_pair_item): the media's thumbnail in firstImage; secondImage is its
 * delete button.
 */
public class ImagePairItemBindingImpl extends ImagePairItemBinding {
    /**
     * Bit 0x1 marks a new item and 0x2 a full invalidation. Starting at -1 sets every bit, so
     * hasPendingBindings stays true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ImagePairItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills three slots: index 0 is the root, and 1 and 2 are the two image views
        // handed to the super constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private ImagePairItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.ImageView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        this.firstImage.setTag(null);
        this.secondImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setItem(@Nullable MediaDeleteAdapter.MediaDeleteItem item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.item != variableId) {
            return false;
        }
        setItem((MediaDeleteAdapter.MediaDeleteItem) variable);
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and cleared under one lock, so a setItem that lands during
            // binding sets a fresh bit and brings another pass.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            MediaDeleteAdapter.MediaDeleteItem item = mItem;
            // A null item loads a null Uri. A non-null item must have a media item, because
            // getMediaItem() is dereferenced directly.
            ImageLoader.loadImage(firstImage, null, item == null ? null : item.getMediaItem().getUri(), null, false, false, true, false,
                    null, 0, null, 0, 0f, false, false, false, null, null, null, false);
        }
    }
}
