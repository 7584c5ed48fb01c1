/*
 * Abstract base for bindings of the linear_container layout. It holds the LinearLayout container
 * and provides static inflate and bind factories. Each factory without a component argument calls
 * its deprecated overload with DataBindingUtil.getDefaultComponent(). That overload calls
 * ViewDataBinding.inflateInternal or bind with the linear_container layout id and casts the
 * result. Subclasses such as TextPanelBinding pass the mapped views to the constructor.
 */
package app.creator.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class LinearContainerBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout container;

    public LinearContainerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout container
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        // The container is whichever LinearLayout the subclass took from its bindings array; this
        // class does no lookup of its own.
        this.container = container;
    }

    @NonNull
    public static LinearContainerBinding inflate(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LinearContainerBinding inflate(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
        // The cast requires the binding created for linear_container to be a
        // LinearContainerBinding; any other type throws ClassCastException.
        return (LinearContainerBinding)ViewDataBinding.inflateInternal(inflater, com.pelneren.moss.business.creator.impl.R.layout.linear_container, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LinearContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LinearContainerBinding inflate(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the new root is not added to any view
        // group.
        return (LinearContainerBinding)ViewDataBinding.inflateInternal(inflater, com.pelneren.moss.business.creator.impl.R.layout.linear_container, null, false, bindingComponent);
    }

    public static LinearContainerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LinearContainerBinding bind(@NonNull View view, @androidx.annotation.Nullable Object bindingComponent) {
        // Wraps a view that is already inflated instead of inflating a new one; the layout id
        // tells the library which binding to create.
        return (LinearContainerBinding)ViewDataBinding.bind(bindingComponent, view, com.pelneren.moss.business.creator.impl.R.layout.linear_container);
    }
}
