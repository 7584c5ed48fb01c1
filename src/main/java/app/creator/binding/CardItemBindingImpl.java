/*
 * Fills card_item's title and subtitle from a FreeItem and tracks when they must be redrawn.
 * Setting the item marks the binding dirty and requests a rebind. executeBindings later takes and
 * clears the flags under the lock, then writes the item's two titles; a null item clears both
 * texts. The id table gives each of the fifteen named views a slot, and the private constructor
 * casts those slots into the base class's fields.
 */
package app.creator.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.motion.panel.MotionFreeBinder;
import binding.BR;
import com.pelneren.moss.business.creator.impl.R;

/**
 * Binds a FreeItem into card_item: the first template's title and the second's. 0x1 is a new
 * item, 0x2 a full invalidation.
 */
public class CardItemBindingImpl extends CardItemBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers must match the casts in the private constructor. Slot 0 is the root card,
        // and R.id.title_text, for example, lands in slot 1 as a TextView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_text, 1);
        sViewsWithIds.put(R.id.cover_image, 2);
        sViewsWithIds.put(R.id.badge_image, 3);
        sViewsWithIds.put(R.id.content_layout, 4);
        sViewsWithIds.put(R.id.footer_layout, 5);
        sViewsWithIds.put(R.id.inner_card, 6);
        sViewsWithIds.put(R.id.subtitle_text, 7);
        sViewsWithIds.put(R.id.icon_left, 8);
        sViewsWithIds.put(R.id.icon_right, 9);
        sViewsWithIds.put(R.id.divider, 10);
        sViewsWithIds.put(R.id.spacer, 11);
        sViewsWithIds.put(R.id.fist_container, 12);
        sViewsWithIds.put(R.id.second_container, 13);
        sViewsWithIds.put(R.id.select_mask_1, 14);
        sViewsWithIds.put(R.id.select_mask_2, 15);
    }

    /**
     * Starts with every bit set, so a binding that has not run yet counts as pending; the
     * constructor's invalidateAll then narrows the flags to 0x2.
     */
    private long mDirtyFlags = -1L;

    public CardItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots are the root plus the fifteen ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }

    private CardItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CardView) bindings[0], (TextView) bindings[1],
            (ImageView) bindings[2], (ImageView) bindings[3], (ConstraintLayout) bindings[4],
            (ConstraintLayout) bindings[5], (CardView) bindings[6], (TextView) bindings[7],
            (ImageView) bindings[8], (ImageView) bindings[9], (View) bindings[10], (View) bindings[11],
            (FrameLayout) bindings[12], (FrameLayout) bindings[13], (View) bindings[14], (View) bindings[15]);
        // Clears the root's mapping tag and tags the root with this binding. invalidateAll queues
        // a first bind, so the texts are written, as null, even if no item ever arrives.
        this.cardRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable MotionFreeBinder.FreeItem viewModel) {
        this.mViewModel = viewModel;
        // The flag is set under the same lock executeBindings uses to read and clear the flags, so
        // a change made during a bind is not lost.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the viewModel id is handled; false tells the caller that any other variable was not
        // taken.
        if (variableId == BR.viewModel) {
            setViewModel((MotionFreeBinder.FreeItem) variable);
            return true;
        }
        return false;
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to the base class is 0, so no observed field can trigger a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and zeroed in one locked step, so a setViewModel that arrives
        // mid-bind leaves its 0x1 for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MotionFreeBinder.FreeItem item = mViewModel;
        // Either bit leads to the same writes, since both titles come from the one item; with
        // neither bit set the texts stay as they are.
        if ((dirtyFlags & 0x3L) != 0) {
            titleText.setText(item == null ? null : item.getFirstTitle());
            subtitleText.setText(item == null ? null : item.getSecondTitle());
        }
    }
}
