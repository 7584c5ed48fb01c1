/*
 * Concrete binding for one recharge option row. It copies a RechargeOptionViewModel's texts into
 * the views, shows or hides the row by the model's balance LiveData, and sends row clicks to the
 * presenter. Setters and the LiveData callback only set bits in mDirtyFlags under a lock and
 * request a rebind. executeBindings then takes and clears those bits and updates only the views
 * whose inputs changed.
 */
package app.wallet.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelneren.moss.business.wallet.impl.R;
import com.pelneren.moss.business.wallet.impl.ui.recharge.item.RechargeOptionViewModel;
import com.pelneren.moss.business.wallet.impl.ui.recharge.item.VideoBottomActionContract;

import adapters.ViewAdapters;
import androidx.annotation.Nullable;
import binding.BR;
import callback.ClickListener;
import adapters.TextBinder;
import ui.ViewUtils;
import util.VisibilityUtils;

public class RechargeOptionBindingImpl extends RechargeOptionBinding implements ClickListener.DiscountOfferHandler {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    // Dirty bits: 1 = balance LiveData, 2 = view model, 4 = presenter, 8 = static bindings
    public long mDirtyFlags;
    @Nullable
    public final View.OnClickListener mListener;
    @NonNull
    public final ConstraintLayout mboundView0;

    static {
        // Divider, icon and price_bottom_barrier are found by id into slots 5, 6 and 7 of the
        // eight-slot array; the second constructor reads the other slots by index.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.divider, 5);
        sparseIntArray.put(R.id.icon, 6);
        sparseIntArray.put(R.id.price_bottom_barrier, 7);
    }

    public RechargeOptionBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    /**
     * A change of the balance LiveData (reported as _all) sets bit 1. Any other property id returns
     * false, so no rebind is scheduled.
     */
    private boolean onChangeVEnabled(androidx.lifecycle.MutableLiveData<Boolean> liveData, int i) {
        if (i != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override // app.wallet.databinding.RechargeOptionBinding
    public void setV(@Nullable RechargeOptionViewModel rechargeOptionViewModel) {
        // Bit 2 makes the next pass both reload the texts (j & 10) and re-register the balance
        // LiveData (j & 11).
        this.mViewModel = rechargeOptionViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override // app.wallet.databinding.RechargeOptionBinding
    public void setMPresenter(@Nullable VideoBottomActionContract videoBottomActionContract) {
        // Bit 4 is never tested in executeBindings; a new presenter only takes effect when
        // handleClick reads it.
        this.mPresenter = videoBottomActionContract;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override // callback.ClickListener.DiscountOfferHandler
    public final void handleClick(int i, View view) {
        // The presenter is read at click time, so a click before setMPresenter, or after it is set
        // to null, does nothing.
        VideoBottomActionContract videoBottomActionContract = this.mPresenter;
        if (videoBottomActionContract != null) {
            videoBottomActionContract.onAction();
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 passes both the j & 11 and j & 10 tests, so the pass after invalidation
            // reloads every view, not only the fixed states.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i, Object obj, int i2) {
        // Field 0 is the balance LiveData registered in executeBindings, the only observed field,
        // since the constructor passes a count of 1.
        if (i != 0) {
            return false;
        }
        return onChangeVEnabled((androidx.lifecycle.MutableLiveData) obj, i2);
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long j;
        boolean z;
        String str;
        CharSequence charSequence;
        String str2;
        boolean z2;
        String str3;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        RechargeOptionViewModel rechargeOptionViewModel = this.mViewModel;
        // Bits 1, 2 and 8 all require re-reading the LiveData. For example, flags 1 give 1 & 11 =
        // 1, so this block runs, while 1 & 10 = 0 leaves the texts untouched.
        long j2 = j & 11;
        boolean z3 = false;
        if (j2 != 0) {
            // On a balance-only change the model's values stay null, but they are never written,
            // because the text block checks the same bits 2 and 8.
            if ((j & 10) == 0 || rechargeOptionViewModel == null) {
                z2 = false;
                str3 = null;
                charSequence = null;
                str2 = null;
                str = null;
            } else {
                z3 = rechargeOptionViewModel.isEnabled();
                z2 = rechargeOptionViewModel.isSelected();
                str2 = rechargeOptionViewModel.getPrice();
                str = rechargeOptionViewModel.getTitle();
                charSequence = rechargeOptionViewModel.getDescription();
                str3 = rechargeOptionViewModel.getBonus();
            }
            // Registered on every such pass, so a new model's LiveData replaces the old one in
            // slot 0. A null LiveData or null value unboxes to false.
            androidx.lifecycle.LiveData balanceLiveData = rechargeOptionViewModel != null ? rechargeOptionViewModel.getBalanceLiveData() : null;
            updateLiveDataRegistration(0, balanceLiveData);
            z = ViewDataBinding.safeUnbox(balanceLiveData != null ? (Boolean) balanceLiveData.getValue() : null);
        } else {
            z = false;
            z2 = false;
            str3 = null;
            str = null;
            charSequence = null;
            str2 = null;
        }
        if ((j & 10) != 0) {
            TextBinder.setText(this.title, str);
            TextBinder.setText(this.description, charSequence);
            // Description visibility follows isEnabled, and bonus visibility follows isSelected.
            this.description.setVisibility(VisibilityUtils.toVisibility(z3));
            TextBinder.setText(this.price, str2);
            TextBinder.setText(this.bonus, str3);
            this.bonus.setVisibility(VisibilityUtils.toVisibility(z2));
        }
        if ((j & 8) != 0) {
            // Fixed states run only on bit 8, which only invalidateAll sets; the root's click
            // listener is attached here.
            ViewAdapters.setEnabled(this.title, true);
            this.mboundView0.setOnClickListener(this.mListener);
            ViewAdapters.setSelected(this.description, true);
            ViewAdapters.setActivated(this.price, true);
            ViewAdapters.setClickable(this.bonus, true);
        }
        if (j2 != 0) {
            ViewUtils.setShown(this.mboundView0, z);
            ViewUtils.setShown(this.bonus, z);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        // Only the viewModel and presenter ids are accepted; any other id returns false and
        // changes nothing.
        if (BR.viewModel == i) {
            setV((RechargeOptionViewModel) obj);
        } else if (BR.presenter != i) {
            return false;
        } else {
            setMPresenter((VideoBottomActionContract) obj);
        }
        return true;
    }

    public RechargeOptionBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slots 1 to 4 hold bonus, title, description and price, and the slot 7 view is stored as
        // container.
        super(dataBindingComponent, view, 1, (View) objArr[5], (TextView) objArr[2], (LinearLayout) objArr[7], (ImageView) objArr[6], (TextView) objArr[3], (TextView) objArr[4], (TextView) objArr[1]);
        this.mDirtyFlags = -1L;
        this.title.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) objArr[0];
        this.mboundView0 = constraintLayout;
        constraintLayout.setTag(null);
        this.description.setTag(null);
        this.price.setTag(null);
        this.bonus.setTag(null);
        setRootTag(view);
        // Created before invalidateAll so the listener exists when the first pass attaches it to
        // the root.
        this.mListener = new ClickListener(this, 1);
        invalidateAll();
    }
}
