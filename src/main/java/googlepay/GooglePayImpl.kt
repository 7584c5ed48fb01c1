/*
 * Implements the payment provider on top of BillingService and is registered for PaymentProvider
 * via @BindService. The two fill methods query product details ("subs" or "inapp") for a list of
 * ProductBeans and turn each product found into a ProductItem, copying prices from the returned
 * details. The subscription path also picks an offer through OfferSelector, based on the countdown
 * state from EnvConfig, and keeps only products whose chosen offer exists. Both launch methods
 * check connectivity first and then hand off to BillingService. Output keeps input order but can
 * be shorter than the input.
 */
package googlepay

import logging.Logger
import service.BindService
import service.ServiceLocator
import android.app.Activity
import com.pelneren.moss.common.bean.wallet.ProductBean
import com.pelneren.moss.common.bean.wallet.ProductItem
import com.pelneren.moss.common.util.ActivityExt
import offer.OfferSelector
import walletapi.EnvConfig
import payment.InAppPurchaseRequest
import payment.PayCallback
import payment.PaymentProvider
import walletapi.PurchaseResult
import payment.SubscriptionPurchaseRequest

@BindService(PaymentProvider::class)
class GooglePayImpl : PaymentProvider {

    companion object {
        const val TAG = "GooglePayImpl"
    }

    override suspend fun fillSubscribeProductDetails(
        subscribeItems: List<ProductBean>,
        forceCountDown: Boolean
    ): List<ProductItem> {
        val productIds = subscribeItems.map { it.productId }
        Logger.debug(TAG) { "fillSubscribeProductDetails: querying ${productIds.size} products: $productIds" }
        // A null query result is absorbed by the safe calls below, so every product is skipped and
        // an empty list is returned.
        val result = BillingService.queryProductDetails(productIds, "subs")
        Logger.debug(TAG) { "fillSubscribeProductDetails: billingResult=${result?.billingResult?.responseCode}, productDetailsList.size=${result?.productDetailsList?.size}" }

        val subscribeResult = mutableListOf<ProductItem>()
        // A missing countdown value counts as -1, so the countdown is inactive. A configured value
        // of 0 or more makes it active, and forceCountDown makes it active regardless.
        val isCountdownActive = (ServiceLocator.get(EnvConfig::class.java).getCountdownSeconds().value ?: -1) >= 0 || forceCountDown
        for (product in subscribeItems) {
            val productDetails = result?.productDetailsList?.firstOrNull { it.productId == product.productId }
            if (productDetails == null) {
                Logger.warning(TAG) { "fillSubscribeProductDetails: NO Google product found for productID=${product.productId}, skipping" }
            }
            // Products that Google did not return are dropped, not added without a price.
            productDetails ?: continue

            val item = ProductItem(product)
            // The offer ID to look for depends on isCountdownActive, so the same product can match
            // a different offer when a countdown is running.
            val matchOfferID = OfferSelector.select(product, isCountdownActive)

            Logger.debug(TAG) { "fillDetails: isCountdownActive=$isCountdownActive, offerID=${product.offerId}, countdownOfferID=${product.countdownOfferId}, matchOfferID=$matchOfferID" }
            Logger.debug(TAG) { ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" }
            val offers = productDetails.subscriptionOfferDetails
            // Offer IDs that are null are compared as the empty string, both here and in the match
            // below.
            val availableOfferIDs = offers?.map { it.offerId ?: "" } ?: emptyList()
            Logger.debug(TAG) { "fillDetails: productID=${product.productId}, looking for matchOfferID='$matchOfferID' in availableOffers=$availableOfferIDs" }

            val matchedOffer = offers?.firstOrNull { (it.offerId ?: "") == matchOfferID }
            if (matchedOffer != null) {
                // The first pricing phase supplies the shown price, currency and period. For
                // example, with phases [P1, P2], displayPrice comes from P1 and introductoryPrice
                // from P2.
                val phases = matchedOffer.pricingPhases.pricingPhaseList
                val firstPhase = phases.firstOrNull()
                if (firstPhase != null) {
                    item.displayPrice = firstPhase.formattedPrice
                    item.priceAmountMicros = firstPhase.priceAmountMicros
                    item.priceCurrencyCode = firstPhase.priceCurrencyCode
                    try {
                        item.billingPeriod = firstPhase.billingPeriod
                    } catch (e: Exception) {
                    }
                }
                // The introductory fields are set only when there are at least two phases, and
                // they are taken from the last phase. With a single phase they keep whatever
                // ProductItem(product) set.
                if (phases.size > 1) {
                    val lastPhase = phases.lastOrNull()
                    if (lastPhase != null) {
                        item.introductoryPriceAmountMicros = lastPhase.priceAmountMicros
                        item.introductoryPrice = lastPhase.formattedPrice
                    }
                }
                // Only products whose selected offer exists are returned, so a product with
                // details but no matching offer is still dropped.
                subscribeResult.add(item)
                Logger.debug(TAG) { "fillDetails: MATCHED offer for ${product.productId}, displayPrice=${item.displayPrice}" }
            } else {
                Logger.warning(TAG) { "fillDetails: NO offer matched for productID=${product.productId}, matchOfferID='$matchOfferID', item NOT added to result" }
            }
            // Every offer and phase is logged whether or not it matched.
            offers?.forEach { offer ->
                Logger.debug(TAG) { "subscriptionOfferDetails-detail: ${productDetails.productId}" }
                Logger.debug(TAG) { "subscriptionOfferDetails-offerId: ${offer.offerId}" }
                Logger.debug(TAG) { "subscriptionOfferDetails-basePlanId: ${offer.basePlanId}" }
                Logger.debug(TAG) { "-----------------------------------------------------------" }
                offer.pricingPhases.pricingPhaseList.forEach { phase ->
                    Logger.debug(TAG) { "subscriptionOfferDetails-formattedPrice: ${phase.formattedPrice}" }
                    Logger.debug(TAG) { "subscriptionOfferDetails-billingPeriod: ${phase.billingPeriod}" }
                    Logger.debug(TAG) { "subscriptionOfferDetails-billingPeriod: ${phase.billingPeriod}" }
                    Logger.debug(TAG) { "subscriptionOfferDetails-priceAmountMicros: ${phase.priceAmountMicros}" }
                    Logger.debug(TAG) { "subscriptionOfferDetails-billingCycleCount: ${phase.billingCycleCount}" }
                    Logger.debug(TAG) { "subscriptionOfferDetails-recurrenceMode: ${phase.recurrenceMode}" }
                }
                Logger.debug(TAG) { "-----------------------------------------------------------" }
            }
            Logger.debug(TAG) { "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<" }
        }
        Logger.debug(TAG) { "fillSubscribeProductDetails: final result size=${subscribeResult.size} (input was ${subscribeItems.size})" }
        return subscribeResult
    }

    override suspend fun launchSubscriptionPurchase(
        activity: Activity,
        callback: PayCallback,
        request: SubscriptionPurchaseRequest
    ): PurchaseResult {
        // Without a network the request never reaches BillingService and fails at once with code
        // 1004.
        val network = ActivityExt.isNetworkConnected()
        if (!network) {
            return PurchaseResult(false, 1004, "No network")
        }
        return BillingService.launchSubscription(
            activity, request.productId, request.offerId, request.basePlanId, request.accountId
        )
    }

    /**
     * Unlike the subscription path, a product lacking oneTimePurchaseOfferDetails is still added,
     * with empty price strings and 0 micros.
     */
    override suspend fun fillProductDetails(productItems: List<ProductBean>): List<ProductItem> {
        val productIds = productItems.map { it.productId }
        val result = BillingService.queryProductDetails(productIds, "inapp")
        val resultItems = mutableListOf<ProductItem>()
        for (product in productItems) {
            val productDetails = result?.productDetailsList?.firstOrNull { it.productId == product.productId }
            if (productDetails != null) {
                val item = ProductItem(product)
                val oneTime = productDetails.oneTimePurchaseOfferDetails
                item.displayPrice = oneTime?.formattedPrice ?: ""
                item.priceAmountMicros = oneTime?.priceAmountMicros ?: 0L
                item.priceCurrencyCode = oneTime?.priceCurrencyCode ?: ""
                resultItems.add(item)
            }
        }
        return resultItems
    }

    override suspend fun launchInAppPurchase(
        activity: Activity,
        callback: PayCallback,
        request: InAppPurchaseRequest
    ): PurchaseResult {
        val network = ActivityExt.isNetworkConnected()
        if (!network) {
            return PurchaseResult(false, 1004, "No network")
        }
        // The result comes directly from BillingService once the connectivity check passes.
        return BillingService.launchInApp(activity, request.productId, request.accountId)
    }

}
