/*
 * Binds a layout that holds a recycler view and a clickable frame to a RecyclerFrameHandler, and
 * sends taps on the frame to the handler's onContainerClick. ViewDataBinding.mapBindings finds the
 * views once, using the id table built in the static block, and the constructor passes the
 * recycler view and container to the RecyclerFrameBinding base. setItem and invalidateAll mark
 * bits in mDirtyFlags and request a rebind. executeBindings then takes and clears those bits, and
 * attaches the click callback when bit 0x2 is set.
 */
package app.creator.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import callback.ClickListener;
import binding.BR;
import panel.RecyclerFrameHandler;
import ui.BindingCallback;
import ui.ViewUtils;

public class ActionFrameBinding extends RecyclerFrameBinding implements ClickListener.Listener {

    @androidx.annotation.Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @androidx.annotation.Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Puts the container in slot 2 of the bindings array and recycler_view in slot 3; slot 0
        // is the root layout and slot 1 is the clickable frame.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.container, 2);
        sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.recycler_view, 3);
    }

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final FrameLayout container4;

    /**
     * Bit 0x1 means a new handler was set and bit 0x2 means a full invalidation. The field starts
     * at -1 (every bit set), but the constructor's invalidateAll replaces it with 0x2.
     */
    public long mDirtyFlags = -1L;

    @Override
    public void setItem(@androidx.annotation.Nullable RecyclerFrameHandler Item) {
        this.mItem = Item;
        // The flag update holds the same lock that executeBindings uses to read and clear the
        // flags, so a bit set during a pass is not lost.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    public ActionFrameBinding(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the size of the bindings array, slots 0 through 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public ActionFrameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[3]
            , (FrameLayout) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // These two views are stored only in this class, so their tags are cleared here after
        // mapBindings has placed them in the array.
        this.rootLayout.setTag(null);
        this.container4 = (FrameLayout) bindings[1];
        this.container4.setTag(null);
        setRootTag(root);
        // Source id 1 comes back as sourceId in onClick; there is only one callback, so onClick
        // does not check it.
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
                // Assigns instead of OR-ing, because a full rebind already covers any pending bit.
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
            // Takes a snapshot and clears it under the lock, so a change that arrives while views
            // are being updated sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {

            // The listener is attached only on a full invalidation. onClick reads mItem at tap
            // time, so replacing the handler needs no new listener.
            ViewUtils.setOnClick(this.container4, this.clickListener);
        }
    }
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            // Registered under BR.handler. Any other id returns false.
            if (BR.handler == variableId) {
                setItem((RecyclerFrameHandler) variable);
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
        RecyclerFrameHandler item = mItem;
        // item != null
        boolean itemJavaLangObjectNull = false;



        // Copies mItem into a local once, so the null check and the call see the same handler;
        // when none is set, the tap is ignored.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {



            item.onContainerClick();
        }
    }
}
