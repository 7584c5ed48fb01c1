/*
 * Abstract binding for the content_item layout: it keeps final references to the layout's views
 * and a bindable ContentDetailViewModel. Static inflate and bind overloads resolve the layout and
 * binding component and hand off to ViewDataBinding. The concrete subclass
 * ContentItemDetailBinding implements setViewModel, observes the view model's live data and wires
 * the click callbacks.
 */
package app.creator.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import app.creator.detail.ContentDetailViewModel;

public abstract class ContentItemBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Written only by a subclass's setViewModel; getViewModel and the subclass click handlers read
     * it, so handlers always act on the model set most recently.
     */
    @Bindable
    public ContentDetailViewModel mViewModel;

    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    public final android.view.View overlay;
    @NonNull
    public final android.widget.FrameLayout container;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout header;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.LinearLayout footer;
    @NonNull
    public final android.widget.TextView actionText;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout actionLayout;

    /**
     * The subclass passes views cast from its mapped bindings array in this exact order. Because
     * several parameters share a type, a swapped pair such as titleText and subtitleText would
     * still compile and run, silently binding the wrong view.
     */
    public ContentItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.ImageView image, android.view.View overlay, android.widget.FrameLayout container,
        androidx.constraintlayout.widget.ConstraintLayout header, android.widget.TextView titleText,
        android.widget.TextView subtitleText, android.widget.LinearLayout footer, android.widget.TextView actionText,
        androidx.constraintlayout.widget.ConstraintLayout actionLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.overlay = overlay;
        this.container = container;
        this.header = header;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footer = footer;
        this.actionText = actionText;
        this.actionLayout = actionLayout;
    }

    /**
     * ContentItemDetailBinding implements this by storing the model, flagging it dirty and
     * requesting a rebind.
     */
    public abstract void setViewModel(@Nullable ContentDetailViewModel viewModel);

    @Nullable
    public ContentDetailViewModel getViewModel() {
        return mViewModel;
    }


    @NonNull
    public static ContentItemBinding inflate(@NonNull LayoutInflater inflater, @
    Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component so callers only choose the parent and whether to attach.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static ContentItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and attachToRoot false, so the view is detached when
        // returned.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    @Deprecated
    public static ContentItemBinding inflate(@NonNull LayoutInflater inflater, @
    Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Deprecated overload that every other inflate call reaches; it inflates content_item with
        // the given component.
        return androidx.databinding.ViewDataBinding.<ContentItemBinding>inflateInternal(inflater, com.pelneren.moss.business.creator.impl.R.layout.content_item, root, attachToRoot, component);
    }


    @NonNull
    @Deprecated
    public static ContentItemBinding inflate(@NonNull LayoutInflater inflater, @
    Nullable Object component) {
        // Same as the four-argument overload but always without a parent.
        return androidx.databinding.ViewDataBinding.<ContentItemBinding>inflateInternal(inflater, com.pelneren.moss.business.creator.impl.R.layout.content_item, null, false, component);
    }


    public static ContentItemBinding bind(@NonNull View view) {
        // Binds an existing content_item view using the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static ContentItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view is the root of a content_item layout.
        return (ContentItemBinding)androidx.databinding.ViewDataBinding.bind(component, view, com.pelneren.moss.business.creator.impl.R.layout.content_item);
    }

}
