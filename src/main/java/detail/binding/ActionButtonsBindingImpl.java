/*
 * Binds ItemPresenter LiveData (visible, enabled, title, loading) to the two action buttons and
 * routes their clicks to ItemActions. Setters, LiveData callbacks and invalidateAll set bits in
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under a lock,
 * reads only the LiveData whose bits are set, re-registers each one in its observer slot, and
 * pushes the results into the buttons. The click callbacks are installed once, by the
 * invalidateAll called from the constructor.
 */
package detail.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import callback.ClickCallback;

import com.pelneren.moss.business.detail.impl.DetailResources;
import com.pelneren.moss.common.uikit.widget.CommonButton;
import com.pelneren.moss.common.uikit.widget.CommonButtonBindings;

import binding.BR;

import app.video.rightaction.DetailHandlers.ItemActions;
import app.video.rightaction.DetailHandlers.ItemPresenter;

import androidx.appcompat.content.res.AppCompatResources;

import androidx.annotation.Nullable;

import util.VisibilityUtils;

import ui.BindingCallback;
import ui.ViewUtils;

public class ActionButtonsBindingImpl extends ActionButtonsBinding implements ClickCallback.Listener {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * mCallback1 carries id 2 and is attached to the secondary button. mCallback2 carries id 1 and
     * is attached to the primary button.
     */
    @Nullable
    public final BindingCallback mCallback1;
    @Nullable
    public final BindingCallback mCallback2;
    /**
     * Bit meanings: 1 visible, 2 enabled, 4 title, 8 loading (the four LiveData slots), 16
     * presenter, 32 actions, 64 full invalidate.
     */
    public long mDirtyFlags;

    public ActionButtonsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // mapBindings collects the layout's three tagged views into the array that the other
        // constructor casts by index.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public void setActions(@Nullable ItemActions itemActions) {
        this.mActions = itemActions;
        synchronized (this) {
            // No apply branch in executeBindings tests bit 32. Clicks read mActions when they
            // happen, so new actions take effect without any view update.
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Override
    public void setPresenter(@Nullable ItemPresenter itemPresenter) {
        this.mPresenter = itemPresenter;
        synchronized (this) {
            // Bit 16 is part of every read mask (81, 82, 84, 88). A new presenter therefore
            // re-reads and re-registers all four LiveData.
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    public final boolean onChangeEnabled(LiveData<Boolean> enabledData, int fieldId) {
        // Only a whole-value change (BR._all) marks the slot dirty. Any other field id returns
        // false, so no rebind is scheduled.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    public final boolean onChangeLoading(LiveData<Boolean> loadingData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    public final boolean onChangeTitle(LiveData<String> titleData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    public final boolean onChangeVisible(LiveData<Boolean> visibleData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // Source id 1 goes to onPrimaryClick and 2 to onSecondaryClick. If no actions are set, or
        // the id is unknown, the click is dropped.
        if (sourceId != 1) {
            if (sourceId == 2) {
                ItemActions itemActions = this.mActions;
                if (itemActions != null) {
                    itemActions.onSecondaryClick();
                    return;
                }
                return;
            }
            return;
        }
        ItemActions itemActions2 = this.mActions;
        if (itemActions2 != null) {
            itemActions2.onPrimaryClick();
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // BR.item sets the presenter and BR.fragment sets the actions. Any other id returns false,
        // which tells the caller that this binding has no such variable.
        if (BR.item == variableId) {
            setPresenter((ItemPresenter) variable);
        } else {
            if (BR.fragment != variableId) {
                return false;
            }
            setActions((ItemActions) variable);
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing, so only bit 64 stays set. That bit lies inside every mask
            // checked in executeBindings, so the next pass refreshes everything.
            this.mDirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These local field ids match the slots passed to updateLiveDataRegistration: 0 visible, 1
        // enabled, 2 title, 3 loading.
        if (localFieldId == 0) {
            return onChangeVisible((LiveData) object, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeEnabled((LiveData) object, fieldId);
        }
        if (localFieldId == 2) {
            return onChangeTitle((LiveData) object, fieldId);
        }
        if (localFieldId != 3) {
            return false;
        }
        return onChangeLoading((LiveData) object, fieldId);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        String title;
        Drawable icon;
        boolean visible;
        boolean loading;
        // Taking and clearing the flags under the lock means a change that arrives during the
        // apply sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ItemPresenter itemPresenter = this.mPresenter;
        // 95 is every bit except 32. Each inner mask is one LiveData bit plus 16 and 64. Example:
        // a title change leaves dirtyFlags = 4, so 95 & 4 and 84 & 4 are set and only the title is
        // re-read and applied, while 81, 82 and 88 give zero.
        if ((95 & dirtyFlags) != 0) {
            if ((dirtyFlags & 81) != 0) {
                LiveData<Boolean> visibleData = itemPresenter != null ? itemPresenter.getVisible() : null;
                updateLiveDataRegistration(0, visibleData);
                // safeUnbox turns a null Boolean into false, so a missing presenter or an unset
                // value hides the secondary button.
                visible = ViewDataBinding.safeUnbox(visibleData != null ? visibleData.getValue() : null);
            } else {
                visible = false;
            }
            if ((dirtyFlags & 82) != 0) {
                LiveData<Boolean> enabledData = itemPresenter != null ? itemPresenter.getEnabled() : null;
                updateLiveDataRegistration(1, enabledData);
                boolean enabled = ViewDataBinding.safeUnbox(enabledData != null ? enabledData.getValue() : null);
                if ((dirtyFlags & 82) != 0) {
                    dirtyFlags |= enabled ? 256L : 128L;
                }
                // The icon follows enabled: ic_action_on when true and ic_action_off otherwise,
                // including when no presenter is set.
                if (enabled) {
                    icon = AppCompatResources.getDrawable(this.primaryButton.getContext(), DetailResources.Drawables.ic_action_on);
                } else {
                    icon = AppCompatResources.getDrawable(this.primaryButton.getContext(), DetailResources.Drawables.ic_action_off);
                }
            } else {
                icon = null;
            }
            if ((dirtyFlags & 84) != 0) {
                LiveData<String> titleData = itemPresenter != null ? itemPresenter.getTitle() : null;
                updateLiveDataRegistration(2, titleData);
                title = titleData != null ? titleData.getValue() : null;
            } else {
                title = null;
            }
            if ((dirtyFlags & 88) != 0) {
                LiveData<Boolean> loadingData = itemPresenter != null ? itemPresenter.getLoading() : null;
                updateLiveDataRegistration(3, loadingData);
                loading = ViewDataBinding.safeUnbox(loadingData != null ? loadingData.getValue() : null);
            } else {
                loading = false;
            }
        } else {
            visible = false;
            icon = null;
            title = null;
            loading = false;
        }
        // Loading is applied to both buttons, while title and icon apply only to the primary
        // button.
        if ((dirtyFlags & 88) != 0) {
            ViewUtils.setLoading(this.primaryButton, loading);
            ViewUtils.setLoading(this.secondaryButton, loading);
        }
        if ((dirtyFlags & 84) != 0) {
            CommonButtonBindings.setButtonText(this.primaryButton, title);
        }
        if ((dirtyFlags & 82) != 0) {
            CommonButtonBindings.setButtonIcon(this.primaryButton, icon);
        }
        if ((64 & dirtyFlags) != 0) {
            // Done only on a full invalidate. Primary gets id 1 and secondary gets id 2, matching
            // the branches in _internalCallbackOnClick.
            ViewUtils.setClickCallback(this.primaryButton, this.mCallback2);
            ViewUtils.setClickCallback(this.secondaryButton, this.mCallback1);
        }
        if ((dirtyFlags & 81) != 0) {
            // Visible controls only the secondary button. The primary button's visibility is never
            // set here.
            this.secondaryButton.setVisibility(VisibilityUtils.toVisibility(visible));
        }
    }

    public ActionButtonsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view, @NonNull Object[] bindings) {
        // localFieldCount 4 reserves the four LiveData observer slots. Index 0 is the root
        // container, 1 the primary button and 2 the secondary button.
        super(bindingComponent, view, 4, (LinearLayout) bindings[0], (CommonButton) bindings[1], (CommonButton) bindings[2]);
        // invalidateAll below replaces this -1 with 64 before any bindings run.
        this.mDirtyFlags = -1L;
        this.container.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        setRootTag(view);
        this.mCallback1 = new ClickCallback(this, 2);
        this.mCallback2 = new ClickCallback(this, 1);
        invalidateAll();
    }
}
