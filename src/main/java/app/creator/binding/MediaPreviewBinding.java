/*
 * Binds the media_preview layout by hand: the constructor finds the cover and play button by id,
 * and a single dirty boolean stands in for dirty-flag bits. setItem, called directly or through
 * setVariable with BR.item, marks it dirty and requests a rebind. executeBindings clears the flag
 * and loads the item's Uri into the cover, leaving the play button alone.
 */
package app.creator.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.mediapreview.MediaPreviewItem;
import binding.BR;
import ui.ImageLoader;

/**
 * Binding of the preview's playable page without a picture of its own (media_preview): a cover
 * and a play button.
 */
public class MediaPreviewBinding extends ViewDataBinding {
    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ImageView playBtn;

    @Nullable
    public MediaPreviewItem mItem;

    /**
     * Starts true, so the first executeBindings runs even before any item is set and loads with a
     * null Uri.
     */
    private boolean dirty = true;

    public MediaPreviewBinding(@NonNull View root) {
        // Passes no DataBindingComponent and zero observable fields, so onFieldChange has nothing
        // to report.
        super(null, root, 0);
        this.coverImage = root.findViewById(com.pelneren.moss.business.creator.impl.R.id.cover_image);
        this.playBtn = root.findViewById(com.pelneren.moss.business.creator.impl.R.id.play_btn);
    }

    @NonNull
    public static MediaPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return new MediaPreviewBinding(inflater.inflate(com.pelneren.moss.business.creator.impl.R.layout.media_preview, parent, attachToParent));
    }

    @Nullable
    public MediaPreviewItem getItem() {
        return mItem;
    }

    public void setItem(@Nullable MediaPreviewItem item) {
        mItem = item;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other variable id is refused with false, telling the caller this layout has no such
        // variable.
        if (BR.item != variableId) {
            return false;
        }
        setItem((MediaPreviewItem) variable);
        return true;
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        if (!dirty) {
            return;
        }
        dirty = false;
        // An audio item passes a null Uri, the same as a null item, so the cover gets no picture
        // from the media itself.
        ImageLoader.loadImage(coverImage, null, mItem == null || mItem.getMediaItem().isAudio() ? null : mItem.getMediaItem().getUri(),
                null, false, false, true, false, null, 0, null, 0, 0f, false, false, false, null, null, null, false);
    }
}
