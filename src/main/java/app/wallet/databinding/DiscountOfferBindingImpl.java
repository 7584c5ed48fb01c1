/*
 * Keeps the discount-offer views in step with a DiscountOfferViewModel by means of dirty bits.
 * setPresenter, a LiveData change reported through onFieldChange, or invalidateAll sets bits in
 * mDirtyFlags under the lock and asks for a rebind. executeBindings then takes and clears the
 * bits. It re-reads and re-registers only the LiveData whose masks match, and writes each value to
 * its one view. The 0x800 pass also styles the views and attaches five ClickListeners. Each
 * listener calls back into handleClick with its source id, and handleClick forwards to the
 * fragment set by setFragment.
 */
package app.wallet.databinding;

import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.pelneren.moss.business.wallet.impl.R;
import com.pelneren.moss.business.wallet.impl.ui.discount.DiscountOfferFragment;
import com.pelneren.moss.common.ui.shimmer.ShimmerFrameLayout;
import com.pelneren.moss.common.ui.view.FitWidthImageView;
import com.pelneren.moss.common.uikit.widget.CountdownTimerView;

import adapters.TextBinder;
import binding.BR;
import callback.ClickListener;
import ui.ViewUtils;

/**
 * Binds the discount-offer layout. Nine LiveData values from the presenter fill the text and
 * countdown views, and five views send clicks to the fragment.
 */
public class DiscountOfferBindingImpl extends DiscountOfferBinding implements ClickListener.DiscountOfferHandler {

    /**
     * Null means mapBindings is given no table of included layouts for this root.
     */
    @androidx.annotation.Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * The static block fills this once, before any instance passes it to mapBindings.
     */
    @androidx.annotation.Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Views with ids but without binding expressions, mapped to their binding indices
    static {
        // Indices 17–25 come after the 17 views bound by tag (slots 0–16), so mapBindings is sized
        // 26 to hold both groups.
        sViewsWithIds.put(R.id.media_container, 17);

        sViewsWithIds.put(R.id.media_image, 18);

        sViewsWithIds.put(R.id.media_texture, 19);

        sViewsWithIds.put(R.id.info_layout, 20);

        sViewsWithIds.put(R.id.info_text, 21);

        sViewsWithIds.put(R.id.top_layout, 22);

        sViewsWithIds.put(R.id.bottom_layout, 23);

        sViewsWithIds.put(R.id.shimmer_layout, 24);

        // Index 25 is also cast to LottieAnimationView in the constructor, as 19 is to TextureView
        // and 24 to ShimmerFrameLayout. The ids here and the casts there must agree.
        sViewsWithIds.put(R.id.loading_animation, 25);

    }

    public @NonNull
    final FrameLayout rootFrame;

    /**
     * Gets its container style on the 0x800 pass. No LiveData writes to it.
     */
    public @NonNull
    final LinearLayout actionsLayout;

    /**
     * Shows getSubtitleData's value from slot 7.
     */
    public @NonNull
    final TextView amountView;

    /**
     * Styled as a headline on the 0x800 pass, but this binding gives it no text.
     */
    public @NonNull
    final TextView countView;

    /**
     * Shows getPeriodData's value from slot 0.
     */
    public @NonNull
    final TextView hintView;

    /**
     * Shows getPriceData's value from slot 6.
     */
    public @NonNull
    final TextView labelView;

    /**
     * Bits 0x1–0x100 are LiveData slots 0–8, 0x200 is the presenter, 0x400 the fragment and 0x800
     * a full rebind. Starting at -1 marks everything dirty before invalidateAll narrows it.
     */
    public long mDirtyFlags = -1L;

    /**
     * The five listeners are built once in the constructor and attached only on the 0x800 pass.
     * Each holds this binding and a source id that handleClick switches on.
     */
    @androidx.annotation.Nullable
    public final View.OnClickListener clickListener1;

    @androidx.annotation.Nullable
    public final View.OnClickListener clickListener2;

    @androidx.annotation.Nullable
    public final View.OnClickListener clickListener3;

    @androidx.annotation.Nullable
    public final View.OnClickListener clickListener4;

    @androidx.annotation.Nullable
    public final View.OnClickListener clickListener5;

    /**
     * Gets body style on the 0x800 pass only. No LiveData writes to it.
     */
    public @NonNull
    final TextView titleView;
    /**
     * Finds every view in the root by tag or by sViewsWithIds, then hands the array to the main
     * constructor.
     */
    public DiscountOfferBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    /**
     * Every cast assumes the view type the layout places at that index. A mismatch throws
     * ClassCastException here, at construction.
     */
    public DiscountOfferBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of observed local fields, matching LiveData slots 0–8 in
        // onFieldChange. The bindings indices must match the order of the superclass parameters.
        super(bindingComponent, root, 9
                , (TextView) bindings[10], (ImageView) bindings[15], (LottieAnimationView) bindings[25]
                , (LinearLayout) bindings[22], (CountdownTimerView) bindings[5], (LinearLayout) bindings[20]
                , (TextView) bindings[21], (TextView) bindings[1], (FrameLayout) bindings[17]
                , (FitWidthImageView) bindings[18], (TextureView) bindings[19], (TextView) bindings[2]
                , (TextView) bindings[7], (LinearLayout) bindings[23], (TextView) bindings[13]
                , (TextView) bindings[16], (ShimmerFrameLayout) bindings[24], (TextView) bindings[12]
                , (TextView) bindings[3]);
        // The tags were only needed to locate views during mapBindings. Clearing them leaves
        // setTag free for other use.
        this.title.setTag(null);
        this.cover.setTag(null);
        this.countdown.setTag(null);
        this.discountText.setTag(null);
        // This class's own fields are read from the same array after super has set the inherited
        // ones.
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.titleView = (TextView) bindings[11];
        this.titleView.setTag(null);
        this.actionsLayout = (LinearLayout) bindings[14];
        this.actionsLayout.setTag(null);
        this.countView = (TextView) bindings[4];
        this.countView.setTag(null);
        this.amountView = (TextView) bindings[6];
        this.amountView.setTag(null);
        this.labelView = (TextView) bindings[8];
        this.labelView.setTag(null);
        this.hintView = (TextView) bindings[9];
        this.hintView.setTag(null);
        this.originalPrice.setTag(null);
        this.discountLabel.setTag(null);
        this.actionText.setTag(null);
        this.hintText.setTag(null);
        this.footerText.setTag(null);
        this.footerHint.setTag(null);
        // Runs after the setTag(null) calls, so the tag it writes on root is not wiped by them.
        setRootTag(root);
        // The source id decides the action in handleClick: 1 title/subscribe, 2
        // footerText/terms, 3 actionText/privacy, 4 cover/dismiss, 5 hintText/see all plans.
        this.clickListener5 = new ClickListener(this, 5);
        this.clickListener3 = new ClickListener(this, 3);
        this.clickListener1 = new ClickListener(this, 1);
        this.clickListener2 = new ClickListener(this, 2);
        this.clickListener4 = new ClickListener(this, 4);
        // Schedules the first pass, which applies styles and listeners and reads every LiveData.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the one-time 0x800, counts as pending.
        synchronized (this) {
            // Read under the same lock the setters and handlers use, so their latest bits are
            // seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Plain assignment drops any bits already set. Nothing is lost, because 0x800 is in every
        // mask, and the dropped 0x400 drives no view anyway.
        synchronized (this) {
            // 2048 is 0x800. It is part of every mask in executeBindings, so it refreshes all
            // views and reruns the one-time setup.
            mDirtyFlags = 2048;
        }
        // This asks for a pass rather than running one here. Bits set before that pass runs are
        // all handled in it together.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings passed to updateLiveDataRegistration. Each
        // cast matches the type registered there: Integer for slot 2, CharSequence for slots 7 and
        // 8, and String for the rest.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelName((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 1:
                return onChangeViewModelDesc((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 2:
                return onChangeViewModelCountdown((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
            case 3:
                return onChangeViewModelPrice((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 4:
                return onChangeViewModelLabel((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 5:
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 6:
                return onChangeViewModelButtonText((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 7:
                return onChangeViewModelNote((androidx.lifecycle.MutableLiveData<CharSequence>) object, fieldId);
            case 8:
                return onChangeViewModelSubtitle((androidx.lifecycle.MutableLiveData<CharSequence>) object, fieldId);
        }
        return false;
    }

    /**
     * This is slot 0, which holds getPeriodData. Setting 0x1 makes the next pass re-read only that
     * LiveData and rewrite only hintView. Returning true tells ViewDataBinding to request a
     * rebind.
     */
    public final boolean onChangeViewModelName(androidx.lifecycle.MutableLiveData<String> ViewModelNameLiveData, int fieldId) {
        // Only a whole-value change marks the slot dirty. Any other fieldId returns false and
        // schedules nothing.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * This is slot 1, which holds getBadgeTextData. Its bit 0x2 refreshes footerHint only.
     */
    public final boolean onChangeViewModelDesc(androidx.lifecycle.MutableLiveData<String> ViewModelDescLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * This is slot 2, which holds getCountdownData. Its bit 0x4 refreshes the countdown view only.
     */
    public final boolean onChangeViewModelCountdown(androidx.lifecycle.MutableLiveData<Integer> ViewModelCountdownLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * This is slot 3, which holds getOriginalPriceData. Its bit 0x8 refreshes originalPrice only.
     */
    public final boolean onChangeViewModelPrice(androidx.lifecycle.MutableLiveData<String> ViewModelPriceLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * This is slot 4, which holds getTitleData. Its bit 0x10 refreshes discountLabel only.
     */
    public final boolean onChangeViewModelLabel(androidx.lifecycle.MutableLiveData<String> ViewModelLabelLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * This is slot 5, which holds getDiscountBadgeData. Its bit 0x20 refreshes title only.
     */
    public final boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<String> ViewModelTitleLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * This is slot 6, which holds getPriceData. Its bit 0x40 refreshes labelView only.
     */
    public final boolean onChangeViewModelButtonText(androidx.lifecycle.MutableLiveData<String> ViewModelButtonTextLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * This is slot 7, which holds getSubtitleData. Its bit 0x80 refreshes amountView only.
     */
    public final boolean onChangeViewModelNote(androidx.lifecycle.MutableLiveData<CharSequence> ViewModelNoteLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * This is slot 8, which holds getDiscountTextData. Its bit 0x100 refreshes discountText only.
     */
    public final boolean onChangeViewModelSubtitle(androidx.lifecycle.MutableLiveData<CharSequence> ViewModelSubtitleLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x200 is in all nine slot masks. The next pass therefore fetches every LiveData from the
     * new presenter and re-registers it, which stops observing the old presenter's. It skips the
     * 0x800 styling. With null, all nine registrations are cleared and every bound text is set to
     * null.
     */
    @Override
    public void setPresenter(@androidx.annotation.Nullable DiscountOfferFragment.DiscountOfferViewModel Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        // This notifies observers of the binding's viewModel property, and the rebind request
        // after it updates the views themselves.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setFragment(@androidx.annotation.Nullable DiscountOfferFragment Fragment) {
        this.fragment = Fragment;
        synchronized (this) {
            // 0x400 is in no mask in executeBindings, so a new fragment updates no views.
            // handleClick reads this.fragment at click time instead.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void executeBindings() {
        long dirtyFlags = 0;
        // Take the flags and clear them under the lock. A change that arrives during this pass
        // sets fresh bits and causes another pass rather than being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each local is filled under a mask and written to a view under that same mask. A view
        // whose bit is clear is neither read nor written this pass.
        java.lang.Integer viewModelCountdownLiveData = null;
        java.lang.String viewModelNameLiveDataValue = null;
        java.lang.String viewModelDescLiveDataValue = null;
        java.lang.String viewModelButtonTextLiveDataValue = null;
        java.lang.CharSequence viewModelSubtitleLiveDataValue = null;
        java.lang.String viewModelTitleLiveDataValue = null;
        java.lang.String viewModelPriceLiveDataValue = null;
        androidx.lifecycle.LiveData<String> viewModelDescLiveData = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelButtonTextLiveData = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelCountdownLiveData1 = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelLabelLiveData = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitleLiveData = null;
        androidx.lifecycle.LiveData<java.lang.CharSequence> viewModelNoteLiveData = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelNameLiveData = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPriceLiveData = null;
        java.lang.CharSequence viewModelNoteLiveDataValue = null;
        java.lang.String viewModelLabelLiveDataValue = null;
        androidx.lifecycle.LiveData<java.lang.CharSequence> viewModelSubtitleLiveData = null;
        // Taken once into a local, so a setPresenter that arrives during this pass takes effect in
        // the next one.
        DiscountOfferFragment.DiscountOfferViewModel presenter = this.presenter;

        // 0xbff covers every bit except the fragment's 0x400.
        if ((dirtyFlags & 0xbffL) != 0) {


            // Each mask is 0x800 | 0x200 | the slot bit. For example, 0xa01 reads slot 0 on a full
            // rebind, a presenter change or a change to getPeriodData.
            if ((dirtyFlags & 0xa01L) != 0) {
                    // With no presenter, null is registered, which drops the old observation, and
                    // the value stays null, so the bound text is set to null.
                    if (presenter != null) {
                        viewModelNameLiveData = presenter.getPeriodData();
                    }
                    // Keeps slot 0 observing the current LiveData, so onFieldChange(0, …) fires
                    // when it changes.
                    updateLiveDataRegistration(0, viewModelNameLiveData);


                    // getValue reads the current value directly. A LiveData that has never been
                    // set yields null, and that null is written to the view as its text.
                    if (viewModelNameLiveData != null) {
                        viewModelNameLiveDataValue = viewModelNameLiveData.getValue();
                    }
            }
            if ((dirtyFlags & 0xa02L) != 0) {
                    if (presenter != null) {
                        viewModelDescLiveData = presenter.getBadgeTextData();
                    }
                    updateLiveDataRegistration(1, viewModelDescLiveData);


                    if (viewModelDescLiveData != null) {
                        viewModelDescLiveDataValue = viewModelDescLiveData.getValue();
                    }
            }
            if ((dirtyFlags & 0xa04L) != 0) {
                    if (presenter != null) {
                        viewModelCountdownLiveData1 = presenter.getCountdownData();
                    }
                    updateLiveDataRegistration(2, viewModelCountdownLiveData1);


                    if (viewModelCountdownLiveData1 != null) {
                        // The Integer can stay null if there is no presenter or no value, and
                        // bindCountdown receives it as it is.
                        viewModelCountdownLiveData = viewModelCountdownLiveData1.getValue();
                    }
            }
            if ((dirtyFlags & 0xa08L) != 0) {
                    if (presenter != null) {
                        viewModelPriceLiveData = presenter.getOriginalPriceData();
                    }
                    updateLiveDataRegistration(3, viewModelPriceLiveData);


                    if (viewModelPriceLiveData != null) {
                        viewModelPriceLiveDataValue = viewModelPriceLiveData.getValue();
                    }
            }
            if ((dirtyFlags & 0xa10L) != 0) {
                    if (presenter != null) {
                        viewModelLabelLiveData = presenter.getTitleData();
                    }
                    updateLiveDataRegistration(4, viewModelLabelLiveData);


                    if (viewModelLabelLiveData != null) {
                        viewModelLabelLiveDataValue = viewModelLabelLiveData.getValue();
                    }
            }
            if ((dirtyFlags & 0xa20L) != 0) {
                    if (presenter != null) {
                        viewModelTitleLiveData = presenter.getDiscountBadgeData();
                    }
                    updateLiveDataRegistration(5, viewModelTitleLiveData);


                    if (viewModelTitleLiveData != null) {
                        viewModelTitleLiveDataValue = viewModelTitleLiveData.getValue();
                    }
            }
            if ((dirtyFlags & 0xa40L) != 0) {
                    if (presenter != null) {
                        viewModelButtonTextLiveData = presenter.getPriceData();
                    }
                    updateLiveDataRegistration(6, viewModelButtonTextLiveData);


                    if (viewModelButtonTextLiveData != null) {
                        viewModelButtonTextLiveDataValue = viewModelButtonTextLiveData.getValue();
                    }
            }
            if ((dirtyFlags & 0xa80L) != 0) {
                    if (presenter != null) {
                        viewModelNoteLiveData = presenter.getSubtitleData();
                    }
                    updateLiveDataRegistration(7, viewModelNoteLiveData);


                    if (viewModelNoteLiveData != null) {
                        viewModelNoteLiveDataValue = (java.lang.CharSequence) viewModelNoteLiveData.getValue();
                    }
            }
            // For example, a change to getDiscountTextData alone gives dirtyFlags 0x100. That
            // passes 0xbff and 0xb00 but none of the other eight masks, so only discountText is
            // rewritten.
            if ((dirtyFlags & 0xb00L) != 0) {
                    if (presenter != null) {
                        viewModelSubtitleLiveData = presenter.getDiscountTextData();
                    }
                    updateLiveDataRegistration(8, viewModelSubtitleLiveData);


                    if (viewModelSubtitleLiveData != null) {
                        viewModelSubtitleLiveDataValue = (java.lang.CharSequence) viewModelSubtitleLiveData.getValue();
                    }
            }
        }

        // Styles, corner radius and click listeners are applied only on a full rebind, not on data
        // changes.
        if ((dirtyFlags & 0x800L) != 0) {
            // Attached here only, so data-only passes leave the listeners in place without setting
            // them again.
            this.title.setOnClickListener(this.clickListener1);
            adapters.ViewAdapters.applyHeadlineStyle(this.title, true);
            this.cover.setOnClickListener(this.clickListener4);
            View cover = this.cover;
            // The radius is read from resources each time, so it follows the current
            // configuration.
            ViewUtils.setCornerRadius(cover, cover.getResources().getDimension(R.dimen.cover_corner_radius));
            adapters.ViewAdapters.applyBodyStyle(this.titleView, true);
            ViewUtils.applyContainerStyle(this.actionsLayout, true);
            adapters.ViewAdapters.applyHeadlineStyle(this.countView, true);
            adapters.ViewAdapters.applyHeadlineStyle(this.amountView, true);
            adapters.ViewAdapters.applyBodyStyle(this.labelView, true);
            adapters.ViewAdapters.applyBodyStyle(this.hintView, true);
            adapters.ViewAdapters.applyBodyStyle(this.originalPrice, true);
            adapters.ViewAdapters.applyBodyStyle(this.discountLabel, true);
            this.actionText.setOnClickListener(this.clickListener3);
            adapters.ViewAdapters.applyBodyStyle(this.actionText, true);
            this.hintText.setOnClickListener(this.clickListener5);
            adapters.ViewAdapters.applyBodyStyle(this.hintText, true);
            this.footerText.setOnClickListener(this.clickListener2);
            adapters.ViewAdapters.applyBodyStyle(this.footerText, true);
            adapters.ViewAdapters.applyBodyStyle(this.footerHint, true);
        }
        // Each view is written only when its own mask is set. A change to one LiveData leaves the
        // other views untouched.
        if ((dirtyFlags & 0xa20L) != 0) {

            TextBinder.setText(this.title, viewModelTitleLiveDataValue);
        }
        if ((dirtyFlags & 0xa04L) != 0) {

            // Unlike the text views, the countdown takes the Integer rather than text.
            CountdownTimerView.bindCountdown(this.countdown, viewModelCountdownLiveData);
        }
        if ((dirtyFlags & 0xb00L) != 0) {

            TextBinder.setText(this.discountText, viewModelSubtitleLiveDataValue);
        }
        if ((dirtyFlags & 0xa80L) != 0) {

            TextBinder.setText(this.amountView, viewModelNoteLiveDataValue);
        }
        if ((dirtyFlags & 0xa40L) != 0) {

            TextBinder.setText(this.labelView, viewModelButtonTextLiveDataValue);
        }
        if ((dirtyFlags & 0xa01L) != 0) {

            TextBinder.setText(this.hintView, viewModelNameLiveDataValue);
        }
        if ((dirtyFlags & 0xa08L) != 0) {

            TextBinder.setText(this.originalPrice, viewModelPriceLiveDataValue);
        }
        if ((dirtyFlags & 0xa10L) != 0) {

            TextBinder.setText(this.discountLabel, viewModelLabelLiveDataValue);
        }
        if ((dirtyFlags & 0xa02L) != 0) {

            TextBinder.setText(this.footerHint, viewModelDescLiveDataValue);
        }
    }

    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // Read at click time, so a tap reaches whichever fragment was set last. Before any
        // setFragment, or after setFragment(null), a tap does nothing.
        DiscountOfferFragment fragment = this.fragment;
        switch (sourceId) {
            case 1: {
                if (fragment != null) {
                    fragment.onSubscribeClick();
                }
                break;
            }
            case 2: {
                if (fragment != null) {
                    fragment.onTermsClick();
                }
                break;
            }
            case 3: {
                if (fragment != null) {
                    fragment.onPrivacyClick();
                }
                break;
            }
            case 4: {
                if (fragment != null) {
                    fragment.dismissOffer();
                }
                break;
            }
            case 5: {
                if (fragment != null) {
                    fragment.onSeeAllPlansClick();
                }
            }
            break;
        }
    }

    /**
     * Data binding calls this with the layout's variable ids. A value of the wrong type for the id
     * throws ClassCastException in the cast.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Unknown variable ids return false and leave the binding unchanged.
        boolean variableSet = true;
        // The layout's viewModel variable reaches the presenter field through setPresenter.
        if (BR.viewModel == variableId) {
            setPresenter((DiscountOfferFragment.DiscountOfferViewModel) variable);
        }
        else if (BR.fragment == variableId) {
            setFragment((DiscountOfferFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
