/*
 * Implements the creator_list binding with no bound expressions. The view model is only stored, no
 * field is observed, and executeBindings only clears the dirty mask. The two views come from the
 * bindings array: the root layout at index 0 and the RecyclerView at index 1.
 */
package app.creator.binding;

import android.view.View;

import androidx.annotation.NonNull;

public class CreatorListBindingImpl extends CreatorListBinding {

  @androidx.annotation.Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @androidx.annotation.Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Puts the RecyclerView at index 1; index 0 is the root layout.
    sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.list_recycler_view, 1);
  }
  /**
   * Only bit 0x2 is ever set, by invalidateAll. The all-ones start value is replaced when the
   * constructor calls it.
   */
  public long mDirtyFlags = -1L;

  public CreatorListBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  public CreatorListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 observed fields, so onFieldChange has nothing to handle and always returns false.
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
    this.rootLayout.setTag(null);
    // Tags the root with this binding so a later bind on the same view can find it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
    boolean variableSet = true;
    // Matches BR.model, not BR.viewModel. A caller of setVariable must pass that id, and any other
    // id returns false.
    if (binding.BR.model == variableId) {
      setViewModel((creatorlist.CreatorListViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@androidx.annotation.Nullable creatorlist.CreatorListViewModel ViewModel) {
    this.mViewModel = ViewModel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * No views depend on variables, so a rebind only resets the mask, which makes hasPendingBindings
   * false.
   */
  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
