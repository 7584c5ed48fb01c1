/*
 * Wires the pay-channel dialog's views to a PayChannelSelectDialog handler once both the handler
 * and a lifecycle owner are set, in either order, because setLifecycleOwner re-runs setHandler.
 * Binding copies the handler's texts into the views. It routes each row's click to selectChannel
 * with that row's PayCallback value, and sends the confirm and close buttons to the handler. It
 * also observes the selected channel so that only the matching row is marked.
 */
package app.wallet.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

import com.pelneren.moss.business.wallet.impl.R;

import payment.PayCallback;
import wallet.subscription.PayChannelSelectDialog;

/**
 * Binding for dialog_pay_channel_select: the handler's title, subtitle and button text, one row
 * per channel showing the handler's selected channel (the store's row only while its purchase
 * is enabled), and the confirm and close buttons.
 */
public class PayChannelSelectDialogBinding implements ViewBinding {
    @NonNull
    private final View root;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView googleOption;
    @NonNull
    public final TextView alipayOption;
    @NonNull
    public final TextView wechatOption;
    @NonNull
    public final TextView confirmButton;
    @NonNull
    public final View closeButton;
    @Nullable
    private LifecycleOwner lifecycleOwner;
    @Nullable
    private PayChannelSelectDialog handler;

    /**
     * Each view is looked up by id once, and the fields keep those references for every later
     * bind.
     */
    private PayChannelSelectDialogBinding(@NonNull View root) {
        this.root = root;
        titleText = root.findViewById(R.id.pay_channel_title);
        subtitleText = root.findViewById(R.id.pay_channel_subtitle);
        googleOption = root.findViewById(R.id.pay_channel_google);
        alipayOption = root.findViewById(R.id.pay_channel_alipay);
        wechatOption = root.findViewById(R.id.pay_channel_wechat);
        confirmButton = root.findViewById(R.id.pay_channel_confirm);
        closeButton = root.findViewById(R.id.pay_channel_close);
    }

    @NonNull
    public static PayChannelSelectDialogBinding bind(@NonNull View view) {
        return new PayChannelSelectDialogBinding(view);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @Nullable
    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /**
     * Re-running setHandler with the stored handler lets the owner arrive after the handler. While
     * the owner is null, nothing is bound.
     */
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        lifecycleOwner = owner;
        setHandler(handler);
    }

    @Nullable
    public PayChannelSelectDialog getHandler() {
        return handler;
    }

    public void setHandler(@Nullable final PayChannelSelectDialog handler) {
        this.handler = handler;
        // Both values are needed because the observer below must be tied to a lifecycle owner.
        // Until both are present, only the handler reference is stored.
        if (handler == null || lifecycleOwner == null) {
            return;
        }
        titleText.setText(handler.getTitle());
        subtitleText.setText(handler.getSubtitle());
        confirmButton.setText(handler.getBtnText());
        // isPayEnabled is read once here and not observed, so the PayCallback.Google row's
        // visibility changes only when setHandler runs again.
        googleOption.setVisibility(handler.isPayEnabled() ? View.VISIBLE : View.GONE);
        googleOption.setOnClickListener(v -> handler.selectChannel(PayCallback.Google));
        alipayOption.setOnClickListener(v -> handler.selectChannel(PayCallback.Alipay));
        wechatOption.setOnClickListener(v -> handler.selectChannel(PayCallback.WechatPay));
        confirmButton.setOnClickListener(v -> handler.confirmAndDismiss());
        closeButton.setOnClickListener(v -> handler.dismissDialog());
        // Each emission sets selected on the row equal to the channel and clears the other two. A
        // channel matching none of the three, such as null, leaves all rows unselected.
        handler.getSelectedChannel().observe(lifecycleOwner, channel -> {
            googleOption.setSelected(channel == PayCallback.Google);
            alipayOption.setSelected(channel == PayCallback.Alipay);
            wechatOption.setSelected(channel == PayCallback.WechatPay);
        });
    }
}
