/*
 * Declares the binding for the creator_item layout, with two image views and one bindable
 * AssetDeleteAdapter.AssetDeleteItem. Static factories either inflate R.layout.creator_item or
 * attach to an already inflated view. Overloads without a component pass DataBindingUtil's default
 * component. A subclass supplies setViewModel, so what a new item does to the icons is decided
 * there.
 */
package app.creator.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelneren.moss.business.creator.impl.R;
import app.media.AssetDeleteAdapter;

public abstract class CreatorItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  /**
   * Read back by getViewModel. Assign it through setViewModel so the subclass can react to the
   * change.
   */
  @Bindable
  public AssetDeleteAdapter.AssetDeleteItem mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observed fields the subclass registers.
   */
  public CreatorItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView leftIcon, ImageView rightIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
  }

  public abstract void setViewModel(@androidx.annotation.Nullable AssetDeleteAdapter.AssetDeleteItem viewModel);

  @androidx.annotation.Nullable
  public AssetDeleteAdapter.AssetDeleteItem getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates with no parent, so layout parameters declared on the layout root are not resolved
   * against any parent. Callers that have a parent should use the overload that takes one.
   */
  @NonNull
  public static CreatorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a non-null root the layout root takes its layout parameters from that parent;
   * attachToRoot also adds it as a child.
   */
  @NonNull
  public static CreatorItemBinding inflate(@NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CreatorItemBinding inflate(@NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
    // The layout id fixed here is the one bind checks against, so both paths create the same
    // binding type.
    return ViewDataBinding.<CreatorItemBinding>inflateInternal(inflater, R.layout.creator_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CreatorItemBinding inflate(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<CreatorItemBinding>inflateInternal(inflater, R.layout.creator_item, null, false, component);
  }

  /**
   * Expects a view that was inflated from creator_item.
   */
  public static CreatorItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CreatorItemBinding bind(@NonNull View view, @androidx.annotation.Nullable Object component) {
    // The base lookup is keyed on R.layout.creator_item, so the cast holds only for a view of that
    // layout.
    return (CreatorItemBinding)bind(component, view, R.layout.creator_item);
  }
}
