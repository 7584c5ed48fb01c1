/*
 * Holds the pager, its content column and the enclosing scroll view of the pager layout, plus the
 * bindable pager model. Static factories inflate or bind that layout. Overloads without a
 * component fetch the default one from DataBindingUtil and forward, ending in ViewDataBinding
 * calls with the pager layout resource. The getter returns the stored model, while setting it is
 * left to a subclass.
 */
package app.wallet.databinding;

import wallet.subscription.PagerViewModel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

import com.pelneren.moss.business.wallet.impl.R;

public abstract class PagerLayoutBinding extends androidx.databinding.ViewDataBinding {

    @androidx.databinding.Bindable
    public PagerViewModel viewModel;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * The parameter order is pager, contentLayout, scrollView, which differs from the field
     * declaration order, so subclasses must pass views in this parameter order.
     */
    public PagerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ViewPager2 pager
            , LinearLayout contentLayout, NestedScrollView scrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pager = pager;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
    }


    /**
     * Abstract here, so a subclass decides how the model is stored and when a rebind is requested.
     */
    public abstract void setViewModel(@androidx.annotation.Nullable PagerViewModel viewModel);
    @androidx.annotation.Nullable
    public PagerViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
                public static PagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
                    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
                }
                @NonNull
                public static PagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
                @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
                    // With attachToRoot true the inflated view is added to root; with false, root
                    // only supplies layout parameters.
                    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
                }
                @Deprecated
                @NonNull
                public static PagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                              @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
                    // Casts the result, so inflating the pager layout must yield a
                    // PagerLayoutBinding or a ClassCastException follows.
                    return (PagerLayoutBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.pager_layout, root, attachToRoot, bindingComponent);
                }
                @Deprecated
                @NonNull
                public static PagerLayoutBinding inflate(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object bindingComponent) {
                    return (PagerLayoutBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.pager_layout, null, false, bindingComponent);
                }
                public static PagerLayoutBinding bind(@NonNull View view) {
                    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
                }
                @Deprecated
                public static PagerLayoutBinding bind(@NonNull View view, @androidx.annotation.Nullable Object bindingComponent) {
                    // Wraps a pager layout view that is already inflated rather than inflating a
                    // new one.
                    return (PagerLayoutBinding)androidx.databinding.ViewDataBinding.bind(bindingComponent, view, R.layout.pager_layout);
                }
            }
