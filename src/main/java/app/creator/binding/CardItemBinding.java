/*
 * Gives typed access to a view tree inflated from card_item. The static inflate and bind factories
 * return a CardItemBinding, and the constructor stores each child view in a final field. The
 * overloads without a component argument add DataBindingUtil.getDefaultComponent() and forward to
 * the deprecated overloads, which call into ViewDataBinding. A subclass supplies setViewModel, and
 * getViewModel reads back the stored MotionFreeBinder.FreeItem.
 */
package app.creator.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.motion.panel.MotionFreeBinder;

/**
 * Holds the sixteen named views of the card_item layout and its FreeItem view model.
 */
public abstract class CardItemBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Each view field is assigned exactly once, in the constructor. The NonNull annotations
     * promise callers a view, but the constructor does no null check, so a subclass must pass real
     * views.
     */
    @androidx.annotation.NonNull
    public final CardView cardRoot;
    @androidx.annotation.NonNull
    public final TextView titleText;
    @androidx.annotation.NonNull
    public final ImageView coverImage;
    @androidx.annotation.NonNull
    public final ImageView badgeImage;
    @androidx.annotation.NonNull
    public final ConstraintLayout contentLayout;
    @androidx.annotation.NonNull
    public final ConstraintLayout footerLayout;
    @androidx.annotation.NonNull
    public final CardView innerCard;
    @androidx.annotation.NonNull
    public final TextView subtitleText;
    @androidx.annotation.NonNull
    public final ImageView iconLeft;
    @androidx.annotation.NonNull
    public final ImageView iconRight;
    @androidx.annotation.NonNull
    public final View divider;
    @androidx.annotation.NonNull
    public final View spacer;
    @androidx.annotation.NonNull
    public final FrameLayout fistContainer;
    @androidx.annotation.NonNull
    public final FrameLayout secondContainer;
    @androidx.annotation.NonNull
    public final View selectMask1;
    @androidx.annotation.NonNull
    public final View selectMask2;

    // variables

    @androidx.databinding.Bindable
    public MotionFreeBinder.FreeItem mViewModel;

    // methods
    public abstract void setViewModel(@androidx.annotation.Nullable MotionFreeBinder.FreeItem ViewModel);

    /**
     * Returns the last value stored in mViewModel, which is null until a view model is set.
     * Reading it does not trigger a rebind.
     */
    @androidx.annotation.Nullable
    public MotionFreeBinder.FreeItem getViewModel() {
        return mViewModel;
    }

    // inflate
    @androidx.annotation.NonNull
    public static CardItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent: this chain ends in inflate(inflater, component), which passes
        // root null and attachToRoot false, so the caller must add getRoot() to a parent itself.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    public static CardItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With a non-null root and attachToRoot false, root only supplies layout params. With
        // true, the inflated card is also added to root.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static CardItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        // This is where card_item is inflated for this class. The cast relies on the library
        // returning a CardItemBinding for that layout.
        return (CardItemBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.pelneren.moss.business.creator.impl.R.layout.card_item, root, attachToRoot, component);
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static CardItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        return (CardItemBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.pelneren.moss.business.creator.impl.R.layout.card_item, null, false, component);
    }


    // bind
    public static CardItemBinding bind(@androidx.annotation.NonNull android.view.View view) {
        // Binds a view tree already inflated from card_item, using the same default-component
        // forwarding as inflate.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CardItemBinding bind(@androidx.annotation.NonNull android.view.View view, @androidx.annotation.Nullable Object component) {
        // Same cast as inflate. The view is expected to come from the card_item layout.
        return (CardItemBinding) androidx.databinding.ViewDataBinding.bind(component, view, com.pelneren.moss.business.creator.impl.R.layout.card_item);
    }

    /**
     * component, view and fieldCount go to ViewDataBinding unchanged. The sixteen views follow in
     * field declaration order, so adding a view means changing this signature and every subclass
     * call to it.
     */
    public CardItemBinding(Object component, View view, int fieldCount,
                              CardView cardRoot, TextView titleText, ImageView coverImage,
                              ImageView badgeImage, ConstraintLayout contentLayout,
                              ConstraintLayout footerLayout, CardView innerCard,
                              TextView subtitleText, ImageView iconLeft, ImageView iconRight,
                              View divider, View spacer, FrameLayout fistContainer,
                              FrameLayout secondContainer, View selectMask1, View selectMask2) {
        // super must run first. The assignments below only copy references and never touch the
        // views themselves.
        super(component, view, fieldCount);
        this.cardRoot = cardRoot;
        this.titleText = titleText;
        this.coverImage = coverImage;
        this.badgeImage = badgeImage;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.innerCard = innerCard;
        this.subtitleText = subtitleText;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.divider = divider;
        this.spacer = spacer;
        this.fistContainer = fistContainer;
        this.secondContainer = secondContainer;
        this.selectMask1 = selectMask1;
        this.selectMask2 = selectMask2;
    }
}
