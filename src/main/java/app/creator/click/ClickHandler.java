package app.creator.click;

import android.view.View;

/**
 * A binding's plain click listener: a click calls its callback with the source id the binding gave
 * it.
 */
public class ClickHandler implements View.OnClickListener {
    final Callback mCallback;
    final int mSourceId;

    public ClickHandler(Callback callback, int sourceId) {
        mCallback = callback;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mCallback.onClickB(mSourceId, callbackArg_0);
    }

    public interface Callback {
        void onClickB(int sourceId, View callbackArg_0);
    }
}
