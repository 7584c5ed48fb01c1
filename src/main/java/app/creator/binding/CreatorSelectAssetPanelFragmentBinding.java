/*
 * Gives the asset picker panel its views through plain findViewById lookups and sends Confirm taps
 * to the handler fragment. The handler and view model are stored as given. The click listener
 * reads the handler at tap time, so a handler set or cleared after construction takes effect on
 * the next tap. setVariable routes the handler and viewModel ids to their setters. No view is
 * bound to either variable, so invalidateAll and executeBindings have no work.
 */
package app.creator.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelneren.moss.business.creator.impl.R;

import binding.BR;
import select.asset.SelectAssetPanelFragment;
import select.asset.SelectAssetViewModel;

/**
 * Binding of the asset picker (creator_select_asset_panel_fragment): its tabs, sub-tabs, grid
 * container and selected strip; Confirm calls the handler's confirmSelection.
 */
public class CreatorSelectAssetPanelFragmentBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView selectedRecyclerView;

    @NonNull
    public final View contentLayout;

    @NonNull
    public final TextView tabUploads;

    @NonNull
    public final TextView tabCreation;

    @NonNull
    public final View btnFav;

    @NonNull
    public final View subTabContainer;

    @NonNull
    public final View confirmButton;

    @NonNull
    public final View subTabAll;

    @NonNull
    public final TextView subTabAllText;

    @NonNull
    public final View subTabAllIndicator;

    @NonNull
    public final View subTabImage;

    @NonNull
    public final TextView subTabImageText;

    @NonNull
    public final View subTabImageIndicator;

    @NonNull
    public final View subTabVideo;

    @NonNull
    public final TextView subTabVideoText;

    @NonNull
    public final View subTabVideoIndicator;

    @NonNull
    public final View subTabSound;

    @NonNull
    public final TextView subTabSoundText;

    @NonNull
    public final View subTabSoundIndicator;

    @Nullable
    public SelectAssetPanelFragment mHandler;

    @Nullable
    public SelectAssetViewModel mViewModel;

    public CreatorSelectAssetPanelFragmentBinding(@NonNull View root) {
        // Passes no binding component and a local field count of 0, so no observed field can ever
        // trigger a rebind.
        super(null, root, 0);
        // Each field is found by id in the root's tree. An id that is absent from the layout
        // leaves the field null, and a view whose class does not match the field's type throws
        // ClassCastException here, during construction.
        this.selectedRecyclerView = root.findViewById(R.id.selected_recycler_view);
        this.contentLayout = root.findViewById(R.id.content_layout);
        this.tabUploads = root.findViewById(R.id.tab_uploads);
        this.tabCreation = root.findViewById(R.id.tab_creation);
        this.btnFav = root.findViewById(R.id.btn_fav);
        this.subTabContainer = root.findViewById(R.id.sub_tab_container);
        this.confirmButton = root.findViewById(R.id.confirm_button);
        this.subTabAll = root.findViewById(R.id.sub_tab_all);
        this.subTabAllText = root.findViewById(R.id.sub_tab_all_text);
        this.subTabAllIndicator = root.findViewById(R.id.sub_tab_all_indicator);
        this.subTabImage = root.findViewById(R.id.sub_tab_image);
        this.subTabImageText = root.findViewById(R.id.sub_tab_image_text);
        this.subTabImageIndicator = root.findViewById(R.id.sub_tab_image_indicator);
        this.subTabVideo = root.findViewById(R.id.sub_tab_video);
        this.subTabVideoText = root.findViewById(R.id.sub_tab_video_text);
        this.subTabVideoIndicator = root.findViewById(R.id.sub_tab_video_indicator);
        this.subTabSound = root.findViewById(R.id.sub_tab_sound);
        this.subTabSoundText = root.findViewById(R.id.sub_tab_sound_text);
        this.subTabSoundIndicator = root.findViewById(R.id.sub_tab_sound_indicator);
        // The handler is read when the button is tapped, not captured now, because the constructor
        // does not take one. A tap made before a handler is set does nothing.
        this.confirmButton.setOnClickListener(v -> {
            SelectAssetPanelFragment handler = mHandler;
            if (handler != null) {
                handler.confirmSelection();
            }
        });
    }

    @NonNull
    public static CreatorSelectAssetPanelFragmentBinding bind(@NonNull View view) {
        // Builds the binding with a direct constructor call. Unlike CardItemBindingImpl and
        // CreatorImagePreviewBinding, nothing here calls setRootTag.
        return new CreatorSelectAssetPanelFragmentBinding(view);
    }

    @Nullable
    public SelectAssetPanelFragment getHandler() {
        return mHandler;
    }

    /**
     * Only stores the handler. Unlike CardItemBindingImpl.setViewModel, it marks nothing dirty and
     * requests no rebind, and the Confirm listener picks it up on its next tap.
     */
    public void setHandler(@Nullable SelectAssetPanelFragment handler) {
        mHandler = handler;
    }

    @Nullable
    public SelectAssetViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * The view model is kept for callers to read back; no view in this binding reads it.
     */
    public void setViewModel(@Nullable SelectAssetViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Checks handler first, then viewModel; any other id returns false. Passing a variable of
        // the wrong type under either id throws ClassCastException at the cast.
        if (BR.handler == variableId) {
            setHandler((SelectAssetPanelFragment) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((SelectAssetViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Nothing is bound, so there are no flags to reset and no rebind to request.
     */
    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
