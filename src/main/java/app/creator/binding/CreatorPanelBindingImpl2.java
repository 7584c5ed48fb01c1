/*
 * Implements the creator_panel binding around an included bottom-panel layout. The included
 * layout's binding fills index 2 of the bindings array. Invalidation, the pending-bindings check,
 * the lifecycle owner and executeBindings are all passed on to it. This binding keeps only its own
 * dirty mask and binds no variables.
 */
package app.creator.binding;

import android.view.View;

import androidx.annotation.NonNull;

public class CreatorPanelBindingImpl2 extends CreatorPanelBinding2 {

  @androidx.annotation.Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @androidx.annotation.Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Sized 4 to match the bindings array. The ConstraintLayout at index 1 contains the include
    // named creator_bottom_panel_layout, whose binding goes to index 2.
    sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(1, 
        new String[] {"creator_bottom_panel_layout"},
        new int[] {2},
        new int[] {com.pelneren.moss.business.creator.impl.R.layout.creator_bottom_panel_layout});
    sViewsWithIds = new android.util.SparseIntArray();
    // Puts the scroll view at index 3.
    sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.scroll_view, 3);
  }
  public long mDirtyFlags = -1L;
  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public CreatorPanelBindingImpl2(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  public CreatorPanelBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (CreatorBottomPanelBinding) bindings[2]
        , (android.widget.FrameLayout) bindings[0]
        , (androidx.core.widget.NestedScrollView) bindings[3]
        );
    // Marks bottomPanel as contained in this binding, so its rebinds are driven from this binding.
    setContainedBinding(this.bottomPanel);
    // The inner ConstraintLayout at index 1, the parent of the included layout.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
    this.mboundView0.setTag(null);
    this.panelContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    bottomPanel.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (bottomPanel.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@androidx.annotation.Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    bottomPanel.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the bottom-panel binding; other slot ids return false.
    switch (localFieldId) {
        case 0 :
            return onBottomPanelChanged((CreatorBottomPanelBinding) object, fieldId);
    }
    return false;
  }
  /**
   * Only a BR._all change marks bit 0x1; any other field id is ignored.
   */
  public final boolean onBottomPanelChanged(CreatorBottomPanelBinding object, int fieldId) {
    if (fieldId == binding.BR._all) {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
            return true;
        }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    executeBindingsOn(bottomPanel);
  }
}
