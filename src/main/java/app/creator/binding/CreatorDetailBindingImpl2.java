/*
 * Keeps the creator_detail views in step with a SelectMediaPanelViewModel, using a bit mask to
 * decide which views to refresh. Setting the view model, or a whole-value change in one of its
 * three observed LiveData values (refreshing, error message, uploading), sets a bit and leads to a
 * rebind. executeBindings takes and clears the mask under this object's lock. It then re-reads and
 * re-registers only the LiveData whose bit group is set, and applies detail-layout visibility,
 * footer-layout visibility and counter text. A full invalidation, which the constructor triggers,
 * also applies fixed text styles to eight text views.
 */
package app.creator.binding;

import android.view.View;

import androidx.annotation.NonNull;

public class CreatorDetailBindingImpl2 extends CreatorDetailBinding2 {

  /**
   * Null because this layout has no included layouts.
   */
  @androidx.annotation.Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Maps each listed view id to its index in the array mapBindings fills, here indexes 11 to 21.
   * Indexes 0 to 10 are not listed here, and the constructor reads them as well.
   */
  @androidx.annotation.Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.divider, 11);
    sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.row_four_layout, 12);
    sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.row_three_layout, 13);
    sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.row_one_layout, 14);
    sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.row_two_layout, 15);
    sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.row_five_layout, 16);
    sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.banner_container, 17);
    sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.content_layout, 18);
    sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.fragment_container, 19);
    sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.media_recycler_view, 20);
    sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.action_button, 21);
  }
  /**
   * Bits: 0x1 refreshing changed, 0x2 error message changed, 0x4 uploading changed, 0x8 view model
   * replaced, 0x20 full refresh. Access is guarded by this object's lock. The all-ones start value
   * is replaced by 0x20 when the constructor calls invalidateAll.
   */
  public long mDirtyFlags = -1L;
  // views
  @NonNull
  public final android.widget.TextView mboundView1;
  @NonNull
  public final android.widget.TextView mboundView2;
  @NonNull
  public final android.widget.TextView mboundView3;
  @NonNull
  public final android.widget.TextView mboundView4;
  @NonNull
  public final android.widget.TextView mboundView7;

  /**
   * 22 is the size of the bindings array, matching the highest index used (21) plus one.
   */
  public CreatorDetailBindingImpl2(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
  }
  /**
   * The 3 passed up is the number of LiveData registration slots used in executeBindings (0
   * refreshing, 1 error message, 2 uploading).
   */
  public CreatorDetailBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 3
        , (android.widget.TextView) bindings[8]
        , (com.pelneren.moss.common.uikit.widget.CommonButton) bindings[21]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
        , (android.view.View) bindings[11]
        , (android.widget.FrameLayout) bindings[19]
        , (android.widget.LinearLayout) bindings[6]
        , (com.pelneren.moss.common.ui.max.MaxHeightLinearLayout) bindings[0]
        , (android.widget.LinearLayout) bindings[9]
        , (androidx.recyclerview.widget.RecyclerView) bindings[20]
        , (android.widget.FrameLayout) bindings[17]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.LinearLayout) bindings[15]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[16]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[10]
        );
    this.counterText.setTag(null);
    this.detailLayout.setTag(null);
    this.footerLayout.setTag(null);
    this.footerText.setTag(null);
    this.maxHeightLayout.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView7 = (android.widget.TextView) bindings[7];
    this.mboundView7.setTag(null);
    this.titleView.setTag(null);
    // Tags the root with this binding so a later bind on the same view can find it.
    setRootTag(root);
    // Runs last, after every field is assigned, so the first executeBindings can touch all views.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x20L;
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
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
    boolean variableSet = true;
    if (binding.BR.viewModel == variableId) {
      setViewModel((app.selectmedia.SelectMediaPanelViewModel) variable);
    }
    else if (binding.BR.clickHandler == variableId) {
      setClickHandler((app.selectmedia.SelectMediaPanelFragment) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@androidx.annotation.Nullable app.selectmedia.SelectMediaPanelViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(binding.BR.viewModel);
    super.requestRebind();
  }
  @Override
  public void setClickHandler(@androidx.annotation.Nullable app.selectmedia.SelectMediaPanelFragment ClickHandler) {
    this.mClickHandler = ClickHandler;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onBooleanFieldChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 1 :
        return onStringFieldChanged((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
      case 2 :
        return onFlagChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  /**
   * Only a change reported as BR._all, meaning the whole value changed, marks bit 0x1; any other
   * field id is ignored.
   */
  private boolean onBooleanFieldChanged(androidx.lifecycle.LiveData<java.lang.Boolean> object, int fieldId) {
    if (fieldId == binding.BR._all) {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
            return true;
        }
    }
    return false;
  }
  /**
   * Same rule as above, for the error-message LiveData and bit 0x2.
   */
  private boolean onStringFieldChanged(androidx.lifecycle.LiveData<java.lang.String> object, int fieldId) {
    if (fieldId == binding.BR._all) {
        synchronized(this) {
            mDirtyFlags |= 0x2L;
            return true;
        }
    }
    return false;
  }
  /**
   * Same rule, for the uploading LiveData and bit 0x4.
   */
  public final boolean onFlagChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> object, int fieldId) {
    if (fieldId == binding.BR._all) {
        synchronized(this) {
            mDirtyFlags |= 0x4L;
            return true;
        }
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
    java.lang.String viewModelErrorMessageValue = null;
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsRefreshing = null;
    int viewModelUploadingVisibleInt = 0;
    int viewModelIsRefreshingViewVISIBLEViewVISIBLE = 0;
    // The pass works on a local copy of the view model, so a setViewModel that runs during this
    // pass does not change which model is read.
    app.selectmedia.SelectMediaPanelViewModel viewModel = mViewModel;
    androidx.lifecycle.LiveData<java.lang.String> viewModelErrorMessage = null;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelUploading = null;

    // 0x2f is the union of the three LiveData masks below.
    if ((dirtyFlags & 0x2fL) != 0) {


      // 0x29 is full refresh, view model or refreshing. For example, if only the error message
      // changed (0x2), 0x2 & 0x29 is 0, so the refreshing value is not re-read and detailLayout is
      // not touched.
      if ((dirtyFlags & 0x29L) != 0) {

        if (viewModel != null) {
          // read viewModel.isRefreshing
          viewModelIsRefreshing = viewModel.isRefreshing();
        }
        // With no view model the value is null, which drops any observer left in slot 0 from an
        // earlier model.
        updateLiveDataRegistration(0, viewModelIsRefreshing);


        // safeUnbox turns null into false, so a missing model or a LiveData with no value gives
        // GONE.
        if (androidx.databinding.ViewDataBinding.safeUnbox((viewModelIsRefreshing != null) ? viewModelIsRefreshing.getValue() : null)) {
          if((dirtyFlags & 0x29L) != 0) {
            dirtyFlags |= 0x200L;
          }
          viewModelIsRefreshingViewVISIBLEViewVISIBLE = android.view.View.VISIBLE;
        } else {
          if((dirtyFlags & 0x29L) != 0) {
            dirtyFlags |= 0x100L;
          }
          viewModelIsRefreshingViewVISIBLEViewVISIBLE = android.view.View.GONE;
        }
      }
      if ((dirtyFlags & 0x2aL) != 0) {


        if (viewModel != null) {
          // read viewModel.getErrorMessage()
          viewModelErrorMessage = viewModel.getErrorMessage();
        }
        // Same as slot 0, for the error-message LiveData in slot 1.
        updateLiveDataRegistration(1, viewModelErrorMessage);


        // Null when there is no model or the LiveData holds no value; that null is passed on to
        // the counter text.
        viewModelErrorMessageValue = (viewModelErrorMessage != null) ? viewModelErrorMessage.getValue() : null;
      }
      if ((dirtyFlags & 0x2cL) != 0) {


        if (viewModel != null) {
          // read viewModel.getUploading()
          viewModelUploading = viewModel.getUploading();
        }
        // Same as slot 0, for the uploading LiveData in slot 2.
        updateLiveDataRegistration(2, viewModelUploading);


        // As with refreshing, null or false gives GONE and true gives VISIBLE.
        if (androidx.databinding.ViewDataBinding.safeUnbox(viewModelUploading != null ? viewModelUploading.getValue() : null)) {
          if((dirtyFlags & 0x2cL) != 0) {
            dirtyFlags |= 0x80L;
          }
          viewModelUploadingVisibleInt = android.view.View.VISIBLE;
        } else {
          if((dirtyFlags & 0x2cL) != 0) {
            dirtyFlags |= 0x40L;
          }
          viewModelUploadingVisibleInt = android.view.View.GONE;
        }
      }
    }
    // Runs only on a full invalidation, such as the one from the constructor. Setting the view
    // model or a LiveData change does not restyle.
    if ((dirtyFlags & 0x20L) != 0) {

      adapters.ViewAdapters.setTitleTextStyle(this.titleView, true);
      adapters.ViewAdapters.setItemTextStyle(this.mboundView1, true);
      adapters.ViewAdapters.setItemTextStyle(this.mboundView2, true);
      adapters.ViewAdapters.setItemTextStyle(this.mboundView3, true);
      adapters.ViewAdapters.setItemTextStyle(this.mboundView4, true);
      adapters.ViewAdapters.setLabelTextStyle(this.mboundView7, true);
      adapters.ViewAdapters.setFooterTextStyle(this.footerText, true);
      adapters.ViewAdapters.setCounterTextStyle(this.counterText, true);
    }
    // footerLayout follows the uploading flag.
    if ((dirtyFlags & 0x2cL) != 0) {

      this.footerLayout.setVisibility(viewModelUploadingVisibleInt);
    }
    // detailLayout follows the refreshing flag.
    if ((dirtyFlags & 0x29L) != 0) {

      this.detailLayout.setVisibility(viewModelIsRefreshingViewVISIBLEViewVISIBLE);
    }
    // counterText shows the error message, including null.
    if ((dirtyFlags & 0x2aL) != 0) {

      adapters.TextBinder.setText(this.counterText, viewModelErrorMessageValue);
    }
  }
}
