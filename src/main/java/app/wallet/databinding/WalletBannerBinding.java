/*
 * Binds one package row: it fills the title, the subtitle and an optional label from a
 * PackageAdapter.PackageViewData. Depending on that object's selected LiveData, it shows either a
 * collapsed divider or an expanded container with a bottom divider, and it forwards taps on the
 * outer container to a PackageViewHolder. Setters and LiveData callbacks only OR bits into
 * dirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock and refreshes only the views whose bits are set. Bit 1 follows the label LiveData, 2 the
 * selected LiveData, 4 the view data, 8 the holder and 16 a full rebind.
 */
package app.wallet.databinding;

import wallet.subscription.PackageAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import adapters.TextBinder;
import androidx.annotation.Nullable;
import binding.BR;
import callback.OnClickListener;
import adapters.ViewAdapters;
import util.VisibilityUtils;

public class WalletBannerBinding extends WalletHomeBaseBinding implements OnClickListener.Listener {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Every bit starts set. The constructor's invalidateAll replaces that with bit 16, and each
     * executeBindings pass resets the field to 0 after copying it.
     */
    public long dirtyFlags = -1L;
    @NonNull
    public final FrameLayout clickableContainer;
    @NonNull
    public final View dividerView;
    @NonNull
    public final View fragmentContainer;
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final ImageView arrowIcon;
    /**
     * Built once in the constructor with callback id 1 and attached to clickableContainer only on
     * a bit-16 pass. Its taps arrive in _internalCallbackOnClick.
     */
    @Nullable
    public final View.OnClickListener containerClickListener;

    public WalletBannerBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Eight slots, indices 0 to 7, are mapped to match the casts in the three-argument
        // constructor. Both the include table and the id table are null here.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    /**
     * Handles local field 1, which executeBindings registers to the selected LiveData. Only a
     * whole-value change (BR._all) sets bit 2, which refreshes the dividers, the expanded
     * container and the arrow. Any other id returns false, so no rebind is scheduled.
     */
    private boolean onChangeExpanded(androidx.lifecycle.MutableLiveData<Boolean> mPrimaryHandlerExpanded, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void setPrimaryHandler(@Nullable final PackageAdapter.PackageViewData primaryHandler) {
        // Bit 4 makes the next pass reread title, subtitle, label and selected from the new object
        // and move both LiveData observers to it. BR.model is notified because setVariable routes
        // that id here.
        this.primaryHandler = primaryHandler;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    public void setSecondaryHandler(@Nullable final PackageAdapter.PackageViewHolder secondaryHandler) {
        // Bit 8 matches none of the masks in executeBindings, because no view depends on the
        // holder; it is read only when a tap arrives.
        this.secondaryHandler = secondaryHandler;
        synchronized (this) {
            dirtyFlags |= 8L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    /**
     * Local field 0 is the label LiveData. A change sets bit 1, so only the label text and its
     * visibility are refreshed.
     */
    public final boolean onChangeLabel(final LiveData<String> mLabel, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(final int n, final View view) {
        PackageAdapter.PackageViewHolder secondaryHandler = this.secondaryHandler;
        if (secondaryHandler != null) {
            secondaryHandler.onPackageClick();
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR is enough: bit 16 appears in every mask below, so all
            // views and the one-time listener and font setup run on the next pass.
            dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        // n is the slot index given to updateLiveDataRegistration: 0 is the label and 1 the
        // selected flag. Unknown slots report no change.
        switch (n) {
            case 1: {
                return onChangeExpanded((androidx.lifecycle.MutableLiveData) o, n2);
            }
            case 0: {
                return onChangeLabel((LiveData) o, n2);
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means a change that arrives during this pass sets
        // fresh bits and triggers another rebind instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final PackageAdapter.PackageViewData primaryHandler = this.primaryHandler;
        String title;
        String label;
        boolean selected;
        String subtitle;
        boolean hasLabel;
        boolean showCollapsed;
        boolean showExpanded;
        // 0x17 covers bits 1, 2, 4 and 16, the ones that feed computed values. When only bit 8 is
        // pending, the locals keep their defaults and no view block below runs.
        if ((0x17L & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x14L) != 0L && primaryHandler != null) {
                title = primaryHandler.getTitle();
                subtitle = primaryHandler.getSubtitle();
            } else {
                title = null;
                subtitle = null;
            }
            if ((dirtyFlags & 0x15L) != 0L) {
                LiveData<String> labelData;
                if (primaryHandler != null) {
                    labelData = primaryHandler.getLabel();
                } else {
                    labelData = null;
                }
                // Re-registering slot 0 moves the observer to the current view data's label
                // LiveData, or drops it when primaryHandler is null.
                updateLiveDataRegistration(0, labelData);
                if (labelData != null) {
                    label = labelData.getValue();
                } else {
                    label = null;
                }
                // A null label counts as length 0, so both null and "" hide labelText. A
                // three-character label gives length 3 and shows it.
                hasLabel = (label != null ? label.length() : 0) > 0;
            } else {
                hasLabel = false;
                label = null;
            }
            if ((dirtyFlags & 0x16L) != 0L) {
                LiveData<Boolean> selectedData;
                if (primaryHandler != null) {
                    selectedData = primaryHandler.getSelected();
                } else {
                    selectedData = null;
                }
                updateLiveDataRegistration(1, selectedData);
                // safeUnbox maps a null LiveData or a null value to false, so without data the row
                // is collapsed: dividerView is visible, and fragmentContainer and bottomDivider
                // are hidden.
                selected = ViewDataBinding.safeUnbox(selectedData != null ? selectedData.getValue() : null);
                showExpanded = selected;
                showCollapsed = !selected;
            } else {
                selected = false;
                showExpanded = false;
                showCollapsed = false;
            }
        } else {
            selected = false;
            hasLabel = false;
            showExpanded = false;
            showCollapsed = false;
            subtitle = null;
            title = null;
            label = null;
        }
        // Runs only after invalidateAll. It attaches the click listener and applies the font
        // styles, which depend on no data.
        if ((dirtyFlags & 0x10L) != 0L) {
            clickableContainer.setOnClickListener(containerClickListener);
            ViewAdapters.setMedium(labelText, true);
            ViewAdapters.setBold(titleView, true);
            ViewAdapters.setBold(subtitleView, true);
        }
        if ((0x16L & dirtyFlags) != 0L) {
            dividerView.setVisibility(VisibilityUtils.toVisibility(showCollapsed));
            this.fragmentContainer.setVisibility(VisibilityUtils.toVisibility(showExpanded));
            bottomDivider.setVisibility(VisibilityUtils.toVisibility(showExpanded));
            ViewAdapters.setSelected(arrowIcon, selected);
        }
        if ((0x15L & dirtyFlags) != 0L) {
            TextBinder.setText(labelText, label);
            labelText.setVisibility(VisibilityUtils.toVisibility(hasLabel));
        }
        if ((dirtyFlags & 0x14L) != 0L) {
            TextBinder.setText(titleView, title);
            TextBinder.setText(subtitleView, subtitle);
        }
    }

    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        if (BR.model == n) {
            setPrimaryHandler((PackageAdapter.PackageViewData) o);
        }
        else {
            if (BR.handler != n) {
                return false;
            }
            setSecondaryHandler((PackageAdapter.PackageViewHolder) o);
        }
        return true;
    }

    public WalletBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 6 becomes the base class's titleView and index 5 its subtitleView. The count 2 is
        // the number of LiveData slots handled by onFieldChange.
        super(bindingComponent, root, 2, (TextView) bindings[6], (TextView) bindings[5]);
        clickableContainer = (FrameLayout) bindings[0];
        clickableContainer.setTag(null);
        dividerView = (View) bindings[1];
        dividerView.setTag(null);
        fragmentContainer = (View) bindings[2];
        fragmentContainer.setTag(null);
        bottomDivider = (View) bindings[3];
        bottomDivider.setTag(null);
        labelText = (TextView) bindings[4];
        labelText.setTag(null);
        arrowIcon = (ImageView) bindings[7];
        arrowIcon.setTag(null);
        titleView.setTag(null);
        subtitleView.setTag(null);
        setRootTag(root);
        // The listener is created before invalidateAll, so the first executeBindings pass attaches
        // a non-null listener.
        containerClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
