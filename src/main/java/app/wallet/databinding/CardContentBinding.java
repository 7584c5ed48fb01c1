/*
 * Binds a card view model's hint, label and value strings into three text views and styles those
 * views, recording what needs redoing in a bit mask. Setting the model or invalidating sets bits
 * and requests a rebind. executeBindings later takes and clears the mask under the object's lock
 * and applies only the parts whose bits are set. Bit 0x1 means the model changed and bit 0x2 means
 * a full refresh, so texts are rewritten for either bit but styles only on a full refresh.
 */
package app.wallet.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import adapters.TextBinder;
import binding.BR;
import models.WalletModels;
import adapters.ViewAdapters;

public class CardContentBinding extends CardViewBinding {

    @androidx.annotation.Nullable
    public static final SparseIntArray sViewsWithIds = null;

    @androidx.annotation.Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    public @NonNull
    final ConstraintLayout rootLayout;

    /**
     * Starts at -1 (all bits set), but the constructor's invalidateAll call overwrites it with 0x2
     * before any binding runs.
     */
    public long mDirtyFlags = -1L;

    public CardContentBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array from mapBindings has slots 0 to 3, which the other constructor reads as the
        // root layout, then the value, label and hint views.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public CardContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[3], (TextView) bindings[2]
                , (TextView) bindings[1]);
        this.hintView.setTag(null);
        this.labelView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.valueView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 is absorbed into the full refresh, which
            // also rewrites the texts.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable WalletModels.CardViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // ORs the bit in, so a full refresh already pending from invalidateAll is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing in one locked step means a change made during binding sets
            // fresh bits and gets a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelHint = null;
        java.lang.String viewModelLabel = null;
        java.lang.String viewModelValue = null;
        WalletModels.CardViewModel viewModel = this.viewModel;

        // With a null model the three strings stay null and are still passed to the text views
        // below.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {



                    viewModelHint = viewModel.getHint();
                    viewModelValue = viewModel.getValue();
                    viewModelLabel = viewModel.getLabel();
        }

        if ((dirtyFlags & 0x3L) != 0) {

            TextBinder.setText(this.hintView, viewModelHint);
            TextBinder.setText(this.labelView, viewModelLabel);
            TextBinder.setText(this.valueView, viewModelValue);
        }
        // Example: after only setViewModel the mask is 0x1, so the texts update and this block is
        // skipped; right after construction it is 0x2, so both blocks run.
        if ((dirtyFlags & 0x2L) != 0) {

            ViewAdapters.applyHintStyle(this.hintView, true);
            ViewAdapters.applyLabelStyle(this.labelView, true);
            ViewAdapters.applyValueStyle(this.valueView, true);
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id leaves state untouched and returns false.
        if (BR.viewModel == variableId) {
            setViewModel((WalletModels.CardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
