/*
 * Gives the image-preview page typed access to its root frame, pager, title and dots indicator.
 * The views are found once through mapBindings and cast in the private constructor. After that the
 * binding never touches them: it accepts no variables, reports no pending work, and
 * executeBindings is empty. eventHandler is a plain field that does not affect the views.
 */
package app.creator.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.pelneren.moss.business.creator.impl.preview.ui.DotsIndicatorView;

/**
 * Binds creator_image_preview_fragment: the pager, its title and its dots. It binds no variable;
 * the page that shows it is kept as its event handler.
 */
public class CreatorImagePreviewBinding extends ViewDataBinding {

    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The pager, title and indicator take slots 1 to 3, and the root frame is slot 0, matching
        // the casts below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.view_pager, 1);
        sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.title_view, 2);
        sViewsWithIds.put(com.pelneren.moss.business.creator.impl.R.id.indicator_view, 3);
    }

    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final DotsIndicatorView indicatorView;

    @androidx.annotation.Nullable
    private Object eventHandler;

    public CreatorImagePreviewBinding(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots are the root plus the three ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private CreatorImagePreviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the root's mapping tag before setRootTag tags it with this binding. Unlike
        // CardItemBindingImpl, no invalidateAll follows, since there is nothing to bind.
        this.rootLayout.setTag(null);
        this.viewPager = (ViewPager2) bindings[1];
        this.titleView = (TextView) bindings[2];
        this.indicatorView = (DotsIndicatorView) bindings[3];
        setRootTag(root);
    }

    public static CreatorImagePreviewBinding bind(@NonNull View view) {
        // The result is whatever binding the data-binding mapper builds for
        // creator_image_preview_fragment, cast to this class.
        return (CreatorImagePreviewBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
            com.pelneren.moss.business.creator.impl.R.layout.creator_image_preview_fragment);
    }

    @androidx.annotation.Nullable
    public Object getEventHandler() {
        return eventHandler;
    }

    /**
     * Stores the handler only; nothing in the layout reads it, so no rebind is requested.
     */
    public void setEventHandler(@androidx.annotation.Nullable Object eventHandler) {
        this.eventHandler = eventHandler;
    }

    /**
     * No variable id is accepted, so the handler can only be set through setEventHandler.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // With nothing bound there is never pending work, which is why invalidateAll and
        // executeBindings are empty.
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
