/*
 * Declares the binding for the creator_list layout: a RecyclerView, the root ConstraintLayout, and
 * one bindable CreatorListViewModel. Static factories either inflate R.layout.creator_list or
 * attach to an already inflated view. Overloads without a component pass DataBindingUtil's default
 * component. The concrete setter lives in CreatorListBindingImpl, where it only stores the model.
 */
package app.creator.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelneren.moss.business.creator.impl.R;
import creatorlist.CreatorListViewModel;

public abstract class CreatorListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Read back by getViewModel. Nothing in CreatorListBindingImpl observes it, so setting it does
   * not update any view by itself.
   */
  @Bindable
  public CreatorListViewModel mViewModel;

  /**
   * _localFieldCount is the number of observed fields; CreatorListBindingImpl passes 0.
   */
  public CreatorListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
  }

  /**
   * In CreatorListBindingImpl this only stores the model; no rebind is requested.
   */
  public abstract void setViewModel(@androidx.annotation.Nullable CreatorListViewModel viewModel);

  @androidx.annotation.Nullable
  public CreatorListViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates with no parent and without attaching, using the default binding component.
   */
  @NonNull
  public static CreatorListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a non-null root the layout root takes its layout parameters from that parent;
   * attachToRoot also adds it as a child.
   */
  @NonNull
  public static CreatorListBinding inflate(@NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CreatorListBinding inflate(@NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
    // The layout id fixed here is the one bind checks against, so both paths create the same
    // binding type.
    return ViewDataBinding.<CreatorListBinding>inflateInternal(inflater, R.layout.creator_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CreatorListBinding inflate(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<CreatorListBinding>inflateInternal(inflater, R.layout.creator_list, null, false, component);
  }

  /**
   * Expects a view that was inflated from creator_list.
   */
  public static CreatorListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CreatorListBinding bind(@NonNull View view, @androidx.annotation.Nullable Object component) {
    // The base lookup is keyed on R.layout.creator_list, so the cast holds only for a view of that
    // layout.
    return (CreatorListBinding)bind(component, view, R.layout.creator_list);
  }
}
