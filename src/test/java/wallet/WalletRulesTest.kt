/*
 * Robolectric unit tests for the wallet's price rules (weekly price per billing period and
 * discount rate) and for the retention dialog's show cap. item builds a ProductItem in which only
 * the period, the price in micros and the regular price vary; every other field is fixed.
 */
package wallet

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import app.wallet.ui.computeWeeklyMicros
import appcontext.AppContextHolder
import catalog.Product
import catalog.ProductInfo
import com.pelneren.moss.business.wallet.impl.WalletImpl
import com.pelneren.moss.business.wallet.impl.ui.discount.RetentionDialogFragment
import com.pelneren.moss.common.bean.wallet.ProductBean
import com.pelneren.moss.common.bean.wallet.ProductItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WalletRulesTest {

    /**
     * regularMicros defaults to 0, meaning the item has no regular price.
     */
    private fun item(period: String, micros: Long, regularMicros: Long = 0) =
        ProductItem(ProductBean("p"), null, "", micros, "USD", period, regularMicros, "")

    @Test
    fun weeklyPricesDivideByTheWeeksOfThePeriod() {
        val wallet = WalletImpl()
        // A month counts as 4 weeks: 9_990_000 / 4 = 2_497_500.
        assertEquals(2_497_500L, wallet.weeklyPriceMicros(item("P1M", 9_990_000)))
        // Six months count as 26 weeks and a year as 52, each giving 1_000_000 here.
        assertEquals(1_000_000L, wallet.weeklyPriceMicros(item("P6M", 26_000_000)))
        assertEquals(1_000_000L, wallet.weeklyPriceMicros(item("P1Y", 52_000_000)))
        // A zero price gives Long.MAX_VALUE rather than 0.
        assertEquals(Long.MAX_VALUE, wallet.weeklyPriceMicros(item("P1W", 0)))
        // The recommend page's plan cards divide the same way.
        assertEquals(1_000_000L, computeWeeklyMicros(Product(ProductInfo("p"), "$26", "", "USD", "P6M", 26_000_000, 0, 0f)))
    }

    @Test
    fun theDiscountIsTheShareTakenOffTheRegularPrice() {
        // 1 − 900_000 / 3_000_000 = 0.7.
        assertEquals(0.7f, item("P1W", 900_000, 3_000_000).discountRate, 0.0001f)
        // With no regular price, the rate is 0.
        assertEquals(0f, item("P1W", 900_000).discountRate, 0f)
    }

    @Test
    fun theRetentionDialogShowsOnceWithinItsFrequencyCap() {
        // promoType is shared across tests, so it is cleared first.
        AppContextHolder.promoType = null
        val fm = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().supportFragmentManager
        var declined = 0
        // show returns the dialog when it is shown and null when it is not.
        fun show() = RetentionDialogFragment.show(fm, MutableLiveData(300), onClaimOffer = {}, onNoThanks = { declined++ }, onClose = {})

        assertNotNull(show())
        // A second show within the cap returns null.
        assertNull(show())
        // With no button pressed, onNoThanks runs exactly once across the two calls.
        assertEquals(1, declined)
    }
}
