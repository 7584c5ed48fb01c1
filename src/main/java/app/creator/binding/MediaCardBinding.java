/*
 * Draws one media grid cell from a MediaGridAdapter.MediaItemState. It loads the media item's URI
 * into avatarImage, sets titleView to the item's label, shows playerFrame and divider only while
 * the cell is selected, and shows contentFrame only when the item shows its label. mapBindings
 * fills a nine-slot array; eight views go to the MediaItemBinding base and the root stays here.
 * setItem and invalidateAll mark dirty bits and request a rebind. executeBindings reads the item
 * once, derives the values and then writes them to the views.
 */
package app.creator.binding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import binding.BR;
import localmedia.MediaItem;
import app.media.MediaGridAdapter;
import ui.ImageLoader;

public class MediaCardBinding extends MediaItemBinding {

    @androidx.annotation.Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @androidx.annotation.Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Views with ids fill slots 6 to 8; slot 0 is the root, and slots 1 to 5 are the views
        // that receive bound values.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.overlay_frame, 6);
        sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.cover_image, 7);
        sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.media_frame, 8);
    }

    @NonNull
    public final FrameLayout mediaRoot;

    /**
     * Bit 0x1 means a new item and 0x2 a full invalidation; both trigger the same view updates in
     * executeBindings.
     */
    public long mDirtyFlags = -1L;

    @Override
    public void setItem(@androidx.annotation.Nullable MediaGridAdapter.MediaItemState Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    public MediaCardBinding(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 is the size of the bindings array, slots 0 through 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public MediaCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments must follow the base constructor's order. The mapping is: slot 8 mediaFrame, 6
        // overlayFrame, 7 coverImage, 1 avatarImage, 5 playerFrame, 2 divider, 4 titleView, 3
        // contentFrame.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[8]
            , (FrameLayout) bindings[6]
            , (ImageView) bindings[7]
            , (ImageView) bindings[1]
            , (FrameLayout) bindings[5]
            , (View) bindings[2]
            , (TextView) bindings[4]
            , (FrameLayout) bindings[3]
            );
        // These fields are set by the base constructor, so their tags can be cleared only after
        // super returns.
        this.avatarImage.setTag(null);
        this.mediaRoot = (FrameLayout) bindings[0];
        this.mediaRoot.setTag(null);
        this.playerFrame.setTag(null);
        this.divider.setTag(null);
        this.titleView.setTag(null);
        this.contentFrame.setTag(null);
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
        int selectedVisibility = 0;
        int labelVisibility = 0;
        // The item is read once into a local, so every value in this pass comes from the same
        // state object.
        MediaGridAdapter.MediaItemState item = this.mItem;
        boolean itemIsSelected = false;
        java.lang.String mediaItemLabel = null;
        Uri mediaItemUri = null;
        MediaItem mediaItem = null;
        boolean mediaItemShowsLabel = false;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null item, mediaItem stays null and itemIsSelected stays false, so both
                // visibilities end up GONE.
                if (item != null) {
                    // read item.getMediaItem()
                    mediaItem = item.getMediaItem();
                    // read item.isSelected()
                    itemIsSelected = item.isSelected();
                }

                if ((dirtyFlags & 0x3L) != 0) {
                    if (itemIsSelected) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }

                // With a null media item the label and URI stay null and showsLabel stays false.
                if (mediaItem != null) {
                    // read mediaItem.getLabel()
                    mediaItemLabel = mediaItem.getLabel();
                    // read mediaItem.showsLabel()
                    mediaItemShowsLabel = mediaItem.showsLabel();
                    // read mediaItem.getUri()
                    mediaItemUri = mediaItem.getUri();
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    if (mediaItemShowsLabel) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // read itemIsSelected ? View.VISIBLE : View.GONE
                selectedVisibility = ((itemIsSelected) ? (View.VISIBLE) : (View.GONE));
                // read mediaItem.showsLabel() ? View.VISIBLE : View.GONE
                labelVisibility = ((mediaItemShowsLabel) ? (View.VISIBLE) : (View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The URI is passed in the third argument with a null URL in the second, and the
            // placeholder drawable is given twice, each time looked up from the avatar view's
            // context.
            ImageLoader.loadImage(this.avatarImage, null, mediaItemUri, null, false, false, true, false, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.avatarImage.getContext(), com.pelneren.moss.business.creator.impl.R.drawable.image_placeholder), 0, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.avatarImage.getContext(), com.pelneren.moss.business.creator.impl.R.drawable.image_placeholder), 0, 0.0F, false, false, false, null, null, null, false);
            this.playerFrame.setVisibility(selectedVisibility);
            this.divider.setVisibility(selectedVisibility);
            // The label may be null when the state has no media item.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, mediaItemLabel);
            this.contentFrame.setVisibility(labelVisibility);
        }
    }
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            // Registered under BR.item; any other id returns false.
            if (BR.item == variableId) {
                setItem((MediaGridAdapter.MediaItemState) variable);
            }
        
        else {
            variableSet = false;
        }
            return variableSet;
    }
}
