/*
 * Declares the typed view holder for the creator_panel layout. Public final fields expose the
 * laid-out views, and two bindable variables hold an album browser view model and the fragment
 * that receives clicks. Static inflate and bind factories build instances by delegating to
 * ViewDataBinding.inflateInternal or bind with R.layout.creator_panel, and the data binding
 * library returns the concrete subclass. That subclass fills these fields through the constructor
 * and implements the abstract setters. Callers set the view model and click handler after creating
 * the binding, and the subclass pushes values into the views on its next rebind.
 */
package app.creator.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

import album.select.AlbumBrowserFragment;
import album.select.AlbumBrowserViewModel;
import androidx.annotation.Nullable;

public abstract class CreatorPanelBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final FrameLayout footerContainer;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final MaxHeightLinearLayout menuLayout;

  @NonNull
  public final FrameLayout bottomContainer;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final CommonButton retryButton;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final View divider;

  /**
   * Writing this field directly skips the dirty bit and the rebind request that setViewModel
   * performs in the subclass, so the views would not refresh.
   */
  @Bindable
  public AlbumBrowserViewModel mViewModel;

  @Bindable
  public AlbumBrowserFragment mClickHandler;

  /**
   * Arguments are stored by position, not by parameter name: bottomLocalRecycler becomes list and
   * topContainer becomes bottomContainer. A subclass must therefore pass the views in exactly this
   * order.
   */
  public CreatorPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView bottomLocalRecycler, LinearLayout header, ImageView image,
      CommonButton retryButton, ConstraintLayout content, View divider, ImageView icon,
      FrameLayout footerContainer, MaxHeightLinearLayout menuLayout, LinearLayout emptyLayout,
      RecyclerView secondList, FrameLayout topContainer, TextView subtitleView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = bottomLocalRecycler;
    this.header = header;
    this.image = image;
    this.retryButton = retryButton;
    this.content = content;
    this.divider = divider;
    this.icon = icon;
    this.footerContainer = footerContainer;
    this.menuLayout = menuLayout;
    this.emptyLayout = emptyLayout;
    this.secondList = secondList;
    this.bottomContainer = topContainer;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  public abstract void setViewModel(@Nullable AlbumBrowserViewModel viewModel);

  @Nullable
  public AlbumBrowserViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setClickHandler(@Nullable AlbumBrowserFragment clickHandler);

  @Nullable
  public AlbumBrowserFragment getClickHandler() {
    return mClickHandler;
  }

  /**
   * Inflates without a parent, so the returned root gets no layout params from a container; use
   * the three-argument overload to inflate against a parent.
   */
  @NonNull
  public static CreatorPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CreatorPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CreatorPanelBinding>inflateInternal(inflater, R.layout.creator_panel, null, false, component);
  }

  @NonNull
  public static CreatorPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CreatorPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CreatorPanelBinding>inflateInternal(inflater, R.layout.creator_panel, root, attachToRoot, component);
  }

  /**
   * Wraps a view already inflated from creator_panel instead of inflating a new one, resolving it
   * through R.layout.creator_panel with the default component.
   */
  public static CreatorPanelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CreatorPanelBinding bind(@NonNull View view, @Nullable Object component) {
    return (CreatorPanelBinding)bind(component, view, R.layout.creator_panel);
  }
}
