/*
 * Fills the detail-header views from the layout's four tagged or id-matched views and styles the
 * title and subtitle text. It has no variables and no observed fields. The only state is bit 1 in
 * mDirtyFlags, set by invalidateAll, and executeBindings applies both text styles once each time
 * that bit is set.
 */
package detail.binding;

import adapters.ViewAdapters;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelneren.moss.business.detail.impl.DetailResources;

import androidx.annotation.Nullable;

public class DetailHeaderBindingImpl extends DetailHeaderBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the image_view id to slot 3. That view is found by id instead of by tag, which is why
     * the constructor never clears its tag.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ConstraintLayout constraintLayout;
    public long mDirtyFlags;
    @NonNull
    public final TextView subtitleView;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(DetailResources.Ids.image_view, 3);
    }

    public DetailHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and returns true without storing anything, so setting an unknown
        // variable raises no error.
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With localFieldCount 0 there are no observed fields, so a field change never triggers a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Bit 1 is set only by invalidateAll, so the styles are re-applied after each full
        // invalidate and at no other time.
        if ((dirtyFlags & 1) != 0) {
            ViewAdapters.applySecondaryTextStyle(this.subtitleView, true);
            ViewAdapters.applyPrimaryTextStyle(this.titleView, true);
        }
    }

    public DetailHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view, @NonNull Object[] bindings) {
        // Slot 0 is the root ConstraintLayout, 1 the subtitle, 2 the title and 3 the image,
        // matching the four slots that mapBindings fills.
        super(bindingComponent, view, 0, (ImageView) bindings[3], (TextView) bindings[2]);
        this.mDirtyFlags = -1L;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.constraintLayout = constraintLayout;
        constraintLayout.setTag(null);
        TextView textView = (TextView) bindings[1];
        this.subtitleView = textView;
        textView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
