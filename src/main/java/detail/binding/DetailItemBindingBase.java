/*
 * Abstract data-binding type for the detail item layout. Thirty-one view fields, one of them a
 * nested ActionButtonsBinding, are passed into the constructor and stored as finals. Two bindable
 * variables, the item view model and its fragment, are set through subclass setters.
 * getDetailImagePager and getDetailVideoSeekBar return the same objects as pager and stateIcon.
 * bind attaches to an already inflated view using the layout id held in DetailResources and casts
 * the result to this type.
 */
package detail.binding;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.litao.slider.NiftySlider;
import com.pelneren.moss.business.detail.impl.DetailResources;
import com.pelneren.moss.business.detail.impl.ui.item.DetailItemFragment;
import com.pelneren.moss.business.detail.impl.ui.item.DetailItemViewModel;
import com.pelneren.moss.business.detail.impl.ui.widget.LikeLottieButton;
import com.pelneren.moss.common.ui.roundcorner.RoundCornerImageView;
import com.pelneren.moss.common.ui.view.AutoFoldTextView;
import com.pelneren.moss.common.ui.view.SegmentPageIndicator;
import com.pelneren.moss.common.ui.viewpager.viewpager2.widget.SafeViewPager2;
import com.pelneren.moss.common.uikit.widget.SliderTouchAreaView;

import eightbitlab.com.blurview.BlurView;

/**
 * The detail item layout's views and variables. The page reads some views under its own names
 * (detailImagePager for pager, detailVideoSeekBar for stateIcon, and the views known only by id).
 */
public abstract class DetailItemBindingBase extends ViewDataBinding {
    /**
     * Views arrive in the constructor's parameter order. Several share a type (ImageView,
     * LinearLayout), so a subclass that swaps two of them still compiles but binds the wrong
     * views.
     */
    @NonNull public final ImageView touchArea;
    @NonNull public final BlurView detailBlurView;
    @NonNull public final Barrier detailGuideAnchor;
    @NonNull public final View detailStatusBarSpace;
    @NonNull public final ImageView coverImage;
    @NonNull public final RoundCornerImageView avatarImage;
    @NonNull public final LinearLayout playerLayout;
    /**
     * A nested binding for an included layout rather than a view; its own views are reached
     * through it.
     */
    @NonNull public final ActionButtonsBinding actionButtons;
    @NonNull public final LinearLayout likeButton;
    @NonNull public final SafeViewPager2 pager;
    @NonNull public final LikeLottieButton followButton;
    @NonNull public final LinearLayout collectLayout;
    @NonNull public final LinearLayout commentLayout;
    @NonNull public final LinearLayout playerView;
    @NonNull public final LinearLayout loadingView;
    @NonNull public final LinearLayout moreLayout;
    @NonNull public final ConstraintLayout shareLayout;
    @NonNull public final SliderTouchAreaView detailSliderTouchArea;
    @NonNull public final LinearLayout likeLayout;
    @NonNull public final AutoFoldTextView captionText;
    @NonNull public final ConstraintLayout detailImageContainer;
    /**
     * Holds the slider; getDetailVideoSeekBar returns this same object.
     */
    @NonNull public final NiftySlider stateIcon;
    @NonNull public final FlexboxLayout detailVideoTagContainer;
    @NonNull public final SegmentPageIndicator progressBar;
    @NonNull public final TextView captionView;
    @NonNull public final ImageView ownerAvatar;
    /**
     * Holds a TextureView, so only that type's API is available through this field.
     */
    @NonNull public final TextureView pagerIndicator;
    @NonNull public final FrameLayout detailTopBar;
    @NonNull public final View durationIcon;
    @NonNull public final ProgressBar progressIndicator;
    @NonNull public final ImageView lockIcon;

    @Bindable
    protected DetailItemViewModel mItem;
    @Bindable
    protected DetailItemFragment mFragment;

    /**
     * localFieldCount is the number of observable slots the subclass registers; it is forwarded
     * unchanged to ViewDataBinding.
     */
    public DetailItemBindingBase(Object obj, View view, int localFieldCount, ImageView touchArea, BlurView detailBlurView,
            Barrier detailGuideAnchor, View detailStatusBarSpace, ImageView coverImage, RoundCornerImageView avatarImage,
            LinearLayout playerLayout, ActionButtonsBinding actionButtons, LinearLayout likeButton, SafeViewPager2 pager,
            LikeLottieButton followButton, LinearLayout collectLayout, LinearLayout commentLayout, LinearLayout playerView,
            LinearLayout loadingView, LinearLayout moreLayout, ConstraintLayout shareLayout, SliderTouchAreaView detailSliderTouchArea,
            LinearLayout likeLayout, AutoFoldTextView captionText, ConstraintLayout detailImageContainer, NiftySlider stateIcon,
            FlexboxLayout detailVideoTagContainer, SegmentPageIndicator progressBar, TextView captionView, ImageView ownerAvatar,
            TextureView pagerIndicator, FrameLayout detailTopBar, View durationIcon, ProgressBar progressIndicator, ImageView lockIcon) {
        // The component and root go to ViewDataBinding. The assignments that follow have no null
        // checks, so the @NonNull markers depend on the caller passing real views.
        super(obj, view, localFieldCount);
        this.touchArea = touchArea;
        this.detailBlurView = detailBlurView;
        this.detailGuideAnchor = detailGuideAnchor;
        this.detailStatusBarSpace = detailStatusBarSpace;
        this.coverImage = coverImage;
        this.avatarImage = avatarImage;
        this.playerLayout = playerLayout;
        this.actionButtons = actionButtons;
        this.likeButton = likeButton;
        this.pager = pager;
        this.followButton = followButton;
        this.collectLayout = collectLayout;
        this.commentLayout = commentLayout;
        this.playerView = playerView;
        this.loadingView = loadingView;
        this.moreLayout = moreLayout;
        this.shareLayout = shareLayout;
        this.detailSliderTouchArea = detailSliderTouchArea;
        this.likeLayout = likeLayout;
        this.captionText = captionText;
        this.detailImageContainer = detailImageContainer;
        this.stateIcon = stateIcon;
        this.detailVideoTagContainer = detailVideoTagContainer;
        this.progressBar = progressBar;
        this.captionView = captionView;
        this.ownerAvatar = ownerAvatar;
        this.pagerIndicator = pagerIndicator;
        this.detailTopBar = detailTopBar;
        this.durationIcon = durationIcon;
        this.progressIndicator = progressIndicator;
        this.lockIcon = lockIcon;
    }

    /**
     * Returns pager itself; both names reach the same SafeViewPager2.
     */
    @NonNull
    public SafeViewPager2 getDetailImagePager() {
        return pager;
    }

    /**
     * Returns stateIcon itself, so changes made through either name affect one slider.
     */
    @NonNull
    public NiftySlider getDetailVideoSeekBar() {
        return stateIcon;
    }

    @Nullable
    public DetailItemViewModel getItem() {
        return mItem;
    }

    @Nullable
    public DetailItemFragment getFragment() {
        return mFragment;
    }

    /**
     * Subclasses must store the value in mItem so getItem returns it.
     */
    public abstract void setItem(@Nullable DetailItemViewModel item);

    /**
     * Subclasses must store the value in mFragment so getFragment returns it.
     */
    public abstract void setFragment(@Nullable DetailItemFragment fragment);

    @NonNull
    public static DetailItemBindingBase bind(@NonNull View view) {
        // The cast assumes the runtime maps this layout id to a subclass of this type.
        return (DetailItemBindingBase) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
                DetailResources.Layouts.layoutDetailVideoItemFragment);
    }
}
