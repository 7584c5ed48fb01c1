/*
 * Binds a titled panel with a recycler view and a clickable frame to a RecyclerPanelHandler, and
 * sends taps on the frame to the handler's onContainerClick. mapBindings fills a five-slot view
 * array, and the RecyclerPanelBinding base receives the recycler view, title and container.
 * setItem and invalidateAll mark bits in mDirtyFlags and request a rebind. executeBindings takes
 * and clears the bits, and on a full invalidation (0x2) it attaches the click callback and makes
 * the title bold.
 */
package app.creator.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import adapters.ViewAdapters;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import callback.ClickListener;
import binding.BR;
import panel.RecyclerPanelHandler;
import ui.BindingCallback;
import ui.ViewUtils;

public class ActionPanelBinding extends RecyclerPanelBinding implements ClickListener.Listener {

    @androidx.annotation.Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @androidx.annotation.Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Puts the container in slot 3 and recycler_view in slot 4; slot 0 is the root, slot 1 the
        // title and slot 2 the clickable frame.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.container, 3);
        sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.recycler_view, 4);
    }

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final FrameLayout container2;

    /**
     * Bit 0x1 means a new handler and bit 0x2 a full invalidation. The constructor's invalidateAll
     * overwrites the starting value of -1 with 0x2.
     */
    public long mDirtyFlags = -1L;

    @Override
    public void setItem(@androidx.annotation.Nullable RecyclerPanelHandler Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    public ActionPanelBinding(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the size of the bindings array, slots 0 through 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public ActionPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[4]
            , (TextView) bindings[1]
            , (FrameLayout) bindings[3]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.container2 = (FrameLayout) bindings[2];
        this.container2.setTag(null);
        // titleView is assigned by the base constructor from slot 1, so its tag can be cleared
        // only after super returns.
        this.titleView.setTag(null);
        setRootTag(root);
        // Callback source id 1; onClick ignores it because this is the only callback.
        this.clickListener = new ClickListener(this, 1);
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
                // A full invalidation replaces any pending bits with 0x2 instead of adding to
                // them.
                mDirtyFlags = 0x2L;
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
            // The flags are read and reset in one locked step, so a setItem that runs during the
            // pass marks new bits and is not erased.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {

            // The click listener and the bold title do not depend on the handler, so they are
            // applied only on a full invalidation, not on each setItem.
            ViewUtils.setOnClick(this.container2, this.clickListener);
            ViewAdapters.setBold(this.titleView, true);
        }
    }
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            // Registered under BR.handler, not BR.item. Any other id returns
            // false.
            if (BR.handler == variableId) {
                setItem((RecyclerPanelHandler) variable);
            }
        
        else {
            variableSet = false;
        }
            return variableSet;
    }

    // Listener Stub Implementations
    // callback impls
    @androidx.annotation.Nullable
    public final BindingCallback clickListener;
    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // item
        RecyclerPanelHandler item = mItem;
        // item != null
        boolean itemJavaLangObjectNull = false;



        // Reads mItem once at tap time; when no handler is set, the click does nothing.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {



            item.onContainerClick();
        }
    }
}
