/*
 * Shows a CoverList.Item as a cover image inside a card by loading the item's image URL into
 * coverImage, with a placeholder drawable. mapBindings fills a four-slot view array; the media
 * frame and overlay card go to the CoverCardBinding base, and the root and image stay here.
 * setItem (bit 0x1) and invalidateAll (bit 0x2) mark mDirtyFlags and request a rebind, and
 * executeBindings reloads the image whenever either bit is set.
 */
package app.creator.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import binding.BR;
import cover.CoverList;
import ui.ImageLoader;

public class CardImageBinding extends CoverCardBinding {

    @androidx.annotation.Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @androidx.annotation.Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Puts overlay_frame in slot 2 and media_frame in slot 3; slot 0 is the root FrameLayout
        // and slot 1 the cover image.
        sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.overlay_frame, 2);
        sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.media_frame, 3);
    }

    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final ImageView coverImage;

    /**
     * Bit 0x1 means a new item and 0x2 a full invalidation; the constructor overwrites the
     * starting value of -1 with 0x2.
     */
    public long mDirtyFlags = -1L;

    @Override
    public void setItem(@androidx.annotation.Nullable CoverList.Item Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    public CardImageBinding(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public CardImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base receives slot 3 (media frame) before slot 2 (overlay card); this order must
        // match the base constructor's parameters.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[3]
            , (CardView) bindings[2]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.coverImage = (ImageView) bindings[1];
        this.coverImage.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemImageUrl = null;
        CoverList.Item item = this.mItem;

        // Mask 0x3 matches either a new item or a full invalidation. For example, the constructor
        // leaves 0x2 and setItem adds 0x1 to make 0x3; one pass then loads the image once and the
        // flags go back to 0.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null item the URL stays null, and the loader is still called with that
                // null URL.
                if (item != null) {
                    // read item.getImageUrl()
                    itemImageUrl = item.getImageUrl();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The same placeholder drawable is passed in two argument positions, and both are
            // looked up from the image view's context on every bind.
            ImageLoader.loadImage(this.coverImage, itemImageUrl, null, null, false, false, true, false, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.coverImage.getContext(), com.pelneren.moss.business.creator.impl.R.drawable.image_placeholder), 0, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.coverImage.getContext(), com.pelneren.moss.business.creator.impl.R.drawable.image_placeholder), 0, 0.0F, false, false, false, null, null, null, false);
        }
    }
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            // Registered under BR.item; any other id returns false and leaves the item unchanged.
            if (BR.item == variableId) {
                setItem((CoverList.Item) variable);
            }
        
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
