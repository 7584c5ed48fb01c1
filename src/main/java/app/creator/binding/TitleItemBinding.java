/*
 * Abstract binding for the title_item layout that holds its image, title and subtitle text views
 * and their text layout, plus a bindable TitleItemModel. The inflate overloads without a component
 * add DataBindingUtil's default one and delegate to the deprecated overloads that inflate
 * title_item through ViewDataBinding; bind wraps an existing view the same way. A concrete
 * subclass implements setViewModel and the updates to these views.
 */
package app.creator.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import app.creator.title.TitleItemModel;

public abstract class TitleItemBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Only a subclass's setViewModel writes this, so getViewModel returns null until a model is
     * set.
     */
    @Bindable
    public TitleItemModel mViewModel;

    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.LinearLayout textLayout;
    @NonNull
    public final android.widget.TextView subtitleText;

    /**
     * The subclass passes the views in this order after mapping the layout; titleText and
     * subtitleText share a type, so swapping them would compile and silently bind the wrong view.
     */
    public TitleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.ImageView image, android.widget.TextView titleText, android.widget.LinearLayout textLayout,
        android.widget.TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.titleText = titleText;
        this.textLayout = textLayout;
        this.subtitleText = subtitleText;
    }

    /**
     * Implementations are expected to store the model and schedule a rebind, as the other concrete
     * bindings here do.
     */
    public abstract void setViewModel(@Nullable TitleItemModel viewModel);

    @Nullable
    public TitleItemModel getViewModel() {
        return mViewModel;
    }


    @NonNull
    public static TitleItemBinding inflate(@NonNull LayoutInflater inflater, @
    Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component so callers only choose the parent and whether to attach.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static TitleItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and attachToRoot false.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    @Deprecated
    public static TitleItemBinding inflate(@NonNull LayoutInflater inflater, @
    Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate overload ends here, inflating title_item with the given component.
        return androidx.databinding.ViewDataBinding.<TitleItemBinding>inflateInternal(inflater, com.pelneren.moss.business.creator.impl.R.layout.title_item, root, attachToRoot, component);
    }


    @NonNull
    @Deprecated
    public static TitleItemBinding inflate(@NonNull LayoutInflater inflater, @
    Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<TitleItemBinding>inflateInternal(inflater, com.pelneren.moss.business.creator.impl.R.layout.title_item, null, false, component);
    }


    public static TitleItemBinding bind(@NonNull View view) {
        // Binds an already inflated title_item view using the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static TitleItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view is the root of a title_item layout.
        return (TitleItemBinding)androidx.databinding.ViewDataBinding.bind(component, view, com.pelneren.moss.business.creator.impl.R.layout.title_item);
    }

}
