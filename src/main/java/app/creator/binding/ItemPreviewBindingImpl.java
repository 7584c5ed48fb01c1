/*
 * Fills an item_preview row from an AlbumItem. setItem stores the item, sets dirty bit 0x1 and
 * requests a rebind. executeBindings then reads the item's album once and writes the cover to
 * thumbnail, the media count to titleText and the name to subtitleText. Bit 0x2, set by
 * invalidateAll from the constructor, marks a full refresh and also enables titleText and selects
 * subtitleText.
 */
package app.creator.binding;

import binding.BR;
import localmedia.LocalMediaLoader;
import app.media.AlbumAdapter;
import adapters.TextBinder;
import ui.ImageLoader;
import adapters.ViewAdapters;

public class ItemPreviewBindingImpl extends ItemPreviewBinding {

    @androidx.annotation.Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id-to-slot table, so all four slots come from the tagged views.
     */
    @androidx.annotation.Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;

    // views
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout container;

    // 脏标记位
    public long mDirtyFlags = -1L;

    public ItemPreviewBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent component,
                                   @androidx.annotation.NonNull android.view.View root) {
        // Four slots: 0 container, 1 thumbnail, 2 subtitleText, 3 titleText.
        this(component, root, androidx.databinding.ViewDataBinding.mapBindings(component, root, 4, sIncludes, sViewsWithIds));
    }


    @Override
    public void setItem(@androidx.annotation.Nullable AlbumAdapter.AlbumItem Item) {
        this.mItem = Item;
        synchronized (this) {
            // 0x1 falls inside mask 0x3 but not 0x2. A new item therefore refreshes the image and
            // texts without reapplying the enabled and selected states.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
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

    // 刷新（懒刷新）
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 alone still matches mask 0x3, so a full refresh rebinds the item as well.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because fieldCount is 0 and no observable is ever registered.
        return false;
    }


    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the pending bits under the lock, so an item set during the pass
            // schedules a fresh pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 布局变量
        int itemAlbumMediaCountInt0 = 0;
        android.net.Uri itemAlbumCoverUri = null;
        AlbumAdapter.AlbumItem itemVariable = mItem;
        java.lang.String stringValueOfItemAlbumMediaCount = null;
        java.lang.String itemAlbumAlbumName = null;
        LocalMediaLoader.AlbumBucket itemAlbum = null;
        float itemAlbumBucketitemAlbumCoverUriAlbumBucketsourceAlbumCoverUri = 0f;

        // With a null item or album, the count stays 0 and the cover and name stay null. The pass
        // still runs and sends "0" and null to the texts.
        if ((dirtyFlags & 0x3L) != 0) {

            if (itemVariable != null) {
                // read item.album
                itemAlbum = itemVariable.getAlbum();
            }

            if (itemAlbum != null) {
                // read item.album.albumName
                itemAlbumAlbumName = itemAlbum.getAlbumName();
                // read item.album.coverUri
                itemAlbumCoverUri = itemAlbum.getCoverUri();
                // read item.album.mediaCount
                itemAlbumMediaCountInt0 = itemAlbum.getMediaCount();
            }

            // Converts the int to text; for example, 12 media items become "12".
            stringValueOfItemAlbumMediaCount = java.lang.String.valueOf(itemAlbumMediaCountInt0);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // getDimension returns the thumbnail_dimension value in pixels as a float. It is read
            // on every pass and passed as the thirteenth argument to loadImage.
            itemAlbumBucketitemAlbumCoverUriAlbumBucketsourceAlbumCoverUri = this.thumbnail.getResources().getDimension(com.pelneren.moss.business.creator.impl.R.dimen.thumbnail_dimension);
            ImageLoader.loadImage(
                    thumbnail, null, itemAlbumCoverUri, null,
                    false, false, true, false,
                    null, 0, null, 0,
                    itemAlbumBucketitemAlbumCoverUriAlbumBucketsourceAlbumCoverUri,
                    false, false, false,
                    null, null, null, false
            );
            TextBinder.setText(titleText, stringValueOfItemAlbumMediaCount);
            TextBinder.setText(subtitleText, itemAlbumAlbumName);
        }
        // Runs only on a full refresh. These states stay as they are when later items are bound.
        if ((dirtyFlags & 0x2L) != 0) {

            ViewAdapters.setEnabled(titleText, true);
            ViewAdapters.setSelected(subtitleText, true);
        }
    }

    @Override
    public boolean setVariable(int localVariableId, @androidx.annotation.Nullable Object object) {
        // Only the item variable is known. Other ids return false, and a wrong type fails the
        // cast.
        boolean varSet = true;
        switch (localVariableId) {
            case BR.item: {
                this.setItem((AlbumAdapter.AlbumItem) object);
                break;
            }
            default: {
                varSet = false;
                break;
            }
        }
        return varSet;
    }

    public ItemPreviewBindingImpl(androidx.databinding.DataBindingComponent component,
                                      android.view.View root,
                                      Object[] bindings) {
        // fieldCount 0 matches the empty onFieldChange. Views are cast from slots 1, 3 and 2.
        super(component, root, 0,
                (android.widget.ImageView) bindings[1],
                (android.widget.TextView) bindings[3],
                (android.widget.TextView) bindings[2]);
        this.thumbnail.setTag(null);
        // container is declared in this class, not the base, so it is assigned here from slot 0
        // after super.
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
                // Replaces the initial -1 mask with 0x2, so the first pass binds the item and
                // applies the enabled and selected states.
                invalidateAll();
    }
}
