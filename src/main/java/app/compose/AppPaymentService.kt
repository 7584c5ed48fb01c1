package app.compose

import billing.BillingRepository
import catalog.ProductPackage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import payment.Channel
import payment.PaymentService
import payment.SubscribeRequest
import service.ServiceLocator
import walletapi.EnvConfig
import walletmodel.SubscribeInfo

/**
 * The paywall's paying (bound in Koin), through the wallet service: Google Play only in this
 * build; a direct purchase bought at once, its outcome shown as a toast; management on the store's
 * subscription page; the current package from the user's subscription (none unless subscribed);
 * a package change confirmed in the upgrade dialog.
 */
object AppPaymentService : PaymentService {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private fun wallet() = ServiceLocator.get(EnvConfig::class.java)

    override fun isGooglePlayOnly(): Boolean = true

    override suspend fun selectChannel(price: String, name: String): Channel? = Channel.Google

    override fun handleDirectPurchase(pkg: ProductPackage) {
        scope.launch {
            val offer = pkg.offerId.orEmpty()
            val result = BillingRepository.subscribe(Channel.Google, SubscribeRequest(offer, offer, pkg.packageId, pkg))
            AppListener.showToast(if (result.isSuccess) AppStrings.instance().getString("toast_successful") else result.message)
        }
    }

    override fun handleManageSubscription() = wallet().openSubscriptionsManagement(null)

    override fun currentPackage(): Any? = wallet().getSubscribeInfoState().value?.takeIf { it.isSubscribed }?.currentPackage

    override suspend fun confirmPackageChange(current: Any, pkg: ProductPackage): Boolean {
        val bean = BillingRepository.packageBean { it.comboId == pkg.comboId } ?: return false
        val id = (current as SubscribeInfo.CurrentPackage).packageId
        val currentBean = BillingRepository.packageBean { it.packageId?.toString() == id }
        val name = currentBean?.packageName ?: currentBean?.name ?: id.orEmpty()
        return withContext(Dispatchers.Main) { wallet().upgradeSubscription(name, bean) }
    }
}
