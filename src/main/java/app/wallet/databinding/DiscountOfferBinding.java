/*
 * Holds the views of the discount_offer_fragment layout for data binding, plus two bindable
 * variables: the hosting DiscountOfferFragment and its DiscountOfferViewModel presenter, whose
 * setters a concrete subclass supplies. Static factories either inflate that layout or bind a view
 * already inflated from it. The overloads without a component argument forward to the deprecated
 * ones with DataBindingUtil's default component. Those pass the layout id to ViewDataBinding,
 * which builds the concrete binding that is then cast to this type.
 */
package app.wallet.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.pelneren.moss.business.wallet.impl.R;
import com.pelneren.moss.business.wallet.impl.ui.discount.DiscountOfferFragment;
import com.pelneren.moss.common.ui.shimmer.ShimmerFrameLayout;
import com.pelneren.moss.common.ui.view.FitWidthImageView;
import com.pelneren.moss.common.uikit.widget.CountdownTimerView;

import androidx.annotation.Nullable;

public abstract class DiscountOfferBinding extends ViewDataBinding {
    @NonNull
    public final LottieAnimationView animation;
    @NonNull
    public final LinearLayout actionContainer;
    @NonNull
    public final TextView actionText;
    @NonNull
    public final ImageView cover;
    @NonNull
    public final CountdownTimerView countdown;
    @NonNull
    public final TextView discountLabel;
    @NonNull
    public final TextView discountText;
    @NonNull
    public final TextView footerHint;
    @NonNull
    public final TextView footerText;
    /**
     * Public and mutable like presenter. getFragment returns it unchanged, and the abstract
     * setFragment is the method for writing it.
     */
    @Bindable
    public DiscountOfferFragment fragment;
    /**
     * Holds a DiscountOfferFragment.DiscountOfferViewModel, read through getPresenter and written
     * through setPresenter.
     */
    @Bindable
    public DiscountOfferFragment.DiscountOfferViewModel presenter;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final LinearLayout priceContainer;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final ShimmerFrameLayout shimmer;
    @NonNull
    public final LinearLayout timerContainer;
    @NonNull
    public final FrameLayout video;
    @NonNull
    public final TextureView videoContainer;
    @NonNull
    public final FitWidthImageView videoCover;
    @NonNull
    public final TextView originalPrice;

    /**
     * Each view argument is stored in the field its assignment names, and the argument order does
     * not follow the field declaration order, so callers must pass the views in exactly this
     * sequence. The int is the observed-field count handed to ViewDataBinding, and obj is the
     * binding component.
     */
    public DiscountOfferBinding(Object obj, View view, int i, TextView textView, ImageView imageView, LottieAnimationView lottieAnimationView, LinearLayout linearLayout, CountdownTimerView countdownTimerView, LinearLayout linearLayout2, TextView textView3, TextView textView4, FrameLayout frameLayout, FitWidthImageView fitWidthImageView, TextureView textureView, TextView textView5, TextView textView6, LinearLayout linearLayout3, TextView textView7, TextView textView8, ShimmerFrameLayout shimmerFrameLayout, TextView textView9, TextView textView10) {
        super(obj, view, i);
        this.title = textView;
        this.cover = imageView;
        this.animation = lottieAnimationView;
        this.timerContainer = linearLayout;
        this.countdown = countdownTimerView;
        this.priceContainer = linearLayout2;
        this.priceText = textView3;
        this.discountText = textView4;
        this.video = frameLayout;
        this.videoCover = fitWidthImageView;
        this.videoContainer = textureView;
        this.originalPrice = textView5;
        this.discountLabel = textView6;
        this.actionContainer = linearLayout3;
        this.actionText = textView7;
        this.hintText = textView8;
        this.shimmer = shimmerFrameLayout;
        this.footerText = textView9;
        this.footerHint = textView10;
    }

    /**
     * Wraps a view already inflated from discount_offer_fragment, using the default binding
     * component.
     */
    public static DiscountOfferBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates a new copy of the layout with no parent and does not attach it anywhere.
     */
    @NonNull
    public static DiscountOfferBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component may be null, and whatever ViewDataBinding.bind creates for this layout is cast
     * to DiscountOfferBinding.
     */
    @Deprecated
    public static DiscountOfferBinding bind(@NonNull View view, @Nullable Object obj) {
        return (DiscountOfferBinding) ViewDataBinding.bind(obj, view, R.layout.discount_offer_fragment);
    }

    /**
     * Same as the parent-less inflate above, but with a component chosen by the caller.
     */
    @Deprecated
    @NonNull
    public static DiscountOfferBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        return (DiscountOfferBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.discount_offer_fragment, null, false, obj);
    }

    /**
     * The parent may be null, and z tells the inflater whether to attach the new root to
     * viewGroup.
     */
    @NonNull
    public static DiscountOfferBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DiscountOfferBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (DiscountOfferBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.discount_offer_fragment, viewGroup, z, obj);
    }

    /**
     * Returns null until setPresenter is called with a value.
     */
    @Nullable
    public DiscountOfferFragment.DiscountOfferViewModel getPresenter() {
        return this.presenter;
    }

    /**
     * Returns the stored fragment as is, or null if none was ever assigned.
     */
    @Nullable
    public DiscountOfferFragment getFragment() {
        return this.fragment;
    }

    /**
     * Abstract, like setPresenter: the concrete binding supplies how a new fragment is stored.
     */
    public abstract void setFragment(@Nullable DiscountOfferFragment discountOfferFragment);

    public abstract void setPresenter(@Nullable DiscountOfferFragment.DiscountOfferViewModel discountOfferViewModel);
}
