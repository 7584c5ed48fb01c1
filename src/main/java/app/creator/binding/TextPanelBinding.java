/*
 * Binds a layout whose root FrameLayout holds a title and a LinearLayout content container, and
 * styles the title as medium bold. The binding has no variables, so only invalidateAll marks it
 * dirty. mapBindings fills a three-slot array: the LinearLayout goes to the LinearContainerBinding
 * base, and the root and title stay here. executeBindings applies the title style whenever bit 0x1
 * is pending.
 */
package app.creator.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import adapters.ViewAdapters;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TextPanelBinding extends LinearContainerBinding {

    @androidx.annotation.Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @androidx.annotation.Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Puts content_container in slot 2; slot 0 is the root FrameLayout and slot 1 the title.
        sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.content_container, 2);
    }

    @NonNull
    public final FrameLayout container3;

    @NonNull
    public final TextView titleView;

    /**
     * Only bit 0x1 is used, set by invalidateAll; the constructor's call replaces the starting
     * value of -1.
     */
    public long mDirtyFlags = -1L;

    public TextPanelBinding(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the size of the bindings array, slots 0 through 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public TextPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The LinearLayout from slot 2 becomes the base class's container.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[2]
            );
        this.container3 = (FrameLayout) bindings[0];
        this.container3.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        setRootTag(root);
        // rebind dirty flags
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
        synchronized(this) {
                // Uses bit 0x1 because there is no variable that needs its own bit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x1L) != 0) {

            // The title style is fixed, so it is applied only on a full invalidation.
            ViewAdapters.setMediumBold(this.titleView, true);
        }
    }
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Stores nothing and returns true for any variable id.
        boolean variableSet = true;
        return variableSet;
    }
}
