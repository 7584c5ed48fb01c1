package callback;

import android.view.View;

import ui.BindingCallback;

/**
 * A binding's click callback: a click on the view calls its listener with the source id the binding
 * gave it, so one listener serves several views.
 */
public class ClickListener implements BindingCallback {
    final Listener mListener;
    final int mSourceId;

    public ClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    public ClickListener(DiscountOfferHandler handler, int sourceId) {
        this((Listener) handler::handleClick, sourceId);
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener.onClick(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void onClick(int sourceId, View callbackArg_0);
    }

    /** The same callback as a binding's click handler. */
    public interface ClickCallback extends Listener {
    }

    public interface DiscountOfferHandler {
        void handleClick(int sourceId, View callbackArg_0);
    }
}
