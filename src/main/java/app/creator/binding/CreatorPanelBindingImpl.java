/*
 * Implements the creator panel binding by tracking what changed in a bit mask and pushing only the
 * affected values into the views. Setting the view model or click handler, a LiveData change
 * reported through onFieldChange, or invalidateAll sets bits in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears the mask, re-reads and re-registers each affected LiveData
 * of the view model, and updates visibility, list contents and text. Clicks on the header, image
 * and retry button arrive in onClick with a source id and are forwarded to the current click
 * handler. The mask is guarded by synchronizing on this binding.
 */
package app.creator.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pelneren.moss.business.creator.impl.R;

import java.util.List;

import album.select.AlbumBrowserFragment;
import album.select.AlbumBrowserViewModel;
import androidx.annotation.Nullable;
import adapters.TextBinder;
import callback.ClickListener;
import binding.BR;
import localmedia.LocalMediaLoader;
import localmedia.MediaItem;
import text.TextViewAdapters;
import ui.BindingCallback;
import adapters.ViewAdapters;

public class CreatorPanelBindingImpl extends CreatorPanelBinding implements ClickListener.Listener {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.divider, 9);
    sViewsWithIds.put(R.id.icon, 10);
    sViewsWithIds.put(R.id.bottom_container, 11);
    sViewsWithIds.put(R.id.content, 12);
    sViewsWithIds.put(R.id.footer_container, 13);
  }

  // callback impls
  @Nullable
  public final BindingCallback mCallbackTop;

  /**
   * Each callback wraps this binding with a source id: top uses 1 (header, toggleExpanded), more
   * uses 2 (image, dismissPanel) and retry uses 3 (retry button, commitAndDismiss).
   */
  @Nullable
  public final BindingCallback mCallbackRetry;

  @Nullable
  public final BindingCallback mCallbackMore;

  // dirty flag
  public long mDirtyFlags = -1L;

  /**
   * mDirtyFlags bits are 0x1 items, 0x2 loading, 0x4 result, 0x8 refreshing and 0x10 errorMessage
   * for LiveData changes, 0x20 for a new view model, 0x40 for a new click handler and 0x80 for a
   * full rebind. The mask starts as -1 but the constructor replaces it with 0x80 through
   * invalidateAll. mapBindings fills a 14-slot array from the root view.
   */
  public CreatorPanelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  public CreatorPanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 5 is the local field count, one slot for each observed LiveData id 0 to 4 that
    // updateLiveDataRegistration and onFieldChange use.
    super(bindingComponent, root, 5
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (LinearLayout) bindings[1]
        , (ImageView) bindings[3]
        , (com.pelneren.moss.common.uikit.widget.CommonButton) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
        , (android.view.View) bindings[9]
        , (ImageView) bindings[10]
        , (FrameLayout) bindings[13]
        , (com.pelneren.moss.common.ui.max.MaxHeightLinearLayout) bindings[0]
        , (LinearLayout) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (FrameLayout) bindings[11]
        , (TextView) bindings[2]
        , (TextView) bindings[6]
        );
    // Clears the per-view tags that mapBindings used to find these views; setRootTag then records
    // this binding on the root.
    this.list.setTag(null);
    this.header.setTag(null);
    this.image.setTag(null);
    this.retryButton.setTag(null);
    this.menuLayout.setTag(null);
    this.emptyLayout.setTag(null);
    this.secondList.setTag(null);
    this.titleView.setTag(null);
    this.subtitleView.setTag(null);
    setRootTag(root);
    // listeners
    mCallbackTop = new ClickListener(this, 1);
    mCallbackRetry = new ClickListener(this, 3);
    mCallbackMore = new ClickListener(this, 2);
    // Marks everything dirty, so the first executeBindings installs the click callbacks and text
    // options and reads every LiveData.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs: 0x80 alone is enough because every update mask in executeBindings
      // includes it, for example 0xa1 = 0x80 | 0x20 | 0x1.
      mDirtyFlags = 0x80L;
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
    // Returns false for ids other than viewModel and clickHandler, so the caller can tell the
    // variable does not belong to this layout. A value of the wrong type throws ClassCastException
    // from the cast.
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((AlbumBrowserViewModel) variable);
    }
    else if (BR.clickHandler == variableId) {
      setClickHandler((AlbumBrowserFragment) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable AlbumBrowserViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x20 is part of every view-model mask, so a new view model re-reads and re-registers all
      // five LiveData fields on the next pass.
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setClickHandler(@Nullable AlbumBrowserFragment ClickHandler) {
    this.mClickHandler = ClickHandler;
    synchronized(this) {
      // 0x40 is in no update mask, so no view is touched. onClick reads mClickHandler when the
      // click happens, so a new handler takes effect without a view update.
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(BR.clickHandler);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the id that executeBindings gave to updateLiveDataRegistration; an id
    // without a case returns false, so nothing is marked dirty.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelItems((MutableLiveData<List<MediaItem>>) object, fieldId);
      case 1 :
        return onChangeViewModelLoading((MutableLiveData<java.lang.Boolean>) object, fieldId);
      case 2 :
        return onChangeViewModelResult((MutableLiveData<LocalMediaLoader.AlbumBucket>) object, fieldId);
      case 3 :
        return onChangeViewModelEnabled((LiveData<java.lang.Boolean>) object, fieldId);
      case 4 :
        return onChangeViewModelTitle((LiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeViewModelItems(MutableLiveData<List<MediaItem>> ViewModelItems, int fieldId) {
    // Only BR._all, the id a LiveData change reports, sets the items bit; any other field id
    // returns false and leaves the flags alone. The four handlers below follow the same rule with
    // their own bits.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeViewModelLoading(MutableLiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeViewModelResult(MutableLiveData<LocalMediaLoader.AlbumBucket> ViewModelResult, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeViewModelEnabled(LiveData<java.lang.Boolean> ViewModelEnabled, int fieldId) {
    // This handler is registered on viewModel.isRefreshing(), and its bit 0x8 drives the
    // visibility of emptyLayout.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeViewModelTitle(LiveData<java.lang.String> ViewModelTitle, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void onClick(int sourceId , android.view.View callbackArg_0) {
    // Reads the handler once so each case uses the same reference; a null handler, or a source id
    // other than 1 to 3, makes the click a no-op.
    AlbumBrowserFragment clickHandler = mClickHandler;
    // clickHandler != null
    boolean clickHandlerJavaLangObjectNull = false;

    switch (sourceId) {
      case 1: {
        // clickHandler != null
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {
          clickHandler.toggleExpanded();
        }

        break;
      }
      case 2: {
        // clickHandler != null
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {
          clickHandler.dismissPanel();
        }

        break;
      }
      case 3: {
        // clickHandler != null
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {
          clickHandler.commitAndDismiss();
        }

        break;
      }
    }
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Takes and clears the mask under the lock, so a change that arrives while views are being
    // updated sets fresh bits and causes another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelTitleGetValue = null;
    java.util.List<MediaItem> viewModelItems = null;
    LiveData<LocalMediaLoader.AlbumBucket> viewModelResult = null;
    boolean viewModelLoadingGetValue = false;
    java.lang.String viewModelEmptyReason = null;
    int viewModelEnabledViewVISIBLEViewGONE = 0;
    LiveData<java.lang.Boolean> viewModelLoading = null;
    LiveData<java.lang.Boolean> viewModelEnabled1 = null;
    int viewModelLoadingViewVISIBLEViewGONE = 0;
    java.lang.Boolean viewModelEnabledGetValue = null;
    LiveData<java.util.List<MediaItem>> viewModelItems1 = null;
    LocalMediaLoader.AlbumBucket viewModelResult1 = null;
    LiveData<java.lang.String> viewModelEmptyReason1 = null;
    boolean viewModelHasMoreDataGetValue1 = false;
    java.lang.Boolean viewModelLoading1 = null;

    // Read once for the whole pass. With a null view model every LiveData stays null,
    // registrations are dropped, and the views fall back to GONE, a null list and null text.
    AlbumBrowserViewModel viewModel = mViewModel;

    // 0xbf covers every bit except 0x40, so only a pass triggered by nothing but a click-handler
    // change skips all reads.
    if ((dirtyFlags & 0xbfL) != 0) {


      if ((dirtyFlags & 0xa1L) != 0) {
        if (viewModel != null) {
          // read viewModel.items
          viewModelItems1 = viewModel.getItems();
        }
        // Registers an observer under id 0 on the current items LiveData, replacing any earlier
        // one, so a later change comes back through onFieldChange.
        updateLiveDataRegistration(0, viewModelItems1);


        if (viewModelItems1 != null) {
          // read viewModel.items.getValue()
          viewModelItems = viewModelItems1.getValue();
        }
      }
      if ((dirtyFlags & 0xa2L) != 0) {

        if (viewModel != null) {
          // read viewModel.loading
          viewModelLoading = viewModel.getLoading();
        }
        updateLiveDataRegistration(1, viewModelLoading);


        // safeUnbox below turns a null value, or a missing LiveData, into false, so the list is
        // shown only when loading holds true; for example, null gives GONE.
        if (viewModelLoading != null) {
          // read viewModel.loading.getValue()
          viewModelLoading1 = viewModelLoading.getValue();
        }


        // read ViewDataBinding.safeUnbox(viewModel.loading.getValue())
        viewModelLoadingGetValue = ViewDataBinding.safeUnbox(viewModelLoading1);
      if((dirtyFlags & 0xa2L) != 0) {
        if(viewModelLoadingGetValue) {
            dirtyFlags |= 0x200L;
        }
        else {
            dirtyFlags |= 0x100L;
        }
      }
        // read ViewDataBinding.safeUnbox(viewModel.loading.getValue()) ? View.VISIBLE : View.GONE
        viewModelLoadingViewVISIBLEViewGONE = ((viewModelLoadingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
      }
      if ((dirtyFlags & 0xa4L) != 0) {

        if (viewModel != null) {
          // read viewModel.result
          viewModelResult = viewModel.getResult();
        }
        // The subtitle shows getAlbumName() of the result value; a null LiveData or a null value
        // leaves the text null.
        updateLiveDataRegistration(2, viewModelResult);


        if (viewModelResult != null) {
          // read viewModel.result.getValue()
          viewModelResult1 = viewModelResult.getValue();
        }


        if (viewModelResult1 != null) {
          // read viewModel.result.getValue().getAlbumName()
          viewModelTitleGetValue = viewModelResult1.getAlbumName();
        }
      }
      if ((dirtyFlags & 0xa8L) != 0) {

        if (viewModel != null) {
          // read viewModel.refreshing
          viewModelEnabled1 = viewModel.isRefreshing();
        }
        // A refreshing value of true shows emptyLayout; anything else, null included, hides it
        // with GONE.
        updateLiveDataRegistration(3, viewModelEnabled1);


        if (viewModelEnabled1 != null) {
          // read viewModel.refreshing.getValue()
          viewModelEnabledGetValue = viewModelEnabled1.getValue();
        }


        // read ViewDataBinding.safeUnbox(viewModel.refreshing.getValue())
        viewModelHasMoreDataGetValue1 = ViewDataBinding.safeUnbox(viewModelEnabledGetValue);
      if((dirtyFlags & 0xa8L) != 0) {
        if(viewModelHasMoreDataGetValue1) {
            dirtyFlags |= 0x800L;
        }
        else {
            dirtyFlags |= 0x400L;
        }
      }
        // read ViewDataBinding.safeUnbox(viewModel.refreshing.getValue()) ? View.VISIBLE : View.GONE
        viewModelEnabledViewVISIBLEViewGONE = ((viewModelHasMoreDataGetValue1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
      }
      if ((dirtyFlags & 0xb0L) != 0) {

        if (viewModel != null) {
          // read viewModel.errorMessage
          viewModelEmptyReason1 = viewModel.getErrorMessage();
        }
        // The errorMessage value goes to titleView unchanged, null included.
        updateLiveDataRegistration(4, viewModelEmptyReason1);


        if (viewModelEmptyReason1 != null) {
          // read viewModel.errorMessage.getValue()
          viewModelEmptyReason = viewModelEmptyReason1.getValue();
        }
      }
    }
    // View writes happen after all reads, each gated by the same mask as its read, so views whose
    // inputs did not change are not reset.
    if ((dirtyFlags & 0xa2L) != 0) {

      this.list.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
    }
    // Runs only on a full rebind, because the click callbacks and text options never change; they
    // are set once after construction or after invalidateAll.
    if ((dirtyFlags & 0x80L) != 0) {
      ViewAdapters.setCallback(this.header, mCallbackTop);
      ViewAdapters.setCallback(this.image, mCallbackMore);
      ViewAdapters.setCallback(this.retryButton, mCallbackRetry);
      TextViewAdapters.setSingleLine(this.subtitleView, true);
      TextViewAdapters.setSelected(this.titleView, true);
    }
    if ((dirtyFlags & 0xa8L) != 0) {

      this.emptyLayout.setVisibility(viewModelEnabledViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0xa1L) != 0) {

      // secondList receives the items list, while list only has its visibility toggled by loading;
      // this binding never sets the contents of list.
      ViewAdapters.submitList( this.secondList, viewModelItems, null);
    }
    if ((dirtyFlags & 0xa4L) != 0) {

      TextBinder.setText(this.subtitleView, viewModelTitleGetValue);
    }
    if ((dirtyFlags & 0xb0L) != 0) {

      TextBinder.setText(this.titleView, viewModelEmptyReason);
    }
  }
}
