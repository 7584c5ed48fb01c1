/*
 * Concrete debug dialog binding. It maps the one id-bearing view to slot 1 and stores the dialog
 * variable, then reports that variable changed. No view reads the dialog, so there is never
 * pending work and executeBindings does nothing.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import binding.BR;
import com.mm.uniapp.base.R;
import com.mm.uniapp.debug.MMDebugDialog;

/**
 * The dialog variable is held for the layout; no view binds an expression.
 */
public class DebugDialogBindingImpl extends DebugDialogBinding {
    /**
     * Maps the recycler view's id to its slot in the array that mapBindings fills; slot 0 is the
     * root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.recycler_view, 1);
    }

    public DebugDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots, index 0 for the root and index 1 for the recycler view, matching
        // sViewsWithIds and the cast in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private DebugDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        // Tags the root so the data-binding runtime can find this binding from the view later.
        setRootTag(root);
    }

    @Override
    public void setDialog(@Nullable MMDebugDialog dialog) {
        this.mDialog = dialog;
        // Only notifies property observers; no rebind is requested, since no view depends on the
        // dialog.
        notifyPropertyChanged(BR.dialog);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other variable id returns false and leaves the stored dialog unchanged.
        if (variableId != BR.dialog) {
            return false;
        }
        setDialog((MMDebugDialog) variable);
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
