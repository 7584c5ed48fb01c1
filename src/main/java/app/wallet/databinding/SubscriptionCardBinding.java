/*
 * Binds one plan card's views to a SubscriptionCardBinder.Item by observing the item's LiveData
 * values with the current lifecycle owner. setItem first removes every observer it registered for
 * the previous item. Then, if both an item and an owner are present, it registers one observer per
 * value and records a matching removal in unbinds. setLifecycleOwner and executePendingBindings
 * both re-run setItem, so owner and item can be set in either order and every rebind starts from
 * an empty observer list.
 */
package app.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelneren.moss.business.wallet.impl.R;

import java.util.ArrayList;
import java.util.List;

import util.VisibilityUtils;
import wallet.subscription.SubscriptionCardBinder;

/**
 * Binding for item_subscription_card, one plan card: its name, price with the period, duration
 * tag, discount, promotion text and feature list, and its selected state. The item's values are
 * observed while the lifecycle owner is active; a new item replaces the old one's observers.
 */
public class SubscriptionCardBinding implements ViewBinding {
    @NonNull
    private final View root;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView durationText;
    @NonNull
    public final TextView discountText;
    @Nullable
    public final TextView linkText;
    /** The card's feature list; featureList and recyclerView name the same list. */
    @NonNull
    public final RecyclerView featureList;
    @NonNull
    public final RecyclerView recyclerView;

    @Nullable
    private LifecycleOwner lifecycleOwner;
    @Nullable
    private SubscriptionCardBinder.Item item;
    @Nullable
    private SubscriptionCardBinder.VH viewHolder;
    /**
     * Holds one removal per observer registered through observe; the list is drained and cleared
     * at the start of each setItem.
     */
    private final List<Runnable> unbinds = new ArrayList<>();

    private SubscriptionCardBinding(@NonNull View root) {
        this.root = root;
        nameText = root.findViewById(R.id.card_name);
        priceText = root.findViewById(R.id.card_price);
        durationText = root.findViewById(R.id.card_duration);
        discountText = root.findViewById(R.id.card_discount);
        linkText = root.findViewById(R.id.card_promotion);
        featureList = root.findViewById(R.id.card_features);
        recyclerView = featureList;
    }

    @NonNull
    public static SubscriptionCardBinding bind(@NonNull View view) {
        return new SubscriptionCardBinding(view);
    }

    @NonNull
    public static SubscriptionCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach) {
        return bind(inflater.inflate(R.layout.item_subscription_card, parent, attach));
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
        setItem(item);
    }

    @Nullable
    public SubscriptionCardBinder.VH getViewHolder() {
        return viewHolder;
    }

    /**
     * The holder is only stored for getViewHolder, and no binding step reads it.
     */
    public void setViewHolder(@Nullable SubscriptionCardBinder.VH holder) {
        viewHolder = holder;
    }

    @Nullable
    public SubscriptionCardBinder.Item getItem() {
        return item;
    }

    public void setItem(@Nullable SubscriptionCardBinder.Item newItem) {
        // Removing the old observers first stops a reused card from still receiving a previous
        // item's values, even when the new item is null.
        for (Runnable unbind : unbinds) {
            unbind.run();
        }
        unbinds.clear();
        item = newItem;
        if (newItem == null || lifecycleOwner == null) {
            return;
        }
        observe(newItem.getProductName(), name -> nameText.setText(name));
        // The price text is the product's display price followed by the summary; for example,
        // "$9.99" and "/month" give "$9.99/month". A null summary leaves just the price.
        // getProduct is read whenever summary emits, but the product is not itself observed.
        observe(newItem.getSummary(), summary -> priceText.setText(newItem.getProduct().getDisplayPrice() + (summary != null ? summary : "")));
        observe(newItem.getDurationText(), text -> durationText.setText(text));
        // Boolean.TRUE.equals treats a null value like false, so an unset flag hides the view
        // instead of failing on unboxing.
        observe(newItem.getHasDuration(), shown -> durationText.setVisibility(VisibilityUtils.toVisibility(Boolean.TRUE.equals(shown))));
        observe(newItem.getDiscountText(), text -> discountText.setText(text));
        observe(newItem.getShowDiscountHint(), shown -> discountText.setVisibility(VisibilityUtils.toVisibility(Boolean.TRUE.equals(shown))));
        observe(newItem.getSelected(), selected -> root.setSelected(Boolean.TRUE.equals(selected)));
        // linkText may be absent from the layout, and then no promotion observers are registered.
        if (linkText != null) {
            observe(newItem.getPromotionDesc(), text -> linkText.setText(text));
            observe(newItem.getHasPromotion(), shown -> linkText.setVisibility(VisibilityUtils.toVisibility(Boolean.TRUE.equals(shown))));
        }
    }

    /** Applies the item's current values now. */
    public void executePendingBindings() {
        // Re-registering the observers makes LiveData deliver each current value again once the
        // owner is at least started.
        setItem(item);
    }

    private <T> void observe(LiveData<T> data, Observer<T> observer) {
        // The owner is captured at registration time, so a later owner change reaches observers
        // only through a new setItem.
        data.observe(lifecycleOwner, observer);
        unbinds.add(() -> data.removeObserver(observer));
    }
}
