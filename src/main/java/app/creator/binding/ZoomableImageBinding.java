/*
 * Keeps two variables, the holder and the preview item, plus a dirty bitmask guarded by the
 * object's lock. Each setter sets its own bit and requests a rebind, and emissions of the observed
 * zoomState arrive through onFieldChange. executeBindings takes and clears the mask, registers
 * zoomState in observable slot 0, and loads the parsed string into the zoom view. The item is
 * stored but not read while binding.
 */
package app.creator.binding;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.mediapreview.MediaPreviewItem;
import app.mediapreview.ZoomableImageDelegate;
import binding.BR;
import sketch.ZoomImageView;
import ui.ImageLoader;

/**
 * Binding of the preview's image page (zoomable_image): the zoom view shows the Uri that its
 * holder's zoomState holds, and follows it while the lifecycle owner is started.
 */
public class ZoomableImageBinding extends ViewDataBinding {
    @NonNull
    public final ZoomImageView zoomImage;

    @Nullable
    public ZoomableImageDelegate.ZoomableImageViewHolder mHandler;

    @Nullable
    public MediaPreviewItem mItem;

    /**
     * Bits: 0x1 means zoomState emitted, 0x2 a new handler, 0x4 a new item, and 0x8 a full
     * invalidation. The starting value -1 leaves every bit set until the first pass.
     */
    private long mDirtyFlags = -1L;

    public ZoomableImageBinding(@NonNull View root) {
        // One observable slot, index 0, which executeBindings fills with the handler's zoomState.
        super(null, root, 1);
        this.zoomImage = root.findViewById(com.pelneren.moss.business.creator.impl.R.id.zoom_image);
        // Replaces the -1 start with 0x8 and requests the first rebind.
        invalidateAll();
    }

    @NonNull
    public static ZoomableImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return new ZoomableImageBinding(inflater.inflate(com.pelneren.moss.business.creator.impl.R.layout.zoomable_image, parent, attachToParent));
    }

    @Nullable
    public ZoomableImageDelegate.ZoomableImageViewHolder getHandler() {
        return mHandler;
    }

    public void setHandler(@Nullable ZoomableImageDelegate.ZoomableImageViewHolder handler) {
        mHandler = handler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Nullable
    public MediaPreviewItem getItem() {
        return mItem;
    }

    public void setItem(@Nullable MediaPreviewItem item) {
        mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.handler == variableId) {
            setHandler((ZoomableImageDelegate.ZoomableImageViewHolder) variable);
        } else if (BR.item == variableId) {
            setItem((MediaPreviewItem) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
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
        // A LiveData emission is reported on slot 0 with BR._all. Returning true makes the
        // framework request a rebind, which then sees bit 0x1.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Mask 0xb covers 0x1, 0x2 and 0x8 but not 0x4. After only setItem the flags are 0x4, 0x4
        // & 0xb is 0, and the pass ends with that bit already cleared.
        if ((dirtyFlags & 0xbL) == 0) {
            return;
        }
        LiveData<String> zoomState = mHandler == null ? null : mHandler.getZoomState();
        // Registering replaces the observer held in slot 0, so a new handler stops updates from
        // the old zoomState. A null zoomState simply leaves the slot unobserved.
        updateLiveDataRegistration(0, zoomState);
        // A LiveData with no value yet gives null, which loads with a null Uri.
        String uri = zoomState == null ? null : zoomState.getValue();
        ImageLoader.loadImage(zoomImage, null, uri == null ? null : Uri.parse(uri), null, false, false, true, false,
                null, 0, null, 0, 0f, false, false, false, null, null, null, false);
    }
}
