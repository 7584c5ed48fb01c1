/*
 * Holds the three text views and the bindable card model shared by bindings of the card layout,
 * and offers static factories that inflate or bind that layout. The one- and three-argument
 * inflate methods and the single-argument bind fetch the default binding component and forward to
 * the overloads that take one. Those overloads call into ViewDataBinding with the card layout
 * resource. setViewModel is left to subclasses, which store the model and schedule a rebind.
 */
package app.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelneren.moss.business.wallet.impl.R;

import models.WalletModels;

public abstract class CardViewBinding extends androidx.databinding.ViewDataBinding {

    @androidx.databinding.Bindable
    public WalletModels.CardViewModel viewModel;

    @NonNull
    public final TextView hintView;

    @NonNull
    public final TextView labelView;

    @NonNull
    public final TextView valueView;

    /**
     * Views are stored in the order given, so callers must pass hint, label and value in that
     * order; CardContentBinding passes binding slots 3, 2 and 1.
     */
    public CardViewBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView hintView
            , TextView labelView, TextView valueView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hintView = hintView;
        this.labelView = labelView;
        this.valueView = valueView;
    }


    public abstract void setViewModel(@androidx.annotation.Nullable WalletModels.CardViewModel viewModel);
    @androidx.annotation.Nullable
    public WalletModels.CardViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
                public static CardViewBinding inflate(@NonNull LayoutInflater inflater) {
                    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
                }
                @NonNull
                public static CardViewBinding inflate(@NonNull LayoutInflater inflater,
                @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
                    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
                }
                @Deprecated
                @NonNull
                public static CardViewBinding inflate(@NonNull LayoutInflater inflater,
                                                              @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
                    // The cast assumes the card layout yields a CardViewBinding, and any other
                    // binding type would throw ClassCastException.
                    return (CardViewBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.card_view, root, attachToRoot, bindingComponent);
                }
                @Deprecated
                @NonNull
                public static CardViewBinding inflate(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object bindingComponent) {
                    // Works like the four-argument form with no parent and no attaching, so the
                    // returned root view has no parent.
                    return (CardViewBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.card_view, null, false, bindingComponent);
                }
                public static CardViewBinding bind(@NonNull View view) {
                    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
                }
                @Deprecated
                public static CardViewBinding bind(@NonNull View view, @androidx.annotation.Nullable Object bindingComponent) {
                    // Binds a card layout view that is already inflated instead of inflating a new
                    // one.
                    return (CardViewBinding)androidx.databinding.ViewDataBinding.bind(bindingComponent, view, R.layout.card_view);
                }
            }
