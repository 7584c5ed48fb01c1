/*
 * Holds the media frame and overlay card of a cover-card layout, plus the CoverList.Item it shows.
 * How the item reaches the views is left to the subclass's setItem.
 */
package app.creator.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import cover.CoverList;

/**
 * Base binding of a cover card: the media frame, the overlay card and the bound CoverList.Item.
 */
public abstract class CoverCardBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout mediaFrame;

    @NonNull
    public final CardView overlayFrame;

    @Bindable
    public CoverList.Item mItem;

    public CoverCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout mediaFrame, CardView overlayFrame) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mediaFrame = mediaFrame;
        this.overlayFrame = overlayFrame;
    }

    public abstract void setItem(@androidx.annotation.Nullable CoverList.Item item);
}
