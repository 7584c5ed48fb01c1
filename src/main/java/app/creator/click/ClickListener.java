package app.creator.click;

import android.view.View;

import ui.BindingCallback;

/**
 * A binding's click callback: a click calls its listener with the source id the binding gave it.
 */
public class ClickListener implements BindingCallback {
    final Listener mListener;
    final int mSourceId;

    public ClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener.onClickA(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void onClickA(int sourceId, View callbackArg_0);
    }
}
