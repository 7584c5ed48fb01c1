/*
 * Declares the typed view holder for the panel_layout layout: seven view fields, one bindable
 * AssetAdapter.AssetItem state, and static inflate and bind factories. The factories go through
 * ViewDataBinding.inflateInternal or bind with R.layout.panel_layout. The library supplies the
 * concrete subclass, which fills the fields and implements setState. A caller creates the binding
 * and then sets the state, so the subclass can refresh the image, title and visibility.
 */
package app.creator.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelneren.moss.business.creator.impl.R;

import androidx.annotation.Nullable;
import app.media.AssetAdapter;

public abstract class PanelLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout actionRow;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout footer;

  @NonNull
  public final FrameLayout header;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Writing this field directly skips the dirty bit and the rebind request that setState performs
   * in the subclass. getState returns whatever is stored here, which is null until set.
   */
  @Bindable
  public AssetAdapter.AssetItem mState;

  /**
   * The parameters come in a different order from the fields, and a subclass must pass the views
   * in this parameter order, for example container first and footer last.
   */
  public PanelLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, FrameLayout header, ImageView image, FrameLayout actionRow,
      TextView title, TextView subtitle, FrameLayout footer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionRow = actionRow;
    this.container = container;
    this.footer = footer;
    this.header = header;
    this.image = image;
    this.subtitle = subtitle;
    this.title = title;
  }

  public abstract void setState(@Nullable AssetAdapter.AssetItem state);

  @Nullable
  public AssetAdapter.AssetItem getState() {
    return mState;
  }

  @NonNull
  public static PanelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PanelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PanelLayoutBinding>inflateInternal(inflater, R.layout.panel_layout, null, false, component);
  }

  /**
   * Passing a parent with attachToRoot false lets the root take layout params from that parent
   * without being added to it.
   */
  @NonNull
  public static PanelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PanelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PanelLayoutBinding>inflateInternal(inflater, R.layout.panel_layout, root, attachToRoot, component);
  }

  public static PanelLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PanelLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (PanelLayoutBinding)bind(component, view, R.layout.panel_layout);
  }
}
