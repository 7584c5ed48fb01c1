/*
 * Declares the binding for the creator_detail layout. It holds a final reference to each named
 * view of that layout and two bindable variables: a SelectMediaPanelViewModel and a
 * SelectMediaPanelFragment used as click handler. Static factories either inflate
 * R.layout.creator_detail or attach to an already inflated view. The overloads without a component
 * argument pass DataBindingUtil's default component to the overloads that take one. Subclasses
 * supply the two setters, so a concrete binding decides what a new variable value does to the
 * views.
 */
package app.creator.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelneren.moss.business.creator.impl.R;
import com.pelneren.moss.common.ui.max.MaxHeightLinearLayout;
import com.pelneren.moss.common.uikit.widget.CommonButton;
import app.selectmedia.SelectMediaPanelFragment;
import app.selectmedia.SelectMediaPanelViewModel;

public abstract class CreatorDetailBinding2 extends ViewDataBinding {
  @NonNull
  public final CommonButton actionButton;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final LinearLayout rowOneLayout;

  @NonNull
  public final LinearLayout rowThreeLayout;

  @NonNull
  public final LinearLayout rowTwoLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final MaxHeightLinearLayout maxHeightLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayout rowFiveLayout;

  @NonNull
  public final LinearLayout rowFourLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Read back by getViewModel. Assign it through setViewModel, because in
   * CreatorDetailBindingImpl2 only the setter marks the views dirty and schedules a rebind.
   */
  @Bindable
  public SelectMediaPanelViewModel mViewModel;

  /**
   * Read back by getClickHandler. In CreatorDetailBindingImpl2 the setter only stores it, without
   * scheduling any rebind.
   */
  @Bindable
  public SelectMediaPanelFragment mClickHandler;

  /**
   * The view parameters come in a different order from the field declarations, starting with the
   * title view and ending with the counter text. A subclass must pass views in this parameter
   * order, or two views of the same type end up in each other's fields. _localFieldCount tells
   * ViewDataBinding how many observed fields the subclass registers.
   */
  public CreatorDetailBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, CommonButton actionButton, ConstraintLayout contentLayout, View divider,
      FrameLayout fragmentContainer, LinearLayout footerLayout, MaxHeightLinearLayout maxHeightLayout,
      LinearLayout detailLayout, RecyclerView recyclerView, FrameLayout bannerContainer,
      LinearLayout rowOneLayout, LinearLayout rowTwoLayout, LinearLayout rowThreeLayout,
      LinearLayout rowFourLayout, LinearLayout rowFiveLayout, TextView footerText,
      TextView counterText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.fragmentContainer = fragmentContainer;
    this.footerLayout = footerLayout;
    this.maxHeightLayout = maxHeightLayout;
    this.detailLayout = detailLayout;
    this.recyclerView = recyclerView;
    this.bannerContainer = bannerContainer;
    this.rowOneLayout = rowOneLayout;
    this.rowTwoLayout = rowTwoLayout;
    this.rowThreeLayout = rowThreeLayout;
    this.rowFourLayout = rowFourLayout;
    this.rowFiveLayout = rowFiveLayout;
    this.footerText = footerText;
    this.counterText = counterText;
  }

  /**
   * In CreatorDetailBindingImpl2 this sets the view-model dirty bit, notifies property observers
   * and requests a rebind.
   */
  public abstract void setViewModel(@androidx.annotation.Nullable SelectMediaPanelViewModel viewModel);

  @androidx.annotation.Nullable
  public SelectMediaPanelViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Subclasses decide whether a new handler triggers a rebind; CreatorDetailBindingImpl2 does not.
   */
  public abstract void setClickHandler(@androidx.annotation.Nullable SelectMediaPanelFragment clickHandler);

  @androidx.annotation.Nullable
  public SelectMediaPanelFragment getClickHandler() {
    return mClickHandler;
  }

  /**
   * Inflates with no parent and without attaching, using the default binding component.
   */
  @NonNull
  public static CreatorDetailBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a non-null root the layout root takes its layout parameters from that parent;
   * attachToRoot also adds it as a child.
   */
  @NonNull
  public static CreatorDetailBinding2 inflate(@NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CreatorDetailBinding2 inflate(@NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
    // The layout id fixed here is the one bind checks against, so both paths create the same
    // binding type.
    return ViewDataBinding.<CreatorDetailBinding2>inflateInternal(inflater, R.layout.creator_detail, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CreatorDetailBinding2 inflate(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<CreatorDetailBinding2>inflateInternal(inflater, R.layout.creator_detail, null, false, component);
  }

  /**
   * Expects a view that was inflated from creator_detail.
   */
  public static CreatorDetailBinding2 bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CreatorDetailBinding2 bind(@NonNull View view, @androidx.annotation.Nullable Object component) {
    // The base lookup is keyed on R.layout.creator_detail, so the cast holds only for a view of
    // that layout.
    return (CreatorDetailBinding2)bind(component, view, R.layout.creator_detail);
  }
}
