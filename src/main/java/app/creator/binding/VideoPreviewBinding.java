/*
 * Holds the video_preview layout's five views, found by id in the constructor, together with the
 * current VideoItem. Unlike the other preview bindings, it binds nothing. Setting the item only
 * stores it and requests no rebind. invalidateAll and executeBindings do nothing, and no pending
 * bindings are ever reported, so no code in this class writes to the surface, cover, overlay or
 * button.
 */
package app.creator.binding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.mediapreview.VideoItem;
import binding.BR;

/**
 * Binding of the preview's video page (video_preview): the video's surface in a container that
 * zooms and pans, its cover until it plays, and the play button over a dimming overlay.
 */
public class VideoPreviewBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout videoContainer;

    @NonNull
    public final TextureView textureView;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final View pauseOverlay;

    @NonNull
    public final ImageView playBtn;

    @Nullable
    public VideoItem mItem;

    public VideoPreviewBinding(@NonNull View root) {
        // Each view is looked up by id in the inflated root, so the layout must contain all five
        // ids.
        super(null, root, 0);
        this.videoContainer = root.findViewById(com.pelneren.moss.business.creator.impl.R.id.video_container);
        this.textureView = root.findViewById(com.pelneren.moss.business.creator.impl.R.id.texture_view);
        this.coverImage = root.findViewById(com.pelneren.moss.business.creator.impl.R.id.cover_image);
        this.pauseOverlay = root.findViewById(com.pelneren.moss.business.creator.impl.R.id.pause_overlay);
        this.playBtn = root.findViewById(com.pelneren.moss.business.creator.impl.R.id.play_btn);
    }

    @NonNull
    public static VideoPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed straight through; with false, the parent only supplies layout
        // params to the root.
        return new VideoPreviewBinding(inflater.inflate(com.pelneren.moss.business.creator.impl.R.layout.video_preview, parent, attachToParent));
    }

    @Nullable
    public VideoItem getItem() {
        return mItem;
    }

    public void setItem(@Nullable VideoItem item) {
        // Only stores the item: there is no dirty state and no rebind request, so nothing in the
        // views changes here.
        mItem = item;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.item is accepted; every other id returns false.
        if (BR.item != variableId) {
            return false;
        }
        setItem((VideoItem) variable);
        return true;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, so the data binding framework never sees this binding as waiting for an
        // executeBindings pass.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
