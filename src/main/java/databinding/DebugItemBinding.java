/*
 * Defines the data-binding type for a debug list row. It holds the two TextViews from the layout
 * and two nullable variables, the row's item and its view holder, which subclasses store through
 * setItem and setHolder. bind attaches to an already inflated view, and inflate creates a new one.
 * Both go through the default binding component and cast the result to this type.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mm.uniapp.base.R;
import com.mm.uniapp.debug.DebugItemAdapter;

/**
 * Binding for debug_item: a debug row's title and subtitle; a tap on the row runs its holder's
 * action.
 */
public abstract class DebugItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;
    @Nullable
    protected DebugItemAdapter.DebugItem mItem;
    @Nullable
    protected DebugItemAdapter.DebugItemViewHolder mHolder;

    protected DebugItemBinding(Object bindingComponent, View root, int localFieldCount, TextView title, TextView subtitle) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.subtitle = subtitle;
    }

    /**
     * Subclasses must store the value in mItem so getItem returns it; the concrete class also
     * schedules a rebind.
     */
    public abstract void setItem(@Nullable DebugItemAdapter.DebugItem item);

    @Nullable
    public DebugItemAdapter.DebugItem getItem() {
        return mItem;
    }

    /**
     * Subclasses must store the value in mHolder; the holder decides what a tap on the row does.
     */
    public abstract void setHolder(@Nullable DebugItemAdapter.DebugItemViewHolder holder);

    @Nullable
    public DebugItemAdapter.DebugItemViewHolder getHolder() {
        return mHolder;
    }

    @NonNull
    public static DebugItemBinding bind(@NonNull View view) {
        return (DebugItemBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.debug_item);
    }

    /**
     * The parent only supplies layout params unless attachToParent is true, in which case the row
     * is added to it at once.
     */
    @NonNull
    public static DebugItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return (DebugItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.debug_item, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
}
