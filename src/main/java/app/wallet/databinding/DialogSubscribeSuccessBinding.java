/*
 * Wraps an inflated dialog_subscribe_success root. bind looks up the close and go views once by id
 * and keeps them with the root, which getRoot returns. Nothing here sets text or listeners;
 * callers do that through the public fields.
 */
package app.wallet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelneren.moss.business.wallet.impl.R;

/** Binding for dialog_subscribe_success: the close icon and the go-create button. */
public class DialogSubscribeSuccessBinding implements ViewBinding {
    @NonNull
    private final View root;
    @NonNull
    public final View closeIv;
    @NonNull
    public final View upgradeTv;

    private DialogSubscribeSuccessBinding(@NonNull View root) {
        this.root = root;
        closeIv = root.findViewById(R.id.success_close);
        upgradeTv = root.findViewById(R.id.success_go);
    }

    @NonNull
    public static DialogSubscribeSuccessBinding bind(@NonNull View view) {
        return new DialogSubscribeSuccessBinding(view);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
