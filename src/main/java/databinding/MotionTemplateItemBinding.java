/*
 * Full data-binding class for a template tile. It maps four views by id into slots 1–4, holds one
 * view-model variable, and keeps a dirty-flag word that decides when executeBindings rebinds.
 * setViewModel ORs in 0x1 and requests a rebind, while invalidateAll replaces the word with 0x2.
 * The only view set from data is the title text; the cover, badge and mask are exposed as fields
 * for other code.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.motion.panel.MotionTemplateBinder;
import binding.BR;
import com.pelneren.moss.business.creator.impl.R;

/**
 * Binding for motion_template_item: a template tile's cover, badge, selection mask and title, which
 * it binds from the TemplateItem. 0x1 is a new item, 0x2 a full invalidation.
 */
public class MotionTemplateItemBinding extends ViewDataBinding {
    /**
     * Maps each view id to its index in the array that mapBindings fills; the private constructor
     * casts those same indexes.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.badge_image, 1);
        sViewsWithIds.put(R.id.cover_image, 2);
        sViewsWithIds.put(R.id.selected_mask, 3);
        sViewsWithIds.put(R.id.title_text, 4);
    }

    @NonNull
    public final ImageView badgeImage;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final View selectedMask;
    @NonNull
    public final TextView titleText;
    @Nullable
    private MotionTemplateBinder.TemplateItem mViewModel;
    /**
     * Begins with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll resets it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public MotionTemplateItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 plus the four ids in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private MotionTemplateItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing observable is registered, so onFieldChange has nothing to
        // react to.
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        this.badgeImage = (ImageView) bindings[1];
        this.coverImage = (ImageView) bindings[2];
        this.selectedMask = (View) bindings[3];
        this.titleText = (TextView) bindings[4];
        setRootTag(root);
        // Schedules the first pass, which sets the title to null when no view model has been given
        // yet.
        invalidateAll();
    }

    @NonNull
    public static MotionTemplateItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return (MotionTemplateItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.motion_template_item, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public void setViewModel(@Nullable MotionTemplateBinder.TemplateItem viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the viewModel id is accepted; any other id returns false without changing state.
        if (variableId == BR.viewModel) {
            setViewModel((MotionTemplateBinder.TemplateItem) variable);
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
            // Assigns 0x2 instead of OR-ing, which discards a pending 0x1. The 0x3 mask in
            // executeBindings covers both bits, so no update is skipped.
            mDirtyFlags = 0x2L;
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
        // Reading and zeroing under one lock means a setViewModel during the pass leaves its bit
        // set for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x3 matches a new view model (0x1), a full invalidation (0x2) or both. For example, 0x2
        // & 0x3 is 0x2, so the title is rebound.
        if ((dirtyFlags & 0x3L) != 0) {
            titleText.setText(mViewModel == null ? null : mViewModel.getTitle());
        }
    }
}
