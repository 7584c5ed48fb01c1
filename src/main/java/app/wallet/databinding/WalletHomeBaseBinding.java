/*
 * Declares the shared shape of the bindings for the wallet_home layout: the title and subtitle
 * text views, two bindable inputs with getters and abstract setters, and static helpers that
 * inflate or bind that layout. Each helper without a component argument forwards to the overload
 * that takes one, passing DataBindingUtil's default component. The final call goes through
 * ViewDataBinding, which builds the binding class registered for the layout, and that result is
 * cast to this type.
 */
package app.wallet.databinding;

import wallet.subscription.PackageAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelneren.moss.business.wallet.impl.R;

import androidx.annotation.Nullable;

public abstract class WalletHomeBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;
    /**
     * Subclasses write these fields in their setters and then mark dirty bits. Assigning a field
     * without that step leaves the views stale until some other change causes a rebind.
     */
    @Bindable
    protected PackageAdapter.PackageViewData primaryHandler;
    @Bindable
    protected PackageAdapter.PackageViewHolder secondaryHandler;

    /**
     * localFieldCount is the number of observable slots the subclass handles in onFieldChange;
     * WalletBannerBinding passes 2.
     */
    public WalletHomeBaseBinding(final Object bindingComponent, final View root, final int localFieldCount,
                                          final TextView titleView, final TextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

    @NonNull
    public static WalletHomeBaseBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WalletHomeBaseBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
                                                      final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static WalletHomeBaseBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root,
                                                      final boolean attachToRoot, @Nullable final Object bindingComponent) {
        // Inflates wallet_home, attaching it to root only when attachToRoot is true, and returns
        // the binding the framework creates for it.
        return (WalletHomeBaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.wallet_home, root, attachToRoot, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static WalletHomeBaseBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final Object bindingComponent) {
        return (WalletHomeBaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.wallet_home, null, false, bindingComponent);
    }

    public static WalletHomeBaseBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WalletHomeBaseBinding bind(@NonNull final View view, @Nullable final Object bindingComponent) {
        // Builds the binding for a view that is already inflated, using the wallet_home layout id
        // to choose the binding class.
        return (WalletHomeBaseBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.wallet_home);
    }

    @Nullable
    public PackageAdapter.PackageViewData getPrimaryHandler() {
        return this.primaryHandler;
    }

    public abstract void setPrimaryHandler(@Nullable final PackageAdapter.PackageViewData primaryHandler);

    @Nullable
    public PackageAdapter.PackageViewHolder getSecondaryHandler() {
        return this.secondaryHandler;
    }

    public abstract void setSecondaryHandler(@Nullable final PackageAdapter.PackageViewHolder p0);
}
