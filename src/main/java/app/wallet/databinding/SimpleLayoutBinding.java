/*
 * Abstract data-binding holder for the recharge_simple_layout layout, with no view fields or
 * variables. It offers only static factories that inflate the layout or bind an existing view from
 * it. The overloads without a component forward to the deprecated ones with DataBindingUtil's
 * default component.
 */
package app.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelneren.moss.business.wallet.impl.R;

import androidx.annotation.Nullable;

public abstract class SimpleLayoutBinding extends ViewDataBinding {
    /**
     * Passes the component, root view and observed-field count straight to ViewDataBinding.
     */
    public SimpleLayoutBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }

    public static SimpleLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SimpleLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SimpleLayoutBinding bind(@NonNull View view, @Nullable Object obj) {
        // The cast assumes the view was inflated from recharge_simple_layout.
        return (SimpleLayoutBinding) ViewDataBinding.bind(obj, view, R.layout.recharge_simple_layout);
    }

    @Deprecated
    @NonNull
    public static SimpleLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        return (SimpleLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.recharge_simple_layout, null, false, obj);
    }

    @NonNull
    public static SimpleLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // viewGroup may be null, and z decides whether the new root is attached to it.
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SimpleLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (SimpleLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.recharge_simple_layout, viewGroup, z, obj);
    }
}
