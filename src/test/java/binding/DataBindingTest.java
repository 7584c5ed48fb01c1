/*
 * Exercises the data binding setup under Robolectric. Inflating each listed layout through
 * DataBindingUtil must produce exactly the expected generated binding class, and a layout with no
 * binding support must produce null. It also binds a RechargeOptionViewModel with a lifecycle
 * owner and checks its text fields, and checks that the root's visibility follows the balance
 * LiveData. The last test checks that a click on the frame's container reaches the handler bound
 * as its item.
 */
package binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.pelneren.moss.R;
import com.pelneren.moss.business.detail.impl.DetailResources;
import com.pelneren.moss.business.wallet.impl.ui.recharge.item.RechargeOptionViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import app.creator.binding.ActionFrameBinding;
import app.creator.binding.ActionPanelBinding;
import app.creator.binding.RecyclerFrameBinding;
import app.creator.binding.TextPanelBinding;
import app.wallet.databinding.CardContentBinding;
import app.wallet.databinding.DiscountInfoBinding;
import app.wallet.databinding.RechargeBadgeBindingImpl;
import app.wallet.databinding.RechargeOptionBinding;
import app.wallet.databinding.RechargeOptionBindingImpl;
import detail.binding.DetailHeaderBindingImpl;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {
    /**
     * Built from the Robolectric application, so no activity or theme is involved unless a test
     * adds a lifecycle owner.
     */
    private final LayoutInflater inflater =
            LayoutInflater.from(RuntimeEnvironment.getApplication());

    @Test
    public void appMapperBindsKnownLayoutsAndSkipsOthers() {
        // Pairs of layout id and the concrete class the inflated binding must have. Some layouts
        // map to a generated Impl class, because getClass is compared exactly.
        Object[][] bound = {
                {R.layout.card_view, CardContentBinding.class},
                {DetailResources.Layouts.detail_header, DetailHeaderBindingImpl.class},
                {R.layout.linear_container, TextPanelBinding.class},
                {R.layout.recharge_option, RechargeOptionBindingImpl.class},
                {R.layout.recharge_promotion_badge, RechargeBadgeBindingImpl.class},
                {R.layout.recharge_simple_layout, DiscountInfoBinding.class},
                {R.layout.recycler_frame, ActionFrameBinding.class},
                {R.layout.recycler_panel, ActionPanelBinding.class},
        };
        for (Object[] layout : bound) {
            // The cast to Integer unboxes the id stored in the Object row. The parent is null and
            // attachToParent is false, so the view is not placed in any hierarchy.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, (Integer) layout[0], null, false);
            assertEquals(layout[1], binding.getClass());
        }
        // An AppCompat layout that has no binding mapping, so DataBindingUtil is expected to
        // return null instead of a binding.
        assertNull(DataBindingUtil.inflate(inflater, R.layout.abc_action_bar_title_item, null, false));
    }

    @Test
    public void rechargeOptionShowsValuesAndFollowsBalance() {
        RechargeOptionBinding binding = RechargeOptionBinding.inflate(inflater);
        // LiveData in binding expressions is only observed once a lifecycle owner is set. setup()
        // drives the activity to resumed, so the observation is active.
        binding.setLifecycleOwner(Robolectric.buildActivity(ComponentActivity.class).setup().get());
        MutableLiveData<Boolean> balance = new MutableLiveData<>(false);
        // The last argument is the balance LiveData that the root visibility is bound to. It
        // starts as false.
        binding.setV(new RechargeOptionViewModel("100 coins", "Best value", "$0.99", "+10", true, true, balance));
        // Bindings are normally applied on the next frame. This call applies them now, so the
        // views can be read right away.
        binding.executePendingBindings();

        assertEquals("100 coins", binding.title.getText().toString());
        assertEquals("$0.99", binding.price.getText().toString());
        assertEquals("+10", binding.bonus.getText().toString());
        // While the balance is false, the whole option row is hidden.
        assertEquals(View.GONE, binding.getRoot().getVisibility());

        // Changing the LiveData only marks the binding dirty. The second executePendingBindings
        // applies the change before the visibility checks.
        balance.setValue(true);
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.getRoot().getVisibility());
        assertEquals(View.VISIBLE, binding.bonus.getVisibility());
    }

    @Test
    public void tapOnFrameReachesHandler() {
        AtomicInteger taps = new AtomicInteger();
        // RecyclerFrameBinding.inflate returns the concrete class that recycler_frame maps to,
        // which the first test expects to be ActionFrameBinding.
        ActionFrameBinding binding = (ActionFrameBinding) RecyclerFrameBinding.inflate(inflater);
        // The method reference acts as the click handler. Each click increments the counter, so
        // the count equals the number of clicks delivered.
        binding.setItem(taps::incrementAndGet);
        binding.executePendingBindings();

        // One click on the container must produce exactly one call to the handler.
        binding.container4.performClick();
        assertEquals(1, taps.get());
    }
}
