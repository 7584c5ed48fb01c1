package walletapi

import android.app.Activity
import android.content.Context
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.ApiResponse
import com.pelneren.moss.business.setting.api.bean.AppSettingNoop
import com.pelneren.moss.business.wallet.api.SubscribeParam
import com.pelneren.moss.business.wallet.api.SubscribeResult
import com.pelneren.moss.common.bean.wallet.PackageBean
import com.pelneren.moss.common.bean.wallet.UserEquityData
import com.pelneren.moss.common.model.event.EventModel
import kotlinx.coroutines.Deferred
import org.json.JSONObject
import payment.PayCallback
import walletmodel.ComboResponse
import walletmodel.SubscribeInfo

/**
 * The wallet service: the user's subscription and rights, the products, the countdown offer
 * (remaining seconds, -1 when none runs; persisted across starts), the wallet's pages and
 * dialogs, purchases, and the promotion routing that picks the discount offer or the recommend
 * page.
 */
interface EnvConfig {
    fun getSubscribeInfoState(): LiveData<SubscribeInfo?>

    suspend fun getSubscribeInfo(): SubscribeInfo?

    fun <T : Parcelable> getSubscribeContract(): ActivityResultContract<SubscribeParam<T>, SubscribeResult<T>>

    suspend fun fetchProducts(): ApiResponse<ComboResponse?>

    fun getUserEquityState(): LiveData<UserEquityData?>

    fun getCachedEquityJson(): JSONObject?

    suspend fun fetchUsageStatusJson(): JSONObject?

    suspend fun fetchEquityJson(): JSONObject?

    fun getCurrencyCode(): String

    fun getTrackingId(): String

    fun getPendingOrderJson(): JSONObject?

    fun getCountdownSeconds(): MutableLiveData<Int>

    fun startCountdown(seconds: Int)

    fun startDefaultCountdown()

    fun pauseCountdown()

    fun resumeCountdown()

    fun restoreCountdown()

    /** Marks [packageId] as the user's current package in the subscription state. */
    fun setCurrentPackageId(packageId: String?)

    fun openRechargeDialog(fm: FragmentManager)

    fun openRechargePage(context: Context?, eventModel: EventModel)

    fun openRedeemGiftCard(context: Context?)

    fun openSubscriptionsManagement(url: String?)

    fun openSubscribeDetail(context: Context?)

    fun <T : Parcelable> openSubscribeActivity(context: Context?, param: SubscribeParam<T>, block: (() -> Unit)?)

    fun createWalletFragment(): Fragment

    suspend fun upgradeSubscription(from: String, product: PackageBean): Boolean

    suspend fun getEquityData(): UserEquityData?

    suspend fun tryLaunchPromotionPage(context: Context, skipIfShown: Boolean, source: String): Deferred<Boolean>

    suspend fun subscribe(activity: Activity, payCallback: PayCallback, productBean: PackageBean, upgrade: Boolean, orderId: String?): PurchaseResult

    suspend fun showConfirmDialog(title: String, message: String): PayCallback?

    fun showSubscriptionDialog()

    fun showDiscountOfferDialog(
        activity: Activity,
        autoRenewPeriod: Int,
        title: String,
        subtitle: String,
        planName: String,
        planPrice: String,
        planPeriod: String,
        onAction: (PaymentAction) -> Unit,
    )

    fun launchDiscountOfferPage(context: Context, trigger: String, callback: (() -> Unit)?)

    fun <T : Parcelable> showRecommendSubscribePage(context: Context?, param: SubscribeParam<T>, block: (() -> Unit)?)

    fun <T : Parcelable> launchRecommendSubscribePage(context: Context?, subscribeParam: SubscribeParam<T>, block: (() -> Unit)?)

    /** The wallet's help, notice and agreement pages. */
    fun openCustomerService(context: Context)

    fun openPurchaseNotice(context: Context)

    fun openSubscriptionAgreement(context: Context)

    fun openAutoRenewAgreement(context: Context)

    /** The purchase records. */
    fun openRecords(context: Context?)

    /** The app settings the wallet reads, such as the subscription page's target plan. */
    fun appSettings(): AppSettingNoop

    /** A purchase starts or ends; while one runs, other purchase prompts wait. */
    fun beginPurchase()

    fun endPurchase()
}
