/*
 * Base binding for the settings-item layout, exposing a save button, an options container, a
 * divider, enable and visibility switches and a label. It holds two bindable variables: a
 * SettingsModel and its Actions. The static factories bind an existing view or inflate
 * settings_item, using DataBindingUtil's default component when none is given. The variables are
 * set through abstract setters so the subclass can schedule a rebind.
 */
package detail.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelneren.moss.business.detail.impl.DetailResources;
import com.pelneren.moss.common.uikit.widget.CommonButton;

import settings.SettingsModel;

import androidx.annotation.Nullable;

public abstract class SettingsItemBinding extends ViewDataBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final SwitchCompat enableSwitch;
    @NonNull
    public final TextView labelView;
    /**
     * Actions and model are separate variables, so either can be replaced without touching the
     * other.
     */
    @Bindable
    public SettingsModel.Actions mActions;
    @Bindable
    public SettingsModel mModel;
    @NonNull
    public final LinearLayout optionsContainer;
    @NonNull
    public final CommonButton saveButton;
    @NonNull
    public final SwitchCompat visibleSwitch;

    /**
     * The parameter order (save button, options container, divider, enable switch, visibility
     * switch, label) differs from the field order. The two SwitchCompat parameters sit next to
     * each other, so swapping them compiles but binds each switch to the other role.
     */
    public SettingsItemBinding(Object obj, View view, int localFieldCount, CommonButton saveButton, LinearLayout optionsContainer, View divider, SwitchCompat enableSwitch, SwitchCompat visibleSwitch, TextView labelView) {
        super(obj, view, localFieldCount);
        this.saveButton = saveButton;
        this.optionsContainer = optionsContainer;
        this.divider = divider;
        this.enableSwitch = enableSwitch;
        this.visibleSwitch = visibleSwitch;
        this.labelView = labelView;
    }

    public static SettingsItemBinding bindView(@NonNull View view) {
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SettingsItemBinding bindViewWithComponent(@NonNull View view, @Nullable Object obj) {
        // The cast assumes settings_item produces this binding type. A view from another layout
        // fails here.
        return (SettingsItemBinding) ViewDataBinding.bind(obj, view, DetailResources.Layouts.settings_item);
    }

    @NonNull
    public static SettingsItemBinding inflateView(@NonNull LayoutInflater layoutInflater) {
        // Inflates without a parent and without attaching, so the caller places the root view.
        return inflateViewWithoutGroup(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingsItemBinding inflateViewWithGroup(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflateViewWithComponent(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SettingsItemBinding inflateViewWithComponent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object obj) {
        return (SettingsItemBinding) ViewDataBinding.inflateInternal(layoutInflater, DetailResources.Layouts.settings_item, viewGroup, attachToParent, obj);
    }

    @Deprecated
    @NonNull
    public static SettingsItemBinding inflateViewWithoutGroup(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Like the other inflate paths, this is tied to the settings_item layout id.
        return (SettingsItemBinding) ViewDataBinding.inflateInternal(layoutInflater, DetailResources.Layouts.settings_item, null, false, obj);
    }

    @Nullable
    public SettingsModel.Actions getActions() {
        return this.mActions;
    }

    @Nullable
    public SettingsModel getModel() {
        return this.mModel;
    }

    /**
     * Abstract so the implementation can record the change and request a rebind, not only store
     * the field.
     */
    public abstract void setActions(@Nullable SettingsModel.Actions actions);

    public abstract void setModel(@Nullable SettingsModel settingsModel);
}
