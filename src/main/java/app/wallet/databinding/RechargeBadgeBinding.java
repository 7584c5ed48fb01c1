/*
 * Abstract data-binding holder for the recharge_promotion_badge layout that exposes its icon and
 * label views, with static factories that inflate the layout or bind an existing view from it.
 * Overloads without a component use DataBindingUtil's default one and delegate to the deprecated
 * forms. Those pass the layout id to ViewDataBinding and cast the result.
 */
package app.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelneren.moss.business.wallet.impl.R;

import androidx.annotation.Nullable;

public abstract class RechargeBadgeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView label;

    /**
     * Both views arrive already located by the concrete subclass, and the int is the
     * observed-field count given to ViewDataBinding.
     */
    public RechargeBadgeBinding(Object obj, View view, int i, ImageView imageView, TextView textView) {
        super(obj, view, i);
        this.icon = imageView;
        this.label = textView;
    }

    public static RechargeBadgeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RechargeBadgeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RechargeBadgeBinding bind(@NonNull View view, @Nullable Object obj) {
        // The cast assumes the view was inflated from recharge_promotion_badge.
        return (RechargeBadgeBinding) ViewDataBinding.bind(obj, view, R.layout.recharge_promotion_badge);
    }

    @Deprecated
    @NonNull
    public static RechargeBadgeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        return (RechargeBadgeBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.recharge_promotion_badge, null, false, obj);
    }

    /**
     * Attaches the new root to viewGroup only when z is true, and viewGroup may be null.
     */
    @NonNull
    public static RechargeBadgeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RechargeBadgeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (RechargeBadgeBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.recharge_promotion_badge, viewGroup, z, obj);
    }
}
