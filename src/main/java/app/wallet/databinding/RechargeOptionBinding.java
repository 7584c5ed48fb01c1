/*
 * Abstract data-binding holder for the recharge_option layout that keeps seven of its views and
 * two bindable variables, a RechargeOptionViewModel in mViewModel and a VideoBottomActionContract
 * in mPresenter. These are written through the abstract setV and setMPresenter. Static factories
 * inflate the layout or bind an existing view. The overloads without a component forward to the
 * deprecated ones with DataBindingUtil's default component.
 */
package app.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelneren.moss.business.wallet.impl.R;
import com.pelneren.moss.business.wallet.impl.ui.recharge.item.RechargeOptionViewModel;
import com.pelneren.moss.business.wallet.impl.ui.recharge.item.VideoBottomActionContract;

import androidx.annotation.Nullable;

public abstract class RechargeOptionBinding extends ViewDataBinding {
    @NonNull
    public final TextView bonus;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView description;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView icon;
    /**
     * getMPresenter returns it, and in RechargeOptionBindingImpl handleClick reads it when the row
     * is clicked.
     */
    @Bindable
    public VideoBottomActionContract mPresenter;
    /**
     * Read through getV and written through setV; the concrete binding takes its texts, flags and
     * balance LiveData from it.
     */
    @Bindable
    public RechargeOptionViewModel mViewModel;
    @NonNull
    public final TextView price;
    @NonNull
    public final TextView title;

    /**
     * The order of the view arguments differs from the field order, so callers must follow this
     * exact sequence; RechargeOptionBindingImpl passes them from its mapped-view array.
     */
    public RechargeOptionBinding(Object obj, View view, int i, View view2, TextView textView, LinearLayout linearLayout, ImageView imageView, TextView textView2, TextView textView3, TextView textView4) {
        super(obj, view, i);
        this.divider = view2;
        this.title = textView;
        this.container = linearLayout;
        this.icon = imageView;
        this.description = textView2;
        this.price = textView3;
        this.bonus = textView4;
    }

    /**
     * Binds a view already inflated from recharge_option, using the default component.
     */
    public static RechargeOptionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RechargeOptionBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RechargeOptionBinding bind(@NonNull View view, @Nullable Object obj) {
        return (RechargeOptionBinding) ViewDataBinding.bind(obj, view, R.layout.recharge_option);
    }

    @Deprecated
    @NonNull
    public static RechargeOptionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        return (RechargeOptionBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.recharge_option, null, false, obj);
    }

    /**
     * viewGroup may be null, and z decides whether the new root is attached to it.
     */
    @NonNull
    public static RechargeOptionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RechargeOptionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (RechargeOptionBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.recharge_option, viewGroup, z, obj);
    }

    /**
     * Returns mViewModel unchanged, or null until a view model is assigned.
     */
    @Nullable
    public RechargeOptionViewModel getV() {
        return this.mViewModel;
    }

    @Nullable
    public VideoBottomActionContract getMPresenter() {
        return this.mPresenter;
    }

    public abstract void setMPresenter(@Nullable VideoBottomActionContract videoBottomActionContract);

    /**
     * Abstract; RechargeOptionBindingImpl stores the model, marks its dirty bit and requests a
     * rebind.
     */
    public abstract void setV(@Nullable RechargeOptionViewModel rechargeOptionViewModel);
}
