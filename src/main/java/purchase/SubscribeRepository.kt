package purchase

import android.app.Activity
import androidx.lifecycle.LiveData
import payment.PurchaseChannel
import service.ServiceLocator
import wallet.repo.WalletRepo
import wallet.subscription.SubscribePageInfo
import wallet.subscription.SubscribePageItem
import wallet.subscription.SubscriptionCardBinder
import walletapi.EnvConfig
import payment.PayCallback
import walletmodel.SubscribeInfo

/**
 * The subscription page's data: its tabs with their priced plan cards, and its purchases, which
 * go through the wallet service.
 */
object SubscribeRepository {

    val currentSubscription: LiveData<SubscribeInfo?> = WalletRepo.getSubscribeInfoLiveData()

    /**
     * The combos afresh from the server, each tab holding the cards of its packages that the
     * store prices; null when the combos can't be loaded. The user's rights, which the page's
     * balance entry shows, are loaded with them.
     */
    suspend fun loadPageInfo(): SubscribePageInfo? {
        WalletRepo.fetchEquityJson()
        val products = WalletRepo.fetchProductList(force = true) ?: return null
        val combo = WalletRepo.getCachedProducts()?.first ?: return null
        val tabs = combo.durationList.orEmpty().map { tab ->
            val ids = tab.packageList.map { it.productId }
            SubscribePageItem(tab).apply {
                subscribeList = products.filter { it.packageBean != null && it.product.productId in ids }
                    .map { SubscriptionCardBinder.Item(it) }
            }
        }
        return SubscribePageInfo(tabs, receipt = combo.receipt, tip = combo.tip)
    }

    /** Buys [item]'s package on [channel] with the page's receipt. */
    suspend fun purchase(
        activity: Activity,
        channel: PurchaseChannel,
        item: SubscriptionCardBinder.Item,
        isUpgrade: Boolean,
        receipt: String?,
    ): PurchaseResult {
        val result = ServiceLocator.get(EnvConfig::class.java)
            .subscribe(activity, PayCallback.Google, item.packageBean, isUpgrade, receipt)
        val state = when {
            result.success -> PurchaseState.Success
            result.errorCode == 1000 -> PurchaseState.Cancel
            else -> PurchaseState.Failed
        }
        return PurchaseResult(state, result.message)
    }
}
