/*
 * Base binding for the action-buttons layout. It exposes a container and two CommonButtons and
 * holds two bindable variables: ItemActions for click handling and ItemPresenter for state. The
 * static factories either bind an existing view or inflate the layout, using DataBindingUtil's
 * default component when none is given. Assigning the variables is left to abstract setters, so
 * the subclass can mark state dirty and schedule a rebind.
 */
package detail.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelneren.moss.business.detail.impl.DetailResources;
import com.pelneren.moss.common.uikit.widget.CommonButton;

import app.video.rightaction.DetailHandlers.ItemActions;
import app.video.rightaction.DetailHandlers.ItemPresenter;

import androidx.annotation.Nullable;

public abstract class ActionButtonsBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    /**
     * Both variables are read back through their getters. They change only through the abstract
     * setters, which the implementation pairs with a rebind.
     */
    @Bindable
    public ItemActions mActions;
    @Bindable
    public ItemPresenter mPresenter;
    @NonNull
    public final CommonButton primaryButton;
    @NonNull
    public final CommonButton secondaryButton;

    /**
     * The two CommonButton parameters have the same type, so swapping primaryButton and
     * secondaryButton still compiles but binds each view to the other role.
     */
    public ActionButtonsBinding(Object obj, View view, int localFieldCount, LinearLayout container, CommonButton primaryButton, CommonButton secondaryButton) {
        super(obj, view, localFieldCount);
        this.container = container;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    public static ActionButtonsBinding bindView(@NonNull View view) {
        // Falls back to DataBindingUtil's default component, then binds against the action_buttons
        // layout id.
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActionButtonsBinding bindViewWithComponent(@NonNull View view, @Nullable Object obj) {
        // The cast assumes the action_buttons layout produces this binding type. A view inflated
        // from any other layout would fail here.
        return (ActionButtonsBinding) ViewDataBinding.bind(obj, view, DetailResources.Layouts.action_buttons);
    }

    @NonNull
    public static ActionButtonsBinding inflateView(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and without attaching, so the caller must add the root view to a
        // hierarchy itself.
        return inflateViewWithoutGroup(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActionButtonsBinding inflateViewWithGroup(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflateViewWithComponent(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActionButtonsBinding inflateViewWithComponent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object obj) {
        // All inflate paths end here or in the group-less variant below, both keyed to the same
        // layout id.
        return (ActionButtonsBinding) ViewDataBinding.inflateInternal(layoutInflater, DetailResources.Layouts.action_buttons, viewGroup, attachToParent, obj);
    }

    @Deprecated
    @NonNull
    public static ActionButtonsBinding inflateViewWithoutGroup(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        return (ActionButtonsBinding) ViewDataBinding.inflateInternal(layoutInflater, DetailResources.Layouts.action_buttons, null, false, obj);
    }

    @Nullable
    public ItemActions getActions() {
        return this.mActions;
    }

    @Nullable
    public ItemPresenter getPresenter() {
        return this.mPresenter;
    }

    /**
     * Abstract so the implementation can record a dirty bit and request a rebind, not just store
     * the field.
     */
    public abstract void setActions(@Nullable ItemActions itemActions);

    public abstract void setPresenter(@Nullable ItemPresenter itemPresenter);
}
