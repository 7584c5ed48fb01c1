/*
 * Keeps the creator_detail views in step with an AssetSource by recording changes as bits in
 * mDirtyFlags: 0x1 items, 0x2 loading, 0x4 title, 0x8 view model, 0x10 handler and 0x20 full
 * refresh. Setters and LiveData callbacks OR bits in under the object lock and request a rebind.
 * executeBindings then takes and clears the mask, rereads only the LiveData the set bits call for,
 * re-registers observers in slots 0 to 2, and updates itemList, footerLayout and descriptionText.
 * Clicks on coverImage and actionButton reach onClick through two ClickListener objects and go to
 * the handler current at that moment.
 */
package app.creator.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelneren.moss.common.ui.max.MaxHeightLinearLayout;
import com.pelneren.moss.common.uikit.widget.CommonButton;

import select.asset.AssetItem;
import select.asset.AssetSource;
import select.asset.SelectAssetPanelFragment;
import callback.ClickListener;
import binding.BR;
import adapters.TextBinder;
import ui.BindingCallback;
import ui.ViewUtils;
import adapters.ViewAdapters;

/**
 * Implements ClickListener.Listener so both ClickListener instances call back into onClick with
 * the source id they were built with.
 */
public class CreatorDetailBindingImpl extends CreatorDetailBinding implements ClickListener.Listener {

    @androidx.annotation.Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding slots 6 to 26. Slots 0 to 5 hold the six views whose tags the
     * constructor clears.
     */
    @androidx.annotation.Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    /**
     * Listener with source id 1. executeBindings attaches it to coverImage, and onClick routes it
     * to dismissPanel.
     */
    @androidx.annotation.Nullable
    public final BindingCallback mboundView1;
    /**
     * Listener with source id 2. It is attached to actionButton and routed to confirmSelection.
     */
    @androidx.annotation.Nullable
    public final BindingCallback mboundView2;

    // 脏标记位
    public long mDirtyFlags = -1L;

    /**
     * Maps the root into 27 slots and passes the array to the three-argument constructor, whose
     * indices must agree with sViewsWithIds.
     */
    public CreatorDetailBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent component,
                                     @androidx.annotation.NonNull android.view.View root) {
        this(component, root, androidx.databinding.ViewDataBinding.mapBindings(component, root, 27, sIncludes, sViewsWithIds));
    }

    static {
        // Each id needs its own slot number, and that number must match the constructor's index.
        // For example, play_icon is slot 10, and the constructor reads playIcon from bindings[10].
        sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.divider_top, 6);
        sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.header_layout, 7);
        sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.subtitle_text, 8);
        sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.title_text, 9);
        sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.play_icon, 10);
        sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.tags_layout, 11);
        sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.stats_layout, 12);
        sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.count_text, 13);
        sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.divider_bottom, 14);
        sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.actions_layout, 15);
        sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.label_text, 16);
        sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.spacer_top, 17);
        sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.extra_layout, 18);
        sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.footer_text, 19);
        sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.spacer_middle, 20);
        sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.info_layout, 21);
        sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.hint_text, 22);
        sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.spacer_bottom, 23);
        sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.overlay_frame, 24);
        sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.root_layout, 25);
        sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.frame_container, 26);
    }


    @Override
    public void setViewModel(@androidx.annotation.Nullable AssetSource ViewModel) {
        // Bit 0x8 is part of masks 0x29, 0x2a and 0x2c. A new source therefore makes the next pass
        // reread all three LiveData and move each observer slot to the new source's objects, or
        // clear it when the source is null.
        this.mViewModel = ViewModel;
        // OR keeps bits set by other pending changes. The lock pairs with the read-and-clear in
        // executeBindings, so no bit is lost between the read and the clear.
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        // The rebind is requested, not run at once. Several setters in a row fold into one
        // executeBindings through their OR-ed bits.
        super.requestRebind();
    }
    @Override
    public void setHandler(@androidx.annotation.Nullable SelectAssetPanelFragment Handler) {
        this.mHandler = Handler;
        synchronized (this) {
            // Bit 0x10 is outside every mask executeBindings tests, so the rebind this triggers
            // updates no view.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }


    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // sourceId 1 (coverImage) dismisses the panel and 2 (actionButton) confirms the selection.
        // Any other id is ignored.
        switch(sourceId) {
            case 1: {
                // Copied to a local so the null check and the call use the same reference. With no
                // handler set, the click does nothing.
                SelectAssetPanelFragment handler = mHandler;
                if (handler != null) {
                    handler.dismissPanel();
                }
                break;
            }
            case 2: {
                SelectAssetPanelFragment handler = mHandler;
                if (handler != null) {
                    handler.confirmSelection();
                }
                break;
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including the handler bit 0x10 on its own.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // 刷新（懒刷新）
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x20 is in every mask executeBindings tests, so other
            // pending view bits are already covered; only the handler bit 0x10 is dropped, and it
            // affects no view.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    // 数据更新处理
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 items, 1 loading, 2
        // title. A true result asks for a rebind; any other slot returns false.
        switch (localFieldId) {
            // 以下下标需要同onChange{Variable}一一对应
            case 0 :
                return onChangeItems((androidx.lifecycle.MutableLiveData<java.util.List<AssetItem>>) object, fieldId);
            case 1 :
                return onChangeFlag((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItems(androidx.lifecycle.MutableLiveData<java.util.List<AssetItem>> ShadowParam, int ShadowParam_n) {
        // Only a BR._all notification marks the items dirty. Any other fieldId returns false and
        // changes nothing.
        if (ShadowParam_n == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(androidx.lifecycle.LiveData<java.lang.String> ShadowParam, int ShadowParam_n) {
        // Slot 2 maps to bit 0x4, which mask 0x2c picks up together with the view model and
        // full-refresh bits.
        if (ShadowParam_n == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlag(androidx.lifecycle.LiveData<java.lang.Boolean> ShadowParam, int ShadowParam_n) {
        // Slot 1 maps to bit 0x2, which mask 0x2a picks up together with the view model and
        // full-refresh bits.
        if (ShadowParam_n == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the pending bits in one locked step. Changes that arrive while views
        // are being updated set fresh bits for another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 布局变量
        java.lang.Boolean loadingVariable = null;
        String titleVariable = null;
        // Read once, after the lock is released, so the whole pass works with a single source.
        AssetSource viewModelVariable = mViewModel;
        java.util.List<AssetItem> itemsVariable = null;
        int assetSourceFlagIntinvisiblegone = 0;
        androidx.lifecycle.LiveData<java.lang.String> assetSourceTitle = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> assetSourceFlag = null;
        androidx.lifecycle.MutableLiveData<java.util.List<AssetItem>> assetSourceItems = null;

        // 0x2f covers every bit except the handler bit 0x10. If only 0x10 is set, no LiveData is
        // read and no registration changes.
        if ((dirtyFlags & 0x2fL) != 0) {

            // 0x29 combines full refresh 0x20, new view model 0x8 and items 0x1. Example: the
            // items LiveData emits, onChangeItems sets 0x1, and 0x1 & 0x29 is nonzero, so the list
            // is reread; 0x1 & 0x2a and 0x1 & 0x2c are both zero, so the loading and title
            // branches are skipped.
            if ((dirtyFlags & 0x29L) != 0) {

                if (viewModelVariable != null) {
                    // read vm.items
                    assetSourceItems = viewModelVariable.getItems();
                }

                // Called even when assetSourceItems is null, so slot 0 stops observing the
                // previous source's LiveData.
                updateLiveDataRegistration(0, assetSourceItems);
                // A null source, null LiveData or unset value leaves itemsVariable null, and null
                // is what gets passed on to setItems.
                if (assetSourceItems != null) {
                    // read vm.items.getValue()
                    itemsVariable = assetSourceItems.getValue();
                }
            }

            if ((dirtyFlags & 0x2aL) != 0) {

                if (viewModelVariable != null) {
                    // read vm.loading
                    assetSourceFlag = viewModelVariable.isLoading();
                }

                // Slot 1 must stay paired with onChangeFlag through case 1 of onFieldChange.
                updateLiveDataRegistration(1, assetSourceFlag);
                if (assetSourceFlag != null) {
                    // read vm.loading.getValue()
                    loadingVariable = assetSourceFlag.getValue();
                }

                // safeUnbox turns a null Boolean into false. A missing source, missing LiveData or
                // unset value therefore all count as not loading.
                boolean loading = androidx.databinding.ViewDataBinding.safeUnbox(loadingVariable);
                if ((dirtyFlags & 0x2aL) != 0) {
                    // 标记可见性分支
                    dirtyFlags |= loading ? 0x80L : 0x40L;
                }
                // Example: loading true gives View.VISIBLE for footerLayout, and false gives
                // View.GONE, so the footer takes no space while not loading.
                assetSourceFlagIntinvisiblegone = loading ? android.view.View.VISIBLE : android.view.View.GONE;
            }

            if ((dirtyFlags & 0x2cL) != 0) {

                if (viewModelVariable != null) {
                    // read vm.title
                    assetSourceTitle = viewModelVariable.getTitle();
                }

                // Slot 2 pairs with onChangeTitle through case 2 of onFieldChange.
                updateLiveDataRegistration(2, assetSourceTitle);
                if (assetSourceTitle != null) {
                    // read vm.title.getValue()
                    titleVariable = assetSourceTitle.getValue();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x20L) != 0) {

            // The listeners and the setVisible call run only on a full refresh, that is, the pass
            // queued by the constructor's invalidateAll or a later invalidateAll. Setting a view
            // model or handler does not reapply them.
            ViewUtils.setClickCallback(coverImage, mboundView1);
            ViewUtils.setClickCallback(actionButton, mboundView2);
            ViewAdapters.setVisible(descriptionText, true);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            // Runs for a full refresh, a new view model or a loading change.
            footerLayout.setVisibility(assetSourceFlagIntinvisiblegone);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // itemList receives the list, possibly null, with null as the third argument.
            ViewUtils.setItems(itemList, itemsVariable, null);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            // The title value goes into descriptionText. A null source or title passes null.
            TextBinder.setText(descriptionText, titleVariable);
        }
    }

    @Override
    public boolean setVariable(int localVariableId, @androidx.annotation.Nullable Object object) {
        // Routes a generic variable id to its typed setter. Unknown ids return false; a value of
        // the wrong type fails the cast.
        boolean varSet = true;
        switch (localVariableId) {
            case BR.viewModel: {
                this.setViewModel((AssetSource) object);
                break;
            }
            case BR.handler: {
                this.setHandler((SelectAssetPanelFragment) object);
                break;
            }
            default: {
                varSet = false;
                break;
            }
        }
        return varSet;
    }

    public CreatorDetailBindingImpl(androidx.databinding.DataBindingComponent component,
                                        android.view.View root,
                                        Object[] bindings) {
        // fieldCount 3 matches the three LiveData slots. Slots 0 to 5 are the views whose tags are
        // cleared below, and 6 to 26 come from sViewsWithIds.
        super(component, root, 3,
                (android.widget.ImageView) bindings[1],
                (android.widget.ImageView) bindings[10],
                (CommonButton) bindings[5],
                (ConstraintLayout) bindings[25],
                (View) bindings[6],
                (View) bindings[14],
                (View) bindings[17],
                (View) bindings[23],
                (View) bindings[20],
                (FrameLayout) bindings[26],
                (LinearLayout) bindings[7],
                (MaxHeightLinearLayout) bindings[0],
                (LinearLayout) bindings[2],
                (RecyclerView) bindings[3],
                (FrameLayout) bindings[24],
                (LinearLayout) bindings[12],
                (LinearLayout) bindings[11],
                (LinearLayout) bindings[15],
                (LinearLayout) bindings[21],
                (LinearLayout) bindings[18],
                (TextView) bindings[9],
                (TextView) bindings[8],
                (TextView) bindings[4],
                (TextView) bindings[13],
                (TextView) bindings[16],
                (TextView) bindings[22],
                (TextView) bindings[19]);
        // Clears the tags of the six views in slots 0 to 5. setRootTag then attaches this binding
        // to root.
        this.coverImage.setTag(null);
        this.actionButton.setTag(null);
        this.contentLayout.setTag(null);
        this.footerLayout.setTag(null);
        this.itemList.setTag(null);
        this.descriptionText.setTag(null);
        setRootTag(root);
                // listeners
                mboundView1 = new ClickListener(this, 1);
                mboundView2 = new ClickListener(this, 2);
                // Replaces the initial -1 mask with 0x20, so the first executeBindings runs every
                // view branch once.
                invalidateAll();
    }
}
