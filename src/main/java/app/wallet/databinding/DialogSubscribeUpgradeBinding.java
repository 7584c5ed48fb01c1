/*
 * Wraps an inflated dialog_subscribe_upgrade root for a SubscribeUpgradeDialogFragment. bind finds
 * the views once by id. setFragment then copies the fragment's texts into them and routes the
 * confirm and cancel taps to the fragment. The texts are read only during that call, so
 * setFragment has to run again to show later changes.
 */
package app.wallet.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

import com.pelneren.moss.business.wallet.impl.R;

import java.util.List;

import wallet.subscription.SubscribeUpgradeDialogFragment;

/**
 * Binding for dialog_subscribe_upgrade: the fragment's title, current plan, package, bonus,
 * discount and price (symbol, whole part, fraction), and its confirm and cancel buttons.
 */
public class DialogSubscribeUpgradeBinding implements ViewBinding {
    @NonNull
    private final View root;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView currentPlanText;
    @NonNull
    public final TextView packageText;
    @NonNull
    public final TextView bonusText;
    @NonNull
    public final TextView discountText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final View confirmButton;
    @NonNull
    public final View cancelButton;
    @Nullable
    private LifecycleOwner lifecycleOwner;
    @Nullable
    private SubscribeUpgradeDialogFragment fragment;

    private DialogSubscribeUpgradeBinding(@NonNull View root) {
        this.root = root;
        titleText = root.findViewById(R.id.upgrade_title);
        currentPlanText = root.findViewById(R.id.upgrade_current_plan);
        packageText = root.findViewById(R.id.upgrade_package);
        bonusText = root.findViewById(R.id.upgrade_bonus);
        discountText = root.findViewById(R.id.upgrade_discount);
        priceText = root.findViewById(R.id.upgrade_price);
        confirmButton = root.findViewById(R.id.upgrade_confirm);
        cancelButton = root.findViewById(R.id.upgrade_cancel);
    }

    @NonNull
    public static DialogSubscribeUpgradeBinding bind(@NonNull View view) {
        return new DialogSubscribeUpgradeBinding(view);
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

    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        lifecycleOwner = owner;
    }

    @Nullable
    public SubscribeUpgradeDialogFragment getFragment() {
        return fragment;
    }

    public void setFragment(@Nullable final SubscribeUpgradeDialogFragment fragment) {
        this.fragment = fragment;
        // Null only clears the stored fragment. The texts and click listeners from the last
        // non-null call stay, and those listeners still call that earlier fragment.
        if (fragment == null) {
            return;
        }
        titleText.setText(fragment.getTitle());
        currentPlanText.setText(fragment.getCurrentPlan());
        packageText.setText(fragment.getPackageLabel());
        bonusText.setText(fragment.getBonusText());
        discountText.setText(fragment.getDiscountText());
        List<String> parts = fragment.getPriceParts();
        // The parts are joined with no separator, so ["$", "9", ".99"] shows "$9.99", and an empty
        // list gives empty text.
        priceText.setText(android.text.TextUtils.join("", parts));
        // The lambdas capture this fragment, so each non-null setFragment replaces both listeners
        // with ones bound to the new fragment.
        confirmButton.setOnClickListener(v -> fragment.confirmAndDismiss());
        cancelButton.setOnClickListener(v -> fragment.dismissDialog());
    }
}
