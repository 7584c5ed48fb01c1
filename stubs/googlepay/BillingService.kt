/*
 * Serves product details from the fixed list below and fails every purchase at once, where Play
 * Billing's launchBillingFlow opens Google Play's purchase screen.
 */
package googlepay

import android.app.Activity
import android.app.Application
import walletapi.PurchaseResult

/**
 * Stand-in for the app's Google Play Billing client (Play Billing is not served): product details
 * come from its own product list below, and no purchase completes: every purchase answers
 * BILLING_UNAVAILABLE (3).
 */
object BillingService {

    const val BILLING_UNAVAILABLE = 3

    private var application: Application? = null

    /**
     * The store's products: weekly, monthly and yearly subscriptions, each with a countdown offer,
     * and the credit packs sold one at a time.
     */
    private val products = listOf(
        subscription("moss_vip_week", "P1W", 2_990_000L, "$2.99"),
        subscription("moss_vip_month", "P1M", 9_990_000L, "$9.99"),
        subscription("moss_vip_year", "P1Y", 59_990_000L, "$59.99"),
        ProductDetails("moss_credits_100", null, OneTimePurchaseOfferDetails("$0.99", 990_000L, "USD")),
        ProductDetails("moss_credits_500", null, OneTimePurchaseOfferDetails("$4.99", 4_990_000L, "USD")),
        ProductDetails("moss_credits_1200", null, OneTimePurchaseOfferDetails("$9.99", 9_990_000L, "USD")),
    )

    fun setUp(app: Application) {
        application = app
    }

    /** The products of [type] ("subs" or "inapp", one-time) among [productIds]. */
    suspend fun queryProductDetails(productIds: List<String?>, type: String): ProductDetailsResult? {
        // Always answers response code 0 (OK), even when nothing matches, and no store is asked.
        val found = products.filter { it.productId in productIds && (it.oneTimePurchaseOfferDetails != null) == (type == "inapp") }
        return ProductDetailsResult(BillingResult(0), found)
    }

    /**
     * The activity, offer, base plan and account are ignored.
     */
    suspend fun launchSubscription(activity: Activity, productId: String, offerId: String, basePlanId: String, accountId: String): PurchaseResult =
        purchase()

    suspend fun launchInApp(activity: Activity, productId: String, accountId: String): PurchaseResult = purchase()

    private fun purchase(): PurchaseResult =
        PurchaseResult(false, BILLING_UNAVAILABLE, "Billing unavailable", BILLING_UNAVAILABLE)

    private fun subscription(id: String, period: String, micros: Long, price: String): ProductDetails {
        val base = PricingPhase(price, micros, "USD", period, 0, 1)
        val discounted = PricingPhase("$" + String.format("%.2f", micros * 0.3 / 1_000_000), micros * 3 / 10, "USD", period, 1, 2)
        return ProductDetails(
            id,
            listOf(
                SubscriptionOfferDetails(null, "base", PricingPhases(listOf(base))),
                SubscriptionOfferDetails("countdown", "base", PricingPhases(listOf(discounted, base))),
            ),
            null,
        )
    }

    class BillingResult(val responseCode: Int)

    class ProductDetailsResult(val billingResult: BillingResult, val productDetailsList: List<ProductDetails>?)

    class ProductDetails(
        val productId: String,
        val subscriptionOfferDetails: List<SubscriptionOfferDetails>?,
        val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails?,
    )

    class SubscriptionOfferDetails(val offerId: String?, val basePlanId: String, val pricingPhases: PricingPhases)

    class PricingPhases(val pricingPhaseList: List<PricingPhase>)

    class PricingPhase(
        val formattedPrice: String,
        val priceAmountMicros: Long,
        val priceCurrencyCode: String,
        val billingPeriod: String,
        val billingCycleCount: Int,
        val recurrenceMode: Int,
    )

    class OneTimePurchaseOfferDetails(val formattedPrice: String, val priceAmountMicros: Long, val priceCurrencyCode: String)
}
