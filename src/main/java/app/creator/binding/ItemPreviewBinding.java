/*
 * Gives typed access to an item_preview view tree: a thumbnail ImageView, two TextViews and a
 * bindable AlbumAdapter.AlbumItem. The inflate and bind overloads without a component add
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones that call into
 * ViewDataBinding. ItemPreviewBindingImpl implements setItem, and getItem returns the stored item.
 */
package app.creator.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.media.AlbumAdapter;

public abstract class ItemPreviewBinding extends androidx.databinding.ViewDataBinding {

    // views
    @androidx.annotation.NonNull
    public final android.widget.ImageView thumbnail;
    /**
     * ItemPreviewBindingImpl writes the album's media count here as text, and the album name into
     * subtitleText.
     */
    @androidx.annotation.NonNull
    public final TextView titleText;
    @androidx.annotation.NonNull
    public final TextView subtitleText;

    // variables
    @androidx.databinding.Bindable
    public AlbumAdapter.AlbumItem mItem;

    // methods
    public abstract void setItem(@androidx.annotation.Nullable AlbumAdapter.AlbumItem Item);

    /**
     * Returns the last stored item, which is null until setItem runs. Reading it triggers no
     * rebind.
     */
    @androidx.annotation.Nullable
    public AlbumAdapter.AlbumItem getItem() {
        return mItem;
    }

    // inflate
    @androidx.annotation.NonNull
    public static ItemPreviewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @androidx.annotation.NonNull
    public static ItemPreviewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // A non-null root supplies layout params, and attachToRoot true also adds the row to root.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static ItemPreviewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        // This is where item_preview is inflated for this class. The cast relies on the library
        // returning an ItemPreviewBinding for that layout.
        return (ItemPreviewBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.pelneren.moss.business.creator.impl.R.layout.item_preview, root, attachToRoot, component);
    }

    @Deprecated
    @androidx.annotation.NonNull
    public static ItemPreviewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        // Same as above with root null and attachToRoot false, so the caller attaches the row.
        return (ItemPreviewBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.pelneren.moss.business.creator.impl.R.layout.item_preview, null, false, component);
    }


    // bind
    public static ItemPreviewBinding bind(@androidx.annotation.NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemPreviewBinding bind(@androidx.annotation.NonNull android.view.View view, @androidx.annotation.Nullable Object component) {
        // Looks up the binding for an existing item_preview view tree.
        return (ItemPreviewBinding) androidx.databinding.ViewDataBinding.bind(component, view, com.pelneren.moss.business.creator.impl.R.layout.item_preview);
    }

    /**
     * Takes the views in the order thumbnail, titleText, subtitleText. ItemPreviewBindingImpl
     * passes slots 1, 3 and 2, so titleText comes from slot 3.
     */
    public ItemPreviewBinding(Object component, View view, int fieldCount,
                                 ImageView thumbnail, TextView titleText, TextView subtitleText) {
        super(component, view, fieldCount);
        this.thumbnail = thumbnail;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
