/*
 * Declares the binding for the creator_panel layout, with no bindable variables. It holds a nested
 * CreatorBottomPanelBinding for an included layout, a NestedScrollView and the root FrameLayout.
 * Static factories either inflate R.layout.creator_panel or attach to an already inflated view.
 * Overloads without a component pass DataBindingUtil's default component.
 */
package app.creator.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelneren.moss.business.creator.impl.R;

public abstract class CreatorPanelBinding2 extends ViewDataBinding {
  /**
   * A binding object rather than a view, so its own views are reached through it.
   * CreatorPanelBindingImpl2 forwards invalidation, lifecycle owner and rebinding to it.
   */
  @NonNull
  public final CreatorBottomPanelBinding bottomPanel;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final FrameLayout panelContainer;

  /**
   * _localFieldCount is the number of observed fields; CreatorPanelBindingImpl2 passes 1, the slot
   * used for the bottom panel.
   */
  public CreatorPanelBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      CreatorBottomPanelBinding bottomPanel, FrameLayout panelContainer,
      NestedScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomPanel = bottomPanel;
    this.panelContainer = panelContainer;
    this.scrollView = scrollView;
  }

  /**
   * Inflates with no parent and without attaching, using the default binding component.
   */
  @NonNull
  public static CreatorPanelBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a non-null root the layout root takes its layout parameters from that parent;
   * attachToRoot also adds it as a child.
   */
  @NonNull
  public static CreatorPanelBinding2 inflate(@NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CreatorPanelBinding2 inflate(@NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
    // The layout id fixed here is the one bind checks against, so both paths create the same
    // binding type.
    return ViewDataBinding.<CreatorPanelBinding2>inflateInternal(inflater, R.layout.creator_panel, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CreatorPanelBinding2 inflate(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
    return ViewDataBinding.<CreatorPanelBinding2>inflateInternal(inflater, R.layout.creator_panel, null, false, component);
  }

  /**
   * Expects a view that was inflated from creator_panel.
   */
  public static CreatorPanelBinding2 bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CreatorPanelBinding2 bind(@NonNull View view, @androidx.annotation.Nullable Object component) {
    // The base lookup is keyed on R.layout.creator_panel, so the cast holds only for a view of
    // that layout.
    return (CreatorPanelBinding2)bind(component, view, R.layout.creator_panel);
  }
}
