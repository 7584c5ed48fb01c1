/*
 * Gives typed access to a list_item view tree holding an emptyIcon ImageView and a RecyclerView,
 * plus a bindable ListViewModel. The short inflate and bind overloads add
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones, which pass list_item
 * to ViewDataBinding. A subclass implements setViewModel.
 */
package app.creator.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import list.ListViewModel;

public abstract class ListItemBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Both views are assigned once in the constructor and never replaced. The NonNull promise is
     * not checked there.
     */
    @androidx.annotation.NonNull
    public final ImageView emptyIcon;
    @androidx.annotation.NonNull
    public final RecyclerView recyclerView;

    // variables

    @androidx.databinding.Bindable
    public ListViewModel mViewModel;

    // methods
    public abstract void setViewModel(@androidx.annotation.Nullable ListViewModel ViewModel);

    /**
     * Returns the last stored model, which is null before setViewModel. Reading it triggers no
     * rebind.
     */
    @androidx.annotation.Nullable
    public ListViewModel getViewModel() {
        return mViewModel;
    }

    // inflate
    @androidx.annotation.NonNull
    public static ListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the caller adds getRoot() to a parent
        // itself.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    public static ListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // A non-null root supplies layout params, and attachToRoot true also adds the tree to
        // root.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static ListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        // This is where list_item is inflated for this class. The cast relies on the library
        // returning a ListItemBinding for that layout.
        return (ListItemBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.pelneren.moss.business.creator.impl.R.layout.list_item, root, attachToRoot, component);
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static ListItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        return (ListItemBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.pelneren.moss.business.creator.impl.R.layout.list_item, null, false, component);
    }


    // bind
    public static ListItemBinding bind(@androidx.annotation.NonNull android.view.View view) {
        // Binds an existing list_item tree using the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemBinding bind(@androidx.annotation.NonNull android.view.View view, @androidx.annotation.Nullable Object component) {
        return (ListItemBinding) androidx.databinding.ViewDataBinding.bind(component, view, com.pelneren.moss.business.creator.impl.R.layout.list_item);
    }

    /**
     * The views follow component, view and fieldCount in field declaration order, so a subclass
     * must pass emptyIcon before recyclerView.
     */
    public ListItemBinding(Object component, View view, int fieldCount,
                              ImageView emptyIcon, RecyclerView recyclerView) {
        super(component, view, fieldCount);
        this.emptyIcon = emptyIcon;
        this.recyclerView = recyclerView;
    }
}
