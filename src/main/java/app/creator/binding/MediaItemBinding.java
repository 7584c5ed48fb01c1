/*
 * Abstract base for the media_item layout binding. It holds eight view references and the bindable
 * MediaGridAdapter.MediaItemState, and provides static inflate and bind factories. Subclasses
 * implement setItem to store the state and schedule a rebind, and getItem returns what was stored.
 * Each factory without a component argument calls its deprecated overload with
 * DataBindingUtil.getDefaultComponent(), which inflates or binds R.layout.media_item and casts the
 * result.
 */
package app.creator.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.media.MediaGridAdapter;

public abstract class MediaItemBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout mediaFrame;

    @NonNull
    public final FrameLayout overlayFrame;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final FrameLayout playerFrame;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final FrameLayout contentFrame;

    /**
     * Should be written through setItem, which also marks it dirty and requests a rebind;
     * assigning the field directly schedules no rebind.
     */
    @Bindable
    public MediaGridAdapter.MediaItemState mItem;

    public MediaItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout mediaFrame
        , FrameLayout overlayFrame
        , ImageView coverImage
        , ImageView avatarImage
        , FrameLayout playerFrame
        , View divider
        , TextView titleView
        , FrameLayout contentFrame
        ) {
        // The views come from the subclass's mapped array; the base only stores them.
        super(_bindingComponent, _root, _localFieldCount);
        this.mediaFrame = mediaFrame;
        this.overlayFrame = overlayFrame;
        this.coverImage = coverImage;
        this.avatarImage = avatarImage;
        this.playerFrame = playerFrame;
        this.divider = divider;
        this.titleView = titleView;
        this.contentFrame = contentFrame;
    }

    /**
     * Implementations must store the value in mItem and schedule a rebind; null is accepted.
     */
    public abstract void setItem(@androidx.annotation.Nullable MediaGridAdapter.MediaItemState Item);

    @androidx.annotation.Nullable
    public MediaGridAdapter.MediaItemState getItem() {
        return mItem;
    }

    @NonNull
    public static MediaItemBinding inflate(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MediaItemBinding inflate(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
        // The cast requires the binding created for media_item to be a MediaItemBinding; any other
        // type throws ClassCastException.
        return (MediaItemBinding)ViewDataBinding.inflateInternal(inflater, com.pelneren.moss.business.creator.impl.R.layout.media_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MediaItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MediaItemBinding inflate(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object bindingComponent) {
        // No parent and attachToRoot false, so the inflated root is left detached.
        return (MediaItemBinding)ViewDataBinding.inflateInternal(inflater, com.pelneren.moss.business.creator.impl.R.layout.media_item, null, false, bindingComponent);
    }

    public static MediaItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MediaItemBinding bind(@NonNull View view, @androidx.annotation.Nullable Object bindingComponent) {
        // Binds an already inflated media_item view instead of inflating a new one.
        return (MediaItemBinding)ViewDataBinding.bind(bindingComponent, view, com.pelneren.moss.business.creator.impl.R.layout.media_item);
    }
}
