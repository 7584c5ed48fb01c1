/*
 * Abstract binding for the card_item layout that holds its image and card views and a bindable
 * CardItemModel, and offers static inflate and bind entry points. Each overload without a
 * component supplies DataBindingUtil's default one and delegates to the overload that takes a
 * component, which asks ViewDataBinding to inflate or bind card_item. A concrete subclass such as
 * SingleMediaBinding implements setItem and performs the actual view updates.
 */
package app.creator.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import app.creator.card.CardItemModel;

public abstract class CardItemBinding2 extends androidx.databinding.ViewDataBinding {

    /**
     * Only a subclass's setItem writes this, so getItem returns null until an item has been set.
     */
    @Bindable
    public CardItemModel mItem;

    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    public final androidx.cardview.widget.CardView card;

    /**
     * The view arguments come from the subclass after it maps the layout; _localFieldCount is the
     * number of observable fields that subclass tracks.
     */
    public CardItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.ImageView image, androidx.cardview.widget.CardView card) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.card = card;
    }

    public abstract void setItem(@Nullable CardItemModel item);

    @Nullable
    public CardItemModel getItem() {
        return mItem;
    }


    @NonNull
    public static CardItemBinding2 inflate(@NonNull LayoutInflater inflater, @
    Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, so callers need not pass one.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static CardItemBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the view is not attached to any container.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    @Deprecated
    public static CardItemBinding2 inflate(@NonNull LayoutInflater inflater, @
    Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Returns a CardItemBinding2 typed from the generic inflateInternal result for card_item.
        return androidx.databinding.ViewDataBinding.<CardItemBinding2>inflateInternal(inflater, com.pelneren.moss.business.creator.impl.R.layout.card_item, root, attachToRoot, component);
    }


    @NonNull
    @Deprecated
    public static CardItemBinding2 inflate(@NonNull LayoutInflater inflater, @
    Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<CardItemBinding2>inflateInternal(inflater, com.pelneren.moss.business.creator.impl.R.layout.card_item, null, false, component);
    }


    public static CardItemBinding2 bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static CardItemBinding2 bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view is the root of a card_item layout.
        return (CardItemBinding2)androidx.databinding.ViewDataBinding.bind(component, view, com.pelneren.moss.business.creator.impl.R.layout.card_item);
    }

}
