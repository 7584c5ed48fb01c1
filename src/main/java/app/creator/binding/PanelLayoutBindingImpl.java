/*
 * Binds one asset entry to the panel_layout views. setState stores an AssetAdapter.AssetItem, sets
 * a dirty bit and requests a rebind, and executeBindings turns the state into an image load, an
 * index label and two visibility toggles. Nothing is observed, so values are read only when
 * setState or invalidateAll marks the binding dirty. A change inside the same state object
 * therefore shows only after setState is called again. The dirty mask is guarded by synchronizing
 * on this binding.
 */
package app.creator.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelneren.moss.business.creator.impl.R;

import androidx.annotation.Nullable;
import app.media.AssetAdapter;
import adapters.TextBinder;
import binding.BR;
import select.asset.AssetItem;
import androidx.appcompat.content.res.AppCompatResources;
import ui.ImageLoader;

public class PanelLayoutBindingImpl extends PanelLayoutBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.header, 5);
    sViewsWithIds.put(R.id.subtitle, 6);
    sViewsWithIds.put(R.id.container, 7);
  }

  // views
  @NonNull
  public final FrameLayout mboundView0;
  // dirty flag
  public long mDirtyFlags = -1L;

  public PanelLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  public PanelLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // With 0 local fields nothing is registered for observation, so onFieldChange has no cases and
    // always returns false.
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[7]
        , (FrameLayout) bindings[5]
        , (android.widget.ImageView) bindings[1]
        , (FrameLayout) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (TextView) bindings[6]
        , (FrameLayout) bindings[2]
        );
    this.image.setTag(null);
    // Slot 0 is the root FrameLayout, kept here because the base class has no field for it.
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.actionRow.setTag(null);
    this.title.setTag(null);
    this.footer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The bits are 0x1 for a new state and 0x2 for a full rebind; the single update mask 0x3
      // covers both, so either one runs the whole update.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // setVariable routes BR.state here; the cast throws ClassCastException for a value of another
    // type, and any other id returns false.
    if (BR.state == variableId) {
      setState((AssetAdapter.AssetItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setState(@Nullable AssetAdapter.AssetItem State) {
    this.mState = State;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.state);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String stateGetAssetIndexJavaLangString = null;
    int stateGetAssetIndexInt = 0;
    int actionRowVisibility = 0;
    int footerVisibility = 0;
    java.lang.String stateGetAssetCoverUrl = null;
    AssetItem stateGetAssetAsset = null;
    // With a null state the defaults apply: not selected, index 0 shown as "0" and no asset.
    // actionRow and footer are then GONE, and the image loads a null URL with the placeholder.
    AssetAdapter.AssetItem state = mState;
    boolean stateGetAssetIsSelected = false;
    boolean stateGetAssetAssetIsVideo = false;

    if ((dirtyFlags & 0x3L) != 0) {
      if (state != null) {
        // read state.getSelected()
        stateGetAssetIsSelected = state.getSelected();
        // read state.getIndex()
        stateGetAssetIndexInt = state.getIndex();
        // read state.getAssetItem()
        stateGetAssetAsset = state.getAssetItem();
      }
    if((dirtyFlags & 0x3L) != 0) {
      if(stateGetAssetIsSelected) {
          dirtyFlags |= 0x8L;
      }
      else {
          dirtyFlags |= 0x4L;
      }
    }
        // read state.getSelected() ? View.VISIBLE : View.GONE
        actionRowVisibility = ((stateGetAssetIsSelected) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        // read String.valueOf(state.getIndex())
        stateGetAssetIndexJavaLangString = java.lang.String.valueOf(stateGetAssetIndexInt);

        // getAssetItem() returns select.asset.AssetItem, a separate type from the
        // AssetAdapter.AssetItem state. A null asset leaves isVideo false and the cover URL null.
        if (stateGetAssetAsset != null) {
          // read state.getAssetItem().isVideo()
          stateGetAssetAssetIsVideo = stateGetAssetAsset.isVideo();
          // read state.getAssetItem().getFallbackCoverUrl()
          stateGetAssetCoverUrl = stateGetAssetAsset.getFallbackCoverUrl();
        }
      if((dirtyFlags & 0x3L) != 0) {
      if(stateGetAssetAssetIsVideo) {
          dirtyFlags |= 0x20L;
      }
      else {
          dirtyFlags |= 0x10L;
      }
      }
        // read state.getAssetItem().isVideo() ? View.VISIBLE : View.GONE
        footerVisibility = ((stateGetAssetAssetIsVideo) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    // All four views update together under 0x3. For example, a selected state with index 3 and a
    // video asset shows actionRow and footer and sets the title to "3". The same placeholder
    // drawable is passed in two positions of loadImage and is looked up from resources on each
    // pass.
    if ((dirtyFlags & 0x3L) != 0) {
      ImageLoader.loadImage(this.image, stateGetAssetCoverUrl, null, null, false, false, true, false, AppCompatResources.getDrawable(this.image.getContext(), R.drawable.image_placeholder), 0, AppCompatResources.getDrawable(this.image.getContext(), R.drawable.image_placeholder), 0, 0.0f, false, false, false, null, null, null, false);
      this.actionRow.setVisibility(actionRowVisibility);
      TextBinder.setText(this.title, stateGetAssetIndexJavaLangString);
      this.footer.setVisibility(footerVisibility);
    }
  }
}
