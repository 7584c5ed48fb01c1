/*
 * Abstract binding for the image_pair_item layout that holds two image views and a bindable
 * MediaDeleteAdapter.MediaDeleteItem. The static inflate overloads without a component add
 * DataBindingUtil's default one and delegate to the deprecated overloads, which inflate
 * image_pair_item through ViewDataBinding; bind does the same for an existing view. Setting the
 * item and updating the images are left to a concrete subclass.
 */
package app.creator.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import app.media.MediaDeleteAdapter;

public abstract class ImagePairItemBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Only a subclass's setItem writes this, so getItem returns null until an item is set.
     */
    @Bindable
    public MediaDeleteAdapter.MediaDeleteItem mItem;

    @NonNull
    public final android.widget.ImageView firstImage;
    @NonNull
    public final android.widget.ImageView secondImage;

    /**
     * The subclass passes the two image views in this order after mapping the layout; since both
     * are ImageViews, swapping them would compile and silently bind the wrong view.
     */
    public ImagePairItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.ImageView firstImage, android.widget.ImageView secondImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstImage = firstImage;
        this.secondImage = secondImage;
    }

    public abstract void setItem(@Nullable MediaDeleteAdapter.MediaDeleteItem item);

    @Nullable
    public MediaDeleteAdapter.MediaDeleteItem getItem() {
        return mItem;
    }


    @NonNull
    public static ImagePairItemBinding inflate(@NonNull LayoutInflater inflater, @
    Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component so callers only choose the parent and whether to attach.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static ImagePairItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    @Deprecated
    public static ImagePairItemBinding inflate(@NonNull LayoutInflater inflater, @
    Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate overload ends here, inflating image_pair_item with the given component.
        return androidx.databinding.ViewDataBinding.<ImagePairItemBinding>inflateInternal(inflater, com.pelneren.moss.business.creator.impl.R.layout.image_pair_item, root, attachToRoot, component);
    }


    @NonNull
    @Deprecated
    public static ImagePairItemBinding inflate(@NonNull LayoutInflater inflater, @
    Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ImagePairItemBinding>inflateInternal(inflater, com.pelneren.moss.business.creator.impl.R.layout.image_pair_item, null, false, component);
    }


    public static ImagePairItemBinding bind(@NonNull View view) {
        // Binds an already inflated image_pair_item view using the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static ImagePairItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view is the root of an image_pair_item layout.
        return (ImagePairItemBinding)androidx.databinding.ViewDataBinding.bind(component, view, com.pelneren.moss.business.creator.impl.R.layout.image_pair_item);
    }

}
