/*
 * Concrete debug row binding that records which variables changed in a dirty-flag word and applies
 * only the affected views when the runtime calls executeBindings. setItem and setHolder each OR in
 * their bit and request a rebind. invalidateAll sets the full-invalidation bit, which both view
 * groups treat as dirty.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import binding.BR;
import com.mm.uniapp.debug.DebugItemAdapter;

/**
 * Item (bit 0x1) sets the texts, holder (bit 0x2) the row's click; 0x4 is a full invalidation.
 */
public class DebugItemBindingImpl extends DebugItemBinding {
    /**
     * Starts at -1, every bit set, so hasPendingBindings is true from the start; the constructor's
     * invalidateAll then narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;

    public DebugItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No id table: the constructor reads the root from slot 0, the title from slot 1 and the
        // subtitle from slot 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private DebugItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setItem(@Nullable DebugItemAdapter.DebugItem item) {
        this.mItem = item;
        // The flag word is guarded by this binding's lock because executeBindings reads and clears
        // it in one locked step.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setHolder(@Nullable DebugItemAdapter.DebugItemViewHolder holder) {
        this.mHolder = holder;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.holder);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == BR.item) {
            setItem((DebugItemAdapter.DebugItem) variable);
        } else if (variableId == BR.holder) {
            setHolder((DebugItemAdapter.DebugItemViewHolder) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, replacing any pending item or holder bit; 0x4 alone already
            // matches both masks in executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and reset under the lock, so a setter that runs during the pass sets a fresh
        // bit for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DebugItemAdapter.DebugItem item = mItem;
        DebugItemAdapter.DebugItemViewHolder holder = mHolder;
        // 0x5 is the item bit 0x1 plus the full bit 0x4. After setHolder alone the word is 0x2,
        // and 0x2 & 0x5 is 0, so the texts are left untouched.
        if ((dirtyFlags & 0x5L) != 0) {
            String subtitleText = item == null ? null : item.getSubtitle();
            title.setText(item == null ? null : item.getTitle());
            subtitle.setText(subtitleText);
            // A null subtitle removes the view from layout; an empty string still shows it.
            subtitle.setVisibility(subtitleText == null ? View.GONE : View.VISIBLE);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // 0x6 is the holder bit 0x2 plus the full bit 0x4; a null holder clears the row's
            // click listener.
            getRoot().setOnClickListener(holder == null ? null : v -> holder.performAction());
        }
    }
}
