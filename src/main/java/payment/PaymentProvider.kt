/*
 * Declares the store side of buying: filling product beans with store details, and running
 * subscription and one-time purchases that suspend until a PurchaseResult comes back.
 * Implementations supply the four abstract calls, and the query and enabled calls have defaults.
 */
package payment

import android.app.Activity
import com.pelneren.moss.common.bean.wallet.ProductBean
import com.pelneren.moss.common.bean.wallet.ProductItem
import walletapi.PurchaseResult

/** A store that prices the app's products and runs their purchase. */
interface PaymentProvider {
    suspend fun fillSubscribeProductDetails(subscribeItems: List<ProductBean>, forceCountDown: Boolean): List<ProductItem>

    suspend fun fillProductDetails(productItems: List<ProductBean>): List<ProductItem>

    suspend fun launchSubscriptionPurchase(activity: Activity, callback: PayCallback, request: SubscriptionPurchaseRequest): PurchaseResult

    suspend fun launchInAppPurchase(activity: Activity, callback: PayCallback, request: InAppPurchaseRequest): PurchaseResult

    suspend fun queryProductDetails(subscribeItems: List<ProductBean>): List<ProductItem> =
        fillSubscribeProductDetails(subscribeItems, false)

    /**
     * Providers count as enabled unless they override this.
     */
    fun isEnabled(): Boolean = true
}
