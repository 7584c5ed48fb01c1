package callback;

import android.view.View;

import ui.BindingCallback;

/**
 * A binding's click callback for views bound through setOnViewClick: a click calls its listener
 * with the source id the binding gave it.
 */
public class OnViewClickCallback implements BindingCallback {
    final Listener mListener;
    final int mSourceId;

    public OnViewClickCallback(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener._internalCallbackOnViewClick(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void _internalCallbackOnViewClick(int sourceId, View callbackArg_0);
    }
}
