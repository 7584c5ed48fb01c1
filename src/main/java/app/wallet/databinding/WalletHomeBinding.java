/*
 * Binds the subscription home screen. It reads LiveData values and one plain flag from a
 * SubscribeFragment.ViewModel into the title, balance, price, plan description, expand arrow,
 * loading and content areas and the purchase button, and it sets the card pager's adapter from the
 * SubscribeFragment. Taps arrive through OnViewClickCallback ids or, for the expand arrow, an
 * OnClickListener id, and each is forwarded to the fragment. Setters and the nine LiveData
 * callbacks only OR bits into dirtyFlags and request a rebind; executeBindings then updates just
 * the views those bits cover. Bits 0x1 to 0x100 follow local slots 0 to 8, 0x200 the view model,
 * 0x400 the fragment and 0x800 a full rebind.
 */
package app.wallet.databinding;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.pelneren.moss.business.wallet.impl.R;
import com.pelneren.moss.common.uikit.widget.CommonButton;
import com.pelneren.moss.common.uikit.widget.CommonButtonAdapters;
import com.pelneren.moss.common.uikit.widget.style.CommonButtonStyle;

import adapters.TextBinder;
import adapters.ViewAdapters;
import androidx.annotation.Nullable;
import binding.BR;
import callback.OnClickListener;
import callback.OnViewClickCallback;
import ui.BindingCallback;
import util.VisibilityUtils;
import wallet.subscription.CardPagerAdapter;
import wallet.subscription.SubscribeFragment;

public class WalletHomeBinding extends WalletFragmentBinding implements OnViewClickCallback.Listener, OnClickListener.Listener {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Every bit starts set. The constructor's invalidateAll replaces that with 0x800, and each
     * executeBindings pass resets the field to 0 after copying it.
     */
    public long dirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout mboundView0;
    @NonNull
    public final ImageView expandButton;
    @NonNull
    public final TextView firstActionText;
    @NonNull
    public final TextView secondActionText;
    @NonNull
    public final LinearLayout firstActionContainer;
    @NonNull
    public final TextView balanceText;
    /**
     * Like the five listeners after it, this is built once in the constructor with a fixed id and
     * attached only on the 0x800 pass. Ids are dispatched in _internalCallbackOnViewClick, or for
     * expandListener in _internalCallbackOnClick.
     */
    @Nullable
    public final BindingCallback firstActionContainerListener;
    @Nullable
    public final BindingCallback firstActionTextListener;
    @Nullable
    public final BindingCallback backListener;
    @Nullable
    public final View.OnClickListener expandListener;
    @Nullable
    public final BindingCallback secondActionTextListener;
    @Nullable
    public final BindingCallback purchaseListener;

    public WalletHomeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps 25 slots, indices 0 to 24. Indices 19 to 24 are found through the ids in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    /**
     * Slot 6 is registered to the button text LiveData, so bit 0x40 refreshes only the purchase
     * button's text. As with every handler below, only a BR._all change counts; other ids return
     * false and schedule no rebind.
     */
    private boolean onChangeTitle(LiveData<String> mTitle, int n) {
        if (n == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 8 is the balance text LiveData. Bit 0x100 refreshes balanceText only.
     */
    private boolean onChangeStatus(LiveData<String> mStatus, int n) {
        if (n == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 0 is the button style LiveData. Bit 0x1 reapplies the purchase button's style.
     */
    public final boolean onChangeViewModelButtonStyle(LiveData<CommonButtonStyle> mViewModelButtonStyle, int n) {
        if (n == BR._all) {
            synchronized (this) {
                dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 7 is the title LiveData. Bit 0x80 rewrites both titleText and toolbarTitleText.
     */
    public final boolean onChangePurchasingFlag(androidx.lifecycle.MutableLiveData<String> mPurchasingFlag, int n) {
        if (n == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 5 is the purchasing LiveData. Bit 0x20 recomputes the visibility of bottomContainer.
     */
    public final boolean onChangeActionText(androidx.lifecycle.MutableLiveData<Boolean> mActionText, int n) {
        if (n == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 4 is the plan description LiveData. Bit 0x10 refreshes descriptionText and its
     * visibility.
     */
    public final boolean onChangePlanDescription(androidx.lifecycle.MediatorLiveData<SpannableStringBuilder> mPlanDescription, int n) {
        if (n == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 2 is the price label LiveData. Bit 0x4 refreshes priceText.
     */
    public final boolean onChangeAmountText(LiveData<CharSequence> mAmountText, int n) {
        if (n == BR._all) {
            synchronized (this) {
                dirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 3 is the expanded LiveData. Bit 0x8 updates the selected state of expandButton.
     */
    public final boolean onChangeShowEquity(androidx.lifecycle.MutableLiveData<Boolean> mShowEquity, int n) {
        if (n == BR._all) {
            synchronized (this) {
                dirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 1 is the balance-visible LiveData. Bit 0x2 shows or hides balanceLayout.
     */
    public final boolean onChangeContentVisible(LiveData<Boolean> mContentVisible, int n) {
        if (n == BR._all) {
            synchronized (this) {
                dirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnViewClick(int n, View view) {
        SubscribeFragment fragment;
        switch (n) {
            case 1:
                fragment = subscribeFragment;
                if (fragment != null) {
                    fragment.onBackClick();
                }
                break;
            case 2:
                fragment = subscribeFragment;
                if (fragment != null) {
                    fragment.openBalanceDetail();
                }
                break;
            case 3:
                fragment = subscribeFragment;
                if (fragment != null) {
                    fragment.handlePurchaseAction(false);
                }
                break;
            case 5:
                fragment = subscribeFragment;
                if (fragment != null) {
                    fragment.openHelpCenter();
                }
                break;
            case 6:
                fragment = subscribeFragment;
                if (fragment != null) {
                    fragment.openTermsPage();
                }
                break;
        }
    }

    @Override
    public final void _internalCallbackOnClick(int n, View view) {
        // Only expandListener (id 4) routes here, so the id is not checked. A null fragment leaves
        // the tap without effect.
        SubscribeFragment fragment = subscribeFragment;
        if (fragment != null) {
            fragment.toggleExpanded();
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        // Assignment discards other pending bits, which loses nothing because every mask in
        // executeBindings includes 0x800.
        synchronized (this) {
            // Bit 0x800 forces a full rebind of every view.
            dirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int n, Object object, int n2) {
        // n is the slot given to updateLiveDataRegistration, and each case sets bit 1 << n; for
        // example, slot 4 sets 0x10.
        switch (n) {
            case 0:
                return onChangeViewModelButtonStyle((LiveData) object, n2);
            case 1:
                return onChangeContentVisible((LiveData) object, n2);
            case 2:
                return onChangeAmountText((LiveData) object, n2);
            case 3:
                return onChangeShowEquity((androidx.lifecycle.MutableLiveData) object, n2);
            case 4:
                return onChangePlanDescription((androidx.lifecycle.MediatorLiveData) object, n2);
            case 5:
                return onChangeActionText((androidx.lifecycle.MutableLiveData) object, n2);
            case 6:
                return onChangeTitle((LiveData) object, n2);
            case 7:
                return onChangePurchasingFlag((androidx.lifecycle.MutableLiveData) object, n2);
            case 8:
                return onChangeStatus((LiveData) object, n2);
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means a change that arrives mid-pass sets new bits
        // and schedules another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SubscribeFragment.ViewModel viewModel = this.viewModel;
        SubscribeFragment fragment = this.subscribeFragment;
        CommonButtonStyle buttonStyle;
        boolean initialLoad;
        boolean notInitialLoad;
        int balanceVisibility;
        CharSequence priceLabel;
        boolean expanded;
        SpannableStringBuilder planDescription;
        boolean hasPlanDescription;
        boolean notPurchasing;
        String buttonText;
        String title;
        String balance;
        // 0xbff is every bit except 0x400. When only the fragment changed, all view-model reads
        // are skipped and only the adapter block below runs.
        if ((0xbffL & dirtyFlags) != 0L) {
            // Each block tests its slot bit together with 0x200 and 0x800; for example, 0xa01 =
            // 0x800 | 0x200 | 0x1. A slot is therefore reread when its LiveData changes, when a
            // new view model arrives, or on a full rebind.
            if ((dirtyFlags & 0xa01L) != 0L) {
                LiveData<CommonButtonStyle> buttonStyleData;
                if (viewModel != null) {
                    buttonStyleData = viewModel.getButtonStyle();
                } else {
                    buttonStyleData = null;
                }
                // Re-registering moves slot 0's observer to the current view model's LiveData, or
                // removes it when viewModel is null. Slots 1 to 8 below follow the same pattern.
                updateLiveDataRegistration(0, buttonStyleData);
                if (buttonStyleData != null) {
                    buttonStyle = buttonStyleData.getValue();
                } else {
                    buttonStyle = null;
                }
            } else {
                buttonStyle = null;
            }
            // isInitialLoad is a plain call with no observer, so the loading and content layouts
            // change only when setViewModel runs again or on a full rebind.
            if ((dirtyFlags & 0xa00L) != 0L) {
                if (viewModel != null) {
                    initialLoad = viewModel.isInitialLoad();
                } else {
                    initialLoad = false;
                }
                notInitialLoad = !initialLoad;
            } else {
                initialLoad = false;
                notInitialLoad = false;
            }
            long balanceFlags = dirtyFlags & 0xa02L;
            if (balanceFlags != 0L) {
                LiveData<Boolean> balanceVisibleData;
                if (viewModel != null) {
                    balanceVisibleData = viewModel.getBalanceVisible();
                } else {
                    balanceVisibleData = null;
                }
                updateLiveDataRegistration(1, balanceVisibleData);
                boolean balanceVisible = ViewDataBinding.safeUnbox(
                        balanceVisibleData != null ? balanceVisibleData.getValue() : null);
                if (balanceFlags != 0L) {
                    dirtyFlags |= balanceVisible ? 8192L : 4096L;
                }
                // A null LiveData or a null value unboxes to false, so balanceLayout is GONE until
                // the view model reports true.
                if (!balanceVisible) {
                    balanceVisibility = View.GONE;
                } else {
                    balanceVisibility = View.VISIBLE;
                }
            } else {
                balanceVisibility = View.VISIBLE;
            }
            if ((dirtyFlags & 0xa04L) != 0L) {
                LiveData<CharSequence> priceLabelData;
                if (viewModel != null) {
                    priceLabelData = viewModel.getPriceLabel();
                } else {
                    priceLabelData = null;
                }
                updateLiveDataRegistration(2, priceLabelData);
                if (priceLabelData != null) {
                    priceLabel = priceLabelData.getValue();
                } else {
                    priceLabel = null;
                }
            } else {
                priceLabel = null;
            }
            if ((dirtyFlags & 0xa08L) != 0L) {
                LiveData<Boolean> expandedData;
                if (viewModel != null) {
                    expandedData = viewModel.getExpanded();
                } else {
                    expandedData = null;
                }
                updateLiveDataRegistration(3, expandedData);
                expanded = ViewDataBinding.safeUnbox(expandedData != null ? expandedData.getValue() : null);
            } else {
                expanded = false;
            }
            if ((dirtyFlags & 0xa10L) != 0L) {
                LiveData<SpannableStringBuilder> planDescriptionData;
                if (viewModel != null) {
                    planDescriptionData = viewModel.getPlanDescription();
                } else {
                    planDescriptionData = null;
                }
                updateLiveDataRegistration(4, planDescriptionData);
                if (planDescriptionData != null) {
                    planDescription = planDescriptionData.getValue();
                } else {
                    planDescription = null;
                }
                // TextUtils.isEmpty treats null and zero-length text alike, so descriptionText is
                // hidden for both and shown for any non-empty text.
                hasPlanDescription = !TextUtils.isEmpty(planDescription);
            } else {
                planDescription = null;
                hasPlanDescription = false;
            }
            if ((dirtyFlags & 0xa20L) != 0L) {
                LiveData<Boolean> purchasingData;
                if (viewModel != null) {
                    purchasingData = viewModel.getPurchasing();
                } else {
                    purchasingData = null;
                }
                updateLiveDataRegistration(5, purchasingData);
                // Inverted so the bottom container shows while purchasing is false or null. Null
                // unboxes to false, which negates to true, and the outer safeUnbox passes that
                // true through.
                notPurchasing = ViewDataBinding.safeUnbox(
                        !ViewDataBinding.safeUnbox(purchasingData != null ? purchasingData.getValue() : null));
            } else {
                notPurchasing = false;
            }
            if ((dirtyFlags & 0xa40L) != 0L) {
                LiveData<String> buttonTextData;
                if (viewModel != null) {
                    buttonTextData = viewModel.getButtonText();
                } else {
                    buttonTextData = null;
                }
                updateLiveDataRegistration(6, buttonTextData);
                if (buttonTextData != null) {
                    buttonText = buttonTextData.getValue();
                } else {
                    buttonText = null;
                }
            } else {
                buttonText = null;
            }
            if ((dirtyFlags & 0xa80L) != 0L) {
                LiveData<String> titleData;
                if (viewModel != null) {
                    titleData = viewModel.getTitle();
                } else {
                    titleData = null;
                }
                updateLiveDataRegistration(7, titleData);
                if (titleData != null) {
                    title = titleData.getValue();
                } else {
                    title = null;
                }
            } else {
                title = null;
            }
            // 0xb00 is 0xa00 plus 0x100, the slot-8 bit.
            if ((dirtyFlags & 0xb00L) != 0L) {
                LiveData<String> balanceData;
                if (viewModel != null) {
                    balanceData = viewModel.getBalanceText();
                } else {
                    balanceData = null;
                }
                updateLiveDataRegistration(8, balanceData);
                if (balanceData != null) {
                    balance = balanceData.getValue();
                } else {
                    balance = null;
                }
            } else {
                balance = null;
            }
        } else {
            balance = null;
            title = null;
            buttonStyle = null;
            buttonText = null;
            priceLabel = null;
            planDescription = null;
            balanceVisibility = View.VISIBLE;
            expanded = false;
            hasPlanDescription = false;
            notPurchasing = false;
            initialLoad = false;
            notInitialLoad = false;
        }
        // getAdapter is a plain call, so the adapter is reread only when the fragment is set or on
        // a full rebind. With a null fragment, the pager's adapter is set to null.
        long adapterFlags = dirtyFlags & 0xc00L;
        CardPagerAdapter pagerAdapter = adapterFlags != 0L && fragment != null ? fragment.getAdapter() : null;
        // Both titleText and toolbarTitleText receive the same slot-7 value.
        if ((dirtyFlags & 0xa80L) != 0L) {
            TextBinder.setText(titleText, title);
            TextBinder.setText(toolbarTitleText, title);
        }
        // Runs only after invalidateAll: click listeners and text styles depend on no data, so
        // they are applied once per full rebind.
        if ((dirtyFlags & 0x800L) != 0L) {
            ViewAdapters.setFontWeight(titleText, 700);
            ViewAdapters.setStyled(titleText, false);
            ViewAdapters.setOnViewClick(backButton, backListener);
            expandButton.setOnClickListener(expandListener);
            ViewAdapters.setOnViewClick(firstActionText, firstActionTextListener);
            ViewAdapters.setUnderlined(firstActionText, true);
            ViewAdapters.setOnViewClick(secondActionText, secondActionTextListener);
            ViewAdapters.setUnderlined(secondActionText, true);
            ViewAdapters.setOnViewClick(firstActionContainer, firstActionContainerListener);
            ViewAdapters.setNumberStyle(balanceText, true);
            ViewAdapters.setPriceStyle(balanceLabelText, true);
            ViewAdapters.setPriceStyle(descriptionText, true);
            ViewAdapters.fitStatusBar(headerContainer, true);
            ViewAdapters.setFontWeight(toolbarTitleText, 600);
            ViewAdapters.setPriceStyle(priceText, true);
            ViewAdapters.setOnViewClick(purchaseButton, purchaseListener);
        }
        // The two layouts are complementary: a true initialLoad shows loadingLayout and hides
        // contentLayout, and false does the reverse. With no view model the value is false, so the
        // content is shown.
        if ((dirtyFlags & 0xa00L) != 0L) {
            this.contentLayout.setVisibility(VisibilityUtils.toVisibility(notInitialLoad));
            loadingLayout.setVisibility(VisibilityUtils.toVisibility(initialLoad));
        }
        if ((dirtyFlags & 0xa08L) != 0L) {
            ViewAdapters.setSelected(expandButton, expanded);
        }
        if ((dirtyFlags & 0xb00L) != 0L) {
            TextBinder.setText(balanceText, balance);
        }
        if ((dirtyFlags & 0xa02L) != 0L) {
            balanceLayout.setVisibility(balanceVisibility);
        }
        if ((dirtyFlags & 0xa10L) != 0L) {
            TextBinder.setText(descriptionText, planDescription);
            descriptionText.setVisibility(VisibilityUtils.toVisibility(hasPlanDescription));
        }
        if ((0xa20L & dirtyFlags) != 0L) {
            bottomContainer.setVisibility(VisibilityUtils.toVisibility(notPurchasing));
        }
        if (adapterFlags != 0L) {
            viewPager.setAdapter(pagerAdapter);
        }
        if ((dirtyFlags & 0xa04L) != 0L) {
            TextBinder.setText(priceText, priceLabel);
        }
        if ((0xa40L & dirtyFlags) != 0L) {
            // Text (slot 6) and style (slot 0) are applied under separate masks, so a style change
            // leaves the button's text as it is.
            CommonButtonAdapters.setButtonText(purchaseButton, buttonText);
        }
        if ((dirtyFlags & 0xa01L) != 0L) {
            CommonButtonAdapters.setButtonStyle(purchaseButton, buttonStyle);
        }
    }

    @Override
    public boolean setVariable(int n, @Nullable Object value) {
        // BR.model takes the view model and BR.handler takes the fragment. Any other id returns
        // false, telling the caller the variable is not part of this layout.
        if (BR.model == n) {
            setViewModel((SubscribeFragment.ViewModel) value);
        }
        else {
            if (BR.handler != n) {
                return false;
            }
            setSubscribeFragment((SubscribeFragment) value);
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable SubscribeFragment.ViewModel viewModel) {
        // Bit 0x200 makes the next pass reread all nine slots and isInitialLoad, and re-register
        // every observer on the new object. The pager adapter is not touched.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    public void setSubscribeFragment(@Nullable SubscribeFragment subscribeFragment) {
        // Bit 0x400 refreshes only the pager adapter. Click handlers read the new fragment when
        // tapped.
        this.subscribeFragment = subscribeFragment;
        synchronized (this) {
            dirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    public WalletHomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 9 matches slots 0 to 8 in onFieldChange. The view arguments fill the base
        // class fields, including the id-found indices 19 to 24.
        super(bindingComponent, root, 9, (TextView) bindings[6], (ImageView) bindings[2], (View) bindings[20],
                (ImageView) bindings[19], (View) bindings[23], (LinearLayout) bindings[24],
                (ConstraintLayout) bindings[9], (ConstraintLayout) bindings[14], (LinearLayout) bindings[11],
                (TextView) bindings[13], (TextView) bindings[10], (FrameLayout) bindings[18],
                (AppBarLayout) bindings[21], (ViewPager2) bindings[7], (LinearLayout) bindings[22],
                (FrameLayout) bindings[1], (TextView) bindings[3], (TextView) bindings[15],
                (CommonButton) bindings[8]);
        // Clears the binding tags on the views located by tag. The views at indices 19 to 24 were
        // found by id and are left alone.
        titleText.setTag(null);
        backButton.setTag(null);
        contentLayout.setTag(null);
        mboundView0 = (ConstraintLayout) bindings[0];
        mboundView0.setTag(null);
        expandButton = (ImageView) bindings[12];
        expandButton.setTag(null);
        firstActionText = (TextView) bindings[16];
        firstActionText.setTag(null);
        secondActionText = (TextView) bindings[17];
        secondActionText.setTag(null);
        firstActionContainer = (LinearLayout) bindings[4];
        firstActionContainer.setTag(null);
        balanceText = (TextView) bindings[5];
        balanceText.setTag(null);
        loadingLayout.setTag(null);
        balanceLayout.setTag(null);
        balanceLabelText.setTag(null);
        descriptionText.setTag(null);
        bottomContainer.setTag(null);
        viewPager.setTag(null);
        headerContainer.setTag(null);
        toolbarTitleText.setTag(null);
        priceText.setTag(null);
        purchaseButton.setTag(null);
        setRootTag(root);
        // The listeners are created before invalidateAll, so the first pass attaches them under
        // bit 0x800 and never attaches null.
        firstActionContainerListener = new OnViewClickCallback(this, 2);
        firstActionTextListener = new OnViewClickCallback(this, 5);
        backListener = new OnViewClickCallback(this, 1);
        expandListener = new OnClickListener(this, 4);
        secondActionTextListener = new OnViewClickCallback(this, 6);
        purchaseListener = new OnViewClickCallback(this, 3);
        invalidateAll();
    }

    static {
        sIncludes = null;
        // These six ids fill indices 19 to 24. The views they name receive no data here and are
        // only passed to the base class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_background, 19);
        sViewsWithIds.put(R.id.header_mask, 20);
        sViewsWithIds.put(R.id.app_bar_layout, 21);
        sViewsWithIds.put(R.id.tab_container, 22);
        sViewsWithIds.put(R.id.divider_line, 23);
        sViewsWithIds.put(R.id.bottom_bar, 24);
    }
}
