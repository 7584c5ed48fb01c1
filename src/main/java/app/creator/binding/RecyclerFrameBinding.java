/*
 * Abstract base for the recycler_frame layout binding. It holds a RecyclerView, a FrameLayout
 * container and the bindable RecyclerFrameHandler. Subclasses such as ActionFrameBinding implement
 * setItem, and getItem returns the stored handler. The static inflate and bind factories use the
 * default component when none is given, call ViewDataBinding with R.layout.recycler_frame and cast
 * the result to this type.
 */
package app.creator.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import panel.RecyclerFrameHandler;

public abstract class RecyclerFrameBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final FrameLayout container;

    /**
     * Set through setItem so that the dirty bit and rebind request happen with it; subclasses also
     * read it at click time.
     */
    @Bindable
    public RecyclerFrameHandler mItem;

    public RecyclerFrameBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
        , FrameLayout container
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.container = container;
    }

    /**
     * Implementations store the handler in mItem and request a rebind; null means taps are ignored
     * in ActionFrameBinding.
     */
    public abstract void setItem(@androidx.annotation.Nullable RecyclerFrameHandler Item);

    @androidx.annotation.Nullable
    public RecyclerFrameHandler getItem() {
        return mItem;
    }

    @NonNull
    public static RecyclerFrameBinding inflate(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RecyclerFrameBinding inflate(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
        // The cast requires the binding created for recycler_frame to be a RecyclerFrameBinding,
        // or it throws ClassCastException.
        return (RecyclerFrameBinding)ViewDataBinding.inflateInternal(inflater, com.pelneren.moss.business.creator.impl.R.layout.recycler_frame, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RecyclerFrameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RecyclerFrameBinding inflate(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object bindingComponent) {
        // No parent and attachToRoot false, so the root is returned detached.
        return (RecyclerFrameBinding)ViewDataBinding.inflateInternal(inflater, com.pelneren.moss.business.creator.impl.R.layout.recycler_frame, null, false, bindingComponent);
    }

    public static RecyclerFrameBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RecyclerFrameBinding bind(@NonNull View view, @androidx.annotation.Nullable Object bindingComponent) {
        // Wraps an existing recycler_frame view without inflating.
        return (RecyclerFrameBinding)ViewDataBinding.bind(bindingComponent, view, com.pelneren.moss.business.creator.impl.R.layout.recycler_frame);
    }
}
