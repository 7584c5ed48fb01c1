/*
 * Gives typed access to a view tree inflated from creator_detail: twenty-seven child views in
 * final fields, plus two bindable variables, an AssetSource view model and a
 * SelectAssetPanelFragment handler. Callers get an instance through inflate or bind; the short
 * overloads add DataBindingUtil.getDefaultComponent() and fall through to the deprecated ones that
 * call into ViewDataBinding. Callers then call setViewModel and setHandler, both abstract here.
 * CreatorDetailBindingImpl implements them by storing the value, marking it dirty and requesting a
 * rebind, while the getters here only return the stored fields.
 */
package app.creator.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelneren.moss.common.ui.max.MaxHeightLinearLayout;
import com.pelneren.moss.common.uikit.widget.CommonButton;

import select.asset.AssetSource;
import select.asset.SelectAssetPanelFragment;

public abstract class CreatorDetailBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Each view is assigned once in the constructor. CreatorDetailBindingImpl writes to
     * coverImage, actionButton, footerLayout, itemList and descriptionText during its binding pass
     * and leaves the other views untouched.
     */
    @androidx.annotation.NonNull
    public final android.widget.ImageView coverImage;
    @androidx.annotation.NonNull
    public final android.widget.ImageView playIcon;
    @androidx.annotation.NonNull
    public final CommonButton actionButton;
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @androidx.annotation.NonNull
    public final android.view.View dividerTop;
    @androidx.annotation.NonNull
    public final android.view.View dividerBottom;
    @androidx.annotation.NonNull
    public final android.view.View spacerTop;
    @androidx.annotation.NonNull
    public final android.view.View spacerBottom;
    @androidx.annotation.NonNull
    public final android.view.View spacerMiddle;
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout frameContainer;
    @androidx.annotation.NonNull
    public final LinearLayout headerLayout;
    /**
     * Typed as MaxHeightLinearLayout rather than LinearLayout. CreatorDetailBindingImpl takes it
     * from binding slot 0.
     */
    @androidx.annotation.NonNull
    public final MaxHeightLinearLayout contentLayout;
    /**
     * Its visibility follows the view model's loading flag in CreatorDetailBindingImpl.
     */
    @androidx.annotation.NonNull
    public final LinearLayout footerLayout;
    /**
     * Receives the AssetSource item list through ViewUtils.setItems in CreatorDetailBindingImpl.
     */
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView itemList;
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout overlayFrame;
    @androidx.annotation.NonNull
    public final LinearLayout statsLayout;
    @androidx.annotation.NonNull
    public final LinearLayout tagsLayout;
    @androidx.annotation.NonNull
    public final LinearLayout actionsLayout;
    @androidx.annotation.NonNull
    public final LinearLayout infoLayout;
    @androidx.annotation.NonNull
    public final LinearLayout extraLayout;
    @androidx.annotation.NonNull
    public final TextView titleText;
    @androidx.annotation.NonNull
    public final TextView subtitleText;
    /**
     * CreatorDetailBindingImpl writes the AssetSource title here, not into titleText.
     */
    @androidx.annotation.NonNull
    public final TextView descriptionText;
    @androidx.annotation.NonNull
    public final TextView countText;
    @androidx.annotation.NonNull
    public final TextView labelText;
    @androidx.annotation.NonNull
    public final TextView hintText;
    @androidx.annotation.NonNull
    public final TextView footerText;

    // variables

    @androidx.databinding.Bindable
    public AssetSource mViewModel;
    /**
     * The handler is read only when a click arrives, never during binding. Setting it therefore
     * changes which fragment receives dismissPanel and confirmSelection without changing any view.
     */
    @androidx.databinding.Bindable
    public SelectAssetPanelFragment mHandler;

    // methods
    public abstract void setViewModel(@androidx.annotation.Nullable AssetSource ViewModel);

    /**
     * Returns the last stored source, which is null before setViewModel. It reads the field
     * directly, without the lock the implementation uses for its dirty bits.
     */
    @androidx.annotation.Nullable
    public AssetSource getViewModel() {
        return mViewModel;
    }

    /**
     * CreatorDetailBindingImpl stores the handler and sets dirty bit 0x10, which no view update
     * depends on.
     */
    public abstract void setHandler(@androidx.annotation.Nullable SelectAssetPanelFragment Handler);

    /**
     * Returns the last handler stored, or null if none has been set.
     */
    @androidx.annotation.Nullable
    public SelectAssetPanelFragment getHandler() {
        return mHandler;
    }

    // inflate
    @androidx.annotation.NonNull
    public static CreatorDetailBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, through the component overload below.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    public static CreatorDetailBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Standard LayoutInflater rules apply: a non-null root supplies layout params, and
        // attachToRoot true also adds the tree to root.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static CreatorDetailBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        // This is where creator_detail is inflated for this class. The cast relies on the library
        // returning a CreatorDetailBinding for that layout.
        return (CreatorDetailBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.pelneren.moss.business.creator.impl.R.layout.creator_detail, root, attachToRoot, component);
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static CreatorDetailBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        // Same as the four-argument overload with root null and attachToRoot false.
        return (CreatorDetailBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.pelneren.moss.business.creator.impl.R.layout.creator_detail, null, false, component);
    }


    // bind
    public static CreatorDetailBinding bind(@androidx.annotation.NonNull android.view.View view) {
        // Binds an existing creator_detail tree using the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CreatorDetailBinding bind(@androidx.annotation.NonNull android.view.View view, @androidx.annotation.Nullable Object component) {
        // Looks up the binding for an already inflated view using the creator_detail layout.
        return (CreatorDetailBinding) androidx.databinding.ViewDataBinding.bind(component, view, com.pelneren.moss.business.creator.impl.R.layout.creator_detail);
    }

    /**
     * The views arrive in field declaration order. CreatorDetailBindingImpl fills each argument
     * from a numbered binding slot, so the order here and that call must change together.
     */
    public CreatorDetailBinding(Object component, View view, int fieldCount,
                                   ImageView coverImage, ImageView playIcon, CommonButton actionButton,
                                   ConstraintLayout rootLayout, View dividerTop, View dividerBottom,
                                   View spacerTop, View spacerBottom, View spacerMiddle,
                                   FrameLayout frameContainer, LinearLayout headerLayout,
                                   MaxHeightLinearLayout contentLayout, LinearLayout footerLayout,
                                   RecyclerView itemList, FrameLayout overlayFrame,
                                   LinearLayout statsLayout, LinearLayout tagsLayout,
                                   LinearLayout actionsLayout, LinearLayout infoLayout,
                                   LinearLayout extraLayout, TextView titleText,
                                   TextView subtitleText, TextView descriptionText,
                                   TextView countText, TextView labelText, TextView hintText,
                                   TextView footerText) {
        // fieldCount is forwarded unchanged. CreatorDetailBindingImpl passes 3, one per observed
        // LiveData.
        super(component, view, fieldCount);
        this.coverImage = coverImage;
        this.playIcon = playIcon;
        this.actionButton = actionButton;
        this.rootLayout = rootLayout;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.spacerTop = spacerTop;
        this.spacerBottom = spacerBottom;
        this.spacerMiddle = spacerMiddle;
        this.frameContainer = frameContainer;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.itemList = itemList;
        this.overlayFrame = overlayFrame;
        this.statsLayout = statsLayout;
        this.tagsLayout = tagsLayout;
        this.actionsLayout = actionsLayout;
        this.infoLayout = infoLayout;
        this.extraLayout = extraLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.countText = countText;
        this.labelText = labelText;
        this.hintText = hintText;
        this.footerText = footerText;
    }
}
