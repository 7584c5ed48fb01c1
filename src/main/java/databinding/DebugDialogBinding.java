/*
 * Defines the data-binding type for the debug dialog layout. A subclass constructor hands in the
 * RecyclerView, and subclasses store the nullable dialog variable through setDialog. inflate
 * builds the layout through the data-binding runtime and casts the result, so it relies on the
 * runtime mapping debug_dialog to a subclass of this type.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.uniapp.base.R;
import com.mm.uniapp.debug.MMDebugDialog;

/**
 * Binding for debug_dialog: the list of debug rows, and the dialog it shows in.
 */
public abstract class DebugDialogBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @Nullable
    protected MMDebugDialog mDialog;

    protected DebugDialogBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    public abstract void setDialog(@Nullable MMDebugDialog dialog);

    @Nullable
    public MMDebugDialog getDialog() {
        return mDialog;
    }

    @NonNull
    public static DebugDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToParent false leaves the returned root detached, so the caller
        // must add it to a window or container.
        return (DebugDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.debug_dialog, null, false, DataBindingUtil.getDefaultComponent());
    }
}
