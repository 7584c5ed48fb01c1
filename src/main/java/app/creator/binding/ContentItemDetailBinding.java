/*
 * Concrete binding for content_item that reflects a ContentDetailViewModel's selected live data on
 * the title text and routes taps on five views to the view model's five action methods. Setters
 * and live-data observation only set bits in mDirtyFlags and request a rebind; executeBindings
 * later takes and clears those bits under the lock, re-reads the live data for any bit, and
 * installs click callbacks and fixed view states only when the full-rebind bit is present. The
 * callback objects are built once in the constructor with numeric ids, and each id selects a case
 * in onClickA or onClickB; those cases do nothing while no view model is set.
 */
package app.creator.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.creator.detail.ContentDetailViewModel;
import binding.BR;

public class ContentItemDetailBinding extends ContentItemBinding implements app.creator.click.ClickHandler.Callback, app.creator.click.ClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Indices 9 to 12 belong to views found by their resource id; each index must match the
        // cast of the same slot in the constructor, and the 13 passed to mapBindings must exceed
        // the largest index.
        sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.action_layout, 9);
        sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.image, 10);
        sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.container, 11);
        sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.header, 12);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final android.widget.TextView mboundView4;
    @NonNull
    public final android.widget.LinearLayout mboundView5;
    @NonNull
    public final android.widget.TextView mboundView6;
    /**
     * These five handlers are created once in the constructor and reused across rebinds, so they
     * read mViewModel when a tap happens rather than capturing it.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback9;
    @Nullable
    public final ui.BindingCallback mCallback11;
    @Nullable
    public final android.view.View.OnClickListener mCallback10;
    @Nullable
    public final ui.BindingCallback mCallback8;
    @Nullable
    public final ui.BindingCallback mCallback12;

    public ContentItemDetailBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root's view tree and fills a 13-slot array that the next constructor
        // casts into typed fields.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public ContentItemDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable local field, slot 0, which executeBindings uses for the
        // view model's live data; slots 1 to 8 are tagged views and 9 to 12 the id-only views.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[10]
            , (android.view.View) bindings[1]
            , (android.widget.FrameLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            );
        // Clears the tags that mapBindings used to locate these views.
        this.overlay.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.footer.setTag(null);
        this.actionText.setTag(null);
        // Associates this binding with root so a later lookup of the binding for that view can
        // return it.
        setRootTag(root);
        // Ids link handlers to actions: overlay uses 1 (onFirstAction), footer 2 (onSecondAction),
        // mboundView5 3 (onThirdAction), titleText 4 (onFourthAction), subtitleText 5
        // (onFifthAction).
        mCallback9 = new app.creator.click.ClickHandler(this, 5);
        mCallback11 = new app.creator.click.ClickListener(this, 3);
        mCallback10 = new app.creator.click.ClickHandler(this, 4);
        mCallback8 = new app.creator.click.ClickListener(this, 1);
        mCallback12 = new app.creator.click.ClickListener(this, 2);
        // Replaces the all-ones initial flags with just the full-rebind bit and schedules the
        // first executeBindings, which installs every listener.
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable ContentDetailViewModel viewModel) {
        // The model is stored before its bit is set, so a rebind that sees the bit also sees the
        // new model.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that the viewModel property changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * LiveData updates arrive as BR._all; that case sets bit 0x1 and returns true so the base
     * class treats the binding as dirty, while any other field id returns false and triggers
     * nothing.
     */
    public final boolean onViewModelLiveDataChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLiveData, int fieldId) {
        switch (fieldId) {
            case BR._all:
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            default: return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Local field 0 is the slot registered by updateLiveDataRegistration(0, ...) in
        // executeBindings; no other slot is observed, so other ids return false.
        switch (localFieldId) {
            case 0 :
                return onViewModelLiveDataChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) variable, fieldId);
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns instead of ORing, which drops any pending 0x1 or 0x2 bit; nothing is lost
            // because 0x4 also passes the 0x7 mask in executeBindings, so everything is
            // recomputed.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false so callers can tell this
        // layout has no such variable. A value of another type fails the cast with
        // ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((app.creator.detail.ContentDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a change that arrives during this
        // pass sets fresh bits and is handled by the next rebind instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelLiveDataRead = null;
        ContentDetailViewModel viewModel = mViewModel;
        int titleTextAndroidColorX1 = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLiveData = null;
        boolean viewModelLiveDataSafeUnbox = false;

        // Any of the three bits recomputes the selected state, so a new view model, a live-data
        // change and a full rebind all refresh the title.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.liveData
                    viewModelLiveData = viewModel.getSelectedLiveData();
                }
                // Re-registering slot 0 on every pass moves observation to the current model's
                // live data, or to null when no model is set.
                updateLiveDataRegistration(0, viewModelLiveData);


                // A null model, null live data or null value leaves the read null, and safeUnbox
                // turns null into false: with value true the title gets text_selected and is
                // activated, with null or false it gets text_unselected and is not.
                if (viewModelLiveData != null) {
                    // read viewModel.liveData.getValue()
                    viewModelLiveDataRead = viewModelLiveData.getValue();
                }


                // read safeUnbox(viewModel.liveData.getValue())
                viewModelLiveDataSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLiveDataRead);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelLiveDataSafeUnbox) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read safeUnbox(viewModel.liveData.getValue()) ? @color/text_selected : @color/text_unselected
                titleTextAndroidColorX1 = androidx.databinding.ViewDataBinding.getColorFromResource(titleText, viewModelLiveDataSafeUnbox ? com.pelneren.moss.business.creator.impl.R.color.text_selected : com.pelneren.moss.business.creator.impl.R.color.text_unselected);
        }
        // Runs only on a full rebind: after setViewModel alone (bit 0x2) this block is skipped, so
        // listeners are not reinstalled and the fixed visible, focusable, clickable, selected and
        // pressed states are applied only at construction or after invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {

            ui.ViewUtils.setCallback(this.overlay, this.mCallback8);
            adapters.ViewAdapters.setVisible(this.mboundView4, true);
            ui.ViewUtils.setCallback(this.mboundView5, this.mCallback11);
            adapters.ViewAdapters.setFocusable(this.mboundView6, true);
            this.titleText.setOnClickListener(this.mCallback10);
            adapters.ViewAdapters.setClickable(this.titleText, true);
            this.subtitleText.setOnClickListener(this.mCallback9);
            adapters.ViewAdapters.setSelected(this.subtitleText, true);
            ui.ViewUtils.setCallback(this.footer, this.mCallback12);
            adapters.ViewAdapters.setPressed(this.actionText, true);
        }
        // Applies the values computed above on every pass with any bit, so the title's activated
        // state and color follow the latest live-data value.
        if ((dirtyFlags & 0x7L) != 0) {

            ui.ViewUtils.setActivated(this.titleText, viewModelLiveDataSafeUnbox);
            this.titleText.setTextColor(titleTextAndroidColorX1);
        }
    }
    @Override
    public final void onClickA(int callbackArg_0, android.view.View callbackArg_1) {
        // Handles ids 1 to 3, the handlers built with ClickListener.
        switch(callbackArg_0) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                ContentDetailViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                // A tap before any view model is set is ignored.
                if (viewModelJavaLangObjectNull) {


                    viewModel.onFirstAction();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                ContentDetailViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSecondAction();
                }
                break;
            }
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                ContentDetailViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onThirdAction();
                }
                break;
            }
        }
    }
    @Override
    public final void onClickB(int callbackArg_0, android.view.View callbackArg_1) {
        // Handles ids 4 and 5, the handlers built with ClickHandler and set as plain click
        // listeners on titleText and subtitleText.
        switch(callbackArg_0) {
            case 4: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                ContentDetailViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                // Ignores the tap when no view model is set.
                if (viewModelJavaLangObjectNull) {


                    viewModel.onFourthAction();
                }
                break;
            }
            case 5: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                ContentDetailViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onFifthAction();
                }
                break;
            }
        }
    }
    // dirty bits: 0x1 live data changed, 0x2 view model set, 0x4 full rebind requested
    public long mDirtyFlags = 0xffffffffffffffffL;
}
