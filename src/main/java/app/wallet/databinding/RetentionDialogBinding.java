/*
 * Holds direct references to the retention dialog's views, looked up by id from an already
 * inflated root. These are the title and subtitle, a countdown container with its text, a plan
 * container with name, price and period, and the claim, pass and no-thanks buttons. It sets no
 * text and attaches no listeners, so the caller fills the views and handles clicks.
 */
package app.wallet.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelneren.moss.business.wallet.impl.R;

/** Binding for retention_dialog: title, subtitle, countdown, plan and the three choices. */
public class RetentionDialogBinding implements ViewBinding {
    @NonNull
    private final View root;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final View countdownContainer;
    @NonNull
    public final TextView countdownText;
    @NonNull
    public final View planContainer;
    @NonNull
    public final TextView planNameView;
    @NonNull
    public final TextView planPriceView;
    @NonNull
    public final TextView planPeriodView;
    @NonNull
    public final TextView claimButton;
    @NonNull
    public final TextView retentionPassButton;
    @NonNull
    public final TextView noThanksButton;

    /**
     * Each findViewById runs once here, so reading a field later needs no further lookup.
     */
    private RetentionDialogBinding(@NonNull View root) {
        this.root = root;
        titleView = root.findViewById(R.id.retention_title);
        subtitleView = root.findViewById(R.id.retention_subtitle);
        countdownContainer = root.findViewById(R.id.retention_countdown_container);
        countdownText = root.findViewById(R.id.retention_countdown);
        planContainer = root.findViewById(R.id.retention_plan_container);
        planNameView = root.findViewById(R.id.retention_plan_name);
        planPriceView = root.findViewById(R.id.retention_plan_price);
        planPeriodView = root.findViewById(R.id.retention_plan_period);
        claimButton = root.findViewById(R.id.retention_claim);
        retentionPassButton = root.findViewById(R.id.retention_pass);
        noThanksButton = root.findViewById(R.id.retention_no_thanks);
    }

    /**
     * There is no inflate method here, so the caller inflates the layout and passes its root.
     */
    @NonNull
    public static RetentionDialogBinding bind(@NonNull View view) {
        return new RetentionDialogBinding(view);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
