/*
 * Base binding for the detail-header layout, exposing an image view and a title view. Its static
 * factories bind an existing view or inflate the layout, and each one ends in a ViewDataBinding
 * call keyed to the detail_header layout id. Overloads without a component use DataBindingUtil's
 * default one. No bindable variables are declared.
 */
package detail.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelneren.moss.business.detail.impl.DetailResources;

import androidx.annotation.Nullable;

public abstract class DetailHeaderBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView titleView;

    /**
     * Subclasses pass the image view first and the title view second. Only the types keep them
     * from being swapped.
     */
    public DetailHeaderBinding(Object obj, View view, int localFieldCount, ImageView imageView, TextView titleView) {
        super(obj, view, localFieldCount);
        this.imageView = imageView;
        this.titleView = titleView;
    }

    /**
     * Uses the default component, then binds against detail_header.
     */
    public static DetailHeaderBinding bindView(@NonNull View view) {
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DetailHeaderBinding bindViewWithComponent(@NonNull View view, @Nullable Object obj) {
        // The cast assumes detail_header produces this binding type. A view from another layout
        // fails here.
        return (DetailHeaderBinding) ViewDataBinding.bind(obj, view, DetailResources.Layouts.detail_header);
    }

    @NonNull
    public static DetailHeaderBinding inflateView(@NonNull LayoutInflater layoutInflater) {
        // Inflates without a parent and without attaching, so the caller places the root view.
        return inflateViewWithoutGroup(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DetailHeaderBinding inflateViewWithGroup(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflateViewWithComponent(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DetailHeaderBinding inflateViewWithComponent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object obj) {
        return (DetailHeaderBinding) ViewDataBinding.inflateInternal(layoutInflater, DetailResources.Layouts.detail_header, viewGroup, attachToParent, obj);
    }

    @Deprecated
    @NonNull
    public static DetailHeaderBinding inflateViewWithoutGroup(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Passing null and false means layout params from a parent are not applied during
        // inflation.
        return (DetailHeaderBinding) ViewDataBinding.inflateInternal(layoutInflater, DetailResources.Layouts.detail_header, null, false, obj);
    }
}
