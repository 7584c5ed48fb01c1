/*
 * Declares the view references and two bindable variables of the subscription page's data binding.
 * The concrete class the data binding library picks for fragment_subscribe supplies the variable
 * setters. bind and inflate both go through ViewDataBinding with that layout id and the default
 * component, then cast the result to this type. The view model and the fragment are @Bindable
 * fields with plain getters, so layout expressions can read page state and route clicks to the
 * fragment.
 */
package app.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.pelneren.moss.business.wallet.impl.R;
import com.pelneren.moss.common.uikit.widget.CommonButton;

import wallet.subscription.SubscribeFragment;

/**
 * Binding for fragment_subscribe, the subscription page: its header with the title and balance,
 * the app bar with the duration tabs, the plan pager, and the buy bar with the price, plan text
 * and purchase button. Variables: the page's view model and the fragment that takes the clicks.
 */
public abstract class WalletFragmentBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View backButton;
    @NonNull
    public final View headerMask;
    @NonNull
    public final ImageView headerBackground;
    @NonNull
    public final View dividerLine;
    @NonNull
    public final LinearLayout bottomBar;
    @NonNull
    public final View contentLayout;
    @NonNull
    public final View loadingLayout;
    @NonNull
    public final View balanceLayout;
    @NonNull
    public final TextView balanceLabelText;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final View bottomContainer;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final LinearLayout tabLyt;
    @NonNull
    public final View headerContainer;
    @NonNull
    public final TextView toolbarTitleText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final CommonButton purchaseButton;
    /**
     * Read by getViewModel and set through the abstract setViewModel, which the layout's binding
     * class implements.
     */
    @Bindable
    @Nullable
    public SubscribeFragment.ViewModel viewModel;
    @Bindable
    @Nullable
    public SubscribeFragment subscribeFragment;

    /**
     * The views arrive already found, with their layout types: ImageView for the back button, and
     * ConstraintLayout for the content and loading layouts. Several are stored as plain View, so
     * these fields expose only the View API. localFieldCount is passed on to ViewDataBinding
     * unchanged.
     */
    protected WalletFragmentBinding(Object component, View root, int localFieldCount, TextView titleText, ImageView backButton,
            View headerMask, ImageView headerBackground, View dividerLine, LinearLayout bottomBar, ConstraintLayout contentLayout,
            ConstraintLayout loadingLayout, LinearLayout balanceLayout, TextView balanceLabelText, TextView descriptionText,
            FrameLayout bottomContainer, AppBarLayout appBar, ViewPager2 viewPager, LinearLayout tabLyt, FrameLayout headerContainer,
            TextView toolbarTitleText, TextView priceText, CommonButton purchaseButton) {
        super(component, root, localFieldCount);
        this.titleText = titleText;
        this.backButton = backButton;
        this.headerMask = headerMask;
        this.headerBackground = headerBackground;
        this.dividerLine = dividerLine;
        this.bottomBar = bottomBar;
        this.contentLayout = contentLayout;
        this.loadingLayout = loadingLayout;
        this.balanceLayout = balanceLayout;
        this.balanceLabelText = balanceLabelText;
        this.descriptionText = descriptionText;
        this.bottomContainer = bottomContainer;
        this.appBar = appBar;
        this.viewPager = viewPager;
        this.tabLyt = tabLyt;
        this.headerContainer = headerContainer;
        this.toolbarTitleText = toolbarTitleText;
        this.priceText = priceText;
        this.purchaseButton = purchaseButton;
    }

    public abstract void setViewModel(@Nullable SubscribeFragment.ViewModel viewModel);

    public abstract void setSubscribeFragment(@Nullable SubscribeFragment subscribeFragment);

    @Nullable
    public SubscribeFragment.ViewModel getViewModel() {
        return viewModel;
    }

    @Nullable
    public SubscribeFragment getSubscribeFragment() {
        return subscribeFragment;
    }

    @NonNull
    public static WalletFragmentBinding bind(@NonNull View view) {
        // ViewDataBinding.bind returns the binding class of the view's layout, so the cast holds
        // only for a view inflated from fragment_subscribe.
        return (WalletFragmentBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_subscribe);
    }

    @NonNull
    public static WalletFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach) {
        // inflateInternal inflates fragment_subscribe into parent and binds the result in one
        // step. It attaches the view to parent only when attach is true.
        return (WalletFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_subscribe, parent, attach, DataBindingUtil.getDefaultComponent());
    }
}
