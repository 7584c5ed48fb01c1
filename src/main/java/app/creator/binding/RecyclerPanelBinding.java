/*
 * Abstract base for the recycler_panel layout binding. It holds a RecyclerView, a title TextView,
 * a FrameLayout container and the bindable RecyclerPanelHandler. Subclasses such as
 * ActionPanelBinding implement setItem, and getItem returns the stored handler. The static
 * factories use DataBindingUtil.getDefaultComponent() when no component is given, call
 * ViewDataBinding with R.layout.recycler_panel and cast the result to this type.
 */
package app.creator.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import panel.RecyclerPanelHandler;

public abstract class RecyclerPanelBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final FrameLayout container;

    /**
     * Set through setItem so the dirty bit and rebind request go with it; ActionPanelBinding reads
     * it again at each tap.
     */
    @Bindable
    public RecyclerPanelHandler mItem;

    public RecyclerPanelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
        , TextView titleView
        , FrameLayout container
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.container = container;
    }

    /**
     * Implementations store the handler and request a rebind; a null handler makes
     * ActionPanelBinding ignore taps.
     */
    public abstract void setItem(@androidx.annotation.Nullable RecyclerPanelHandler Item);

    @androidx.annotation.Nullable
    public RecyclerPanelHandler getItem() {
        return mItem;
    }

    @NonNull
    public static RecyclerPanelBinding inflate(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RecyclerPanelBinding inflate(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
        // The cast requires the binding created for recycler_panel to be a RecyclerPanelBinding,
        // or it throws ClassCastException.
        return (RecyclerPanelBinding)ViewDataBinding.inflateInternal(inflater, com.pelneren.moss.business.creator.impl.R.layout.recycler_panel, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RecyclerPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RecyclerPanelBinding inflate(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object bindingComponent) {
        // No parent and attachToRoot false, so the inflated root stays detached.
        return (RecyclerPanelBinding)ViewDataBinding.inflateInternal(inflater, com.pelneren.moss.business.creator.impl.R.layout.recycler_panel, null, false, bindingComponent);
    }

    public static RecyclerPanelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RecyclerPanelBinding bind(@NonNull View view, @androidx.annotation.Nullable Object bindingComponent) {
        // Wraps an existing recycler_panel view instead of inflating one.
        return (RecyclerPanelBinding)ViewDataBinding.bind(bindingComponent, view, com.pelneren.moss.business.creator.impl.R.layout.recycler_panel);
    }
}
