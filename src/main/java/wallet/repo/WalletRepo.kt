package wallet.repo

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import api.ApiError
import api.ApiResponse
import appcontext.AppContextHolder
import com.google.gson.reflect.TypeToken
import com.pelneren.moss.business.wallet.impl.ui.offer.SpecialOfferActivity
import com.pelneren.moss.common.bean.wallet.PackageBean
import com.pelneren.moss.common.bean.wallet.ProductBean
import com.pelneren.moss.common.bean.wallet.ProductItem
import com.pelneren.moss.common.bean.wallet.PromotionInfo
import com.pelneren.moss.common.bean.wallet.UserEquityData
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import dispatchers.AppDispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kv.KvPropertyDelegate
import network.NetworkManager
import offer.OfferUtil
import org.json.JSONObject
import payment.PayCallback
import payment.PaymentProvider
import payment.SubscriptionPurchaseRequest
import service.ServiceLocator
import walletmodel.ComboResponse
import walletmodel.PromotionType
import walletmodel.SubscribeInfo
import java.util.UUID

/**
 * The wallet's data: the subscription page's combos and the user's subscription from the server,
 * the store's prices for them, the user's rights, and what the wallet keeps across starts (the
 * countdown offer, how often promotions and the subscribe page were shown). A purchase creates a
 * charge on the server, pays it through the store, and counts as done only once the server
 * reports the charge paid.
 */
object WalletRepo {

    private const val COMBO_PATH = "/v2/api/charge/combo"
    private const val EQUITY_PATH = "/v1/api/charge/equity"
    private const val USAGE_STATUS_PATH = "/v1/api/charge/usage_status"
    private const val CREDIT_PACKAGES_PATH = "/v1/api/charge/credit_packages"

    /** Charge-status polls after the store reports a payment, a second apart. */
    private const val STATUS_POLLS = 5

    private val store: MMKV by lazy { MMKV.mmkvWithID("WalletRepo") }

    private val subscribeInfo = MutableLiveData<SubscribeInfo?>(null)
    private val userEquity = MutableLiveData<UserEquityData?>(null)

    @Volatile
    private var combo: ComboResponse? = null

    @Volatile
    private var cachedProducts: Pair<ComboResponse, List<ProductItem>>? = null

    private var savedCountdownStart by KvPropertyDelegate(Long::class, store, "countdown_start", -1L)
    private var savedCountdownSeconds by KvPropertyDelegate(Int::class, store, "countdown_seconds", 0)
    private var savedPromotionShowCount by KvPropertyDelegate(Int::class, store, "promotion_show_count", 0)
    private var promotionShown by KvPropertyDelegate(Boolean::class, store, "promotion_shown", false)
    private var savedLastSubscribeShownAt by KvPropertyDelegate(Long::class, store, "last_subscribe_shown_at", 0L)
    private var subscribeInfoJson by KvPropertyDelegate(String::class, store, "subscribe_info", "")
    private var equityJson by KvPropertyDelegate(String::class, store, "equity", "")
    private var pendingOrderJson by KvPropertyDelegate(String::class, store, "pending_order", "")
    private var savedCurrencyCode by KvPropertyDelegate(String::class, store, "currency_code", "")
    private var savedTrackingId by KvPropertyDelegate(String::class, store, "tracking_id", "")

    /** When the retention dialog last showed, for its frequency cap. */
    var lastRetentionShowTime by KvPropertyDelegate(Long::class, store, "last_retention_show_time", 0L)

    fun getSubscribeInfoLiveData(): MutableLiveData<SubscribeInfo?> = subscribeInfo

    fun getUserEquityLiveData(): MutableLiveData<UserEquityData?> = userEquity

    /**
     * The saved copy of the user's subscription, which becomes the in-memory one when there is none;
     * with none saved yet, it is loaded once from the server.
     */
    suspend fun getSubscribeInfoCached(): SubscribeInfo? {
        if (subscribeInfoJson.isEmpty()) fetchProducts()
        val saved = subscribeInfoJson.takeIf { it.isNotEmpty() }?.let { NetworkManager.jsonParser().fromJson(it, SubscribeInfo::class.java) }
        if (saved != null) withContext(Dispatchers.Main) { if (subscribeInfo.value == null) subscribeInfo.value = saved }
        return saved
    }

    /** The subscription page's combos; a success also refreshes the user's subscription. */
    suspend fun fetchProducts(): ApiResponse<ComboResponse?> {
        val response: ApiResponse<ComboResponse?> = get(COMBO_PATH, object : TypeToken<ApiResponse<ComboResponse?>>() {})
        val data = response.data
        if (response.isSuccess && data != null) {
            combo = data
            data.currencyCode?.let { savedCurrencyCode = it }
            data.subscribeInfo?.let {
                subscribeInfoJson = NetworkManager.jsonParser().toJson(it)
                withContext(Dispatchers.Main) { subscribeInfo.value = it }
            }
            AppContextHolder.promoType = data.promotion?.getType()
        }
        return response
    }

    fun getCachedEquityJson(): JSONObject? = equityJson.takeIf { it.isNotEmpty() }?.let(::JSONObject)

    suspend fun fetchUsageStatusJson(): JSONObject? = getJson(USAGE_STATUS_PATH)

    suspend fun fetchEquityJson(): JSONObject? = getJson(EQUITY_PATH)?.also { json ->
        equityJson = json.toString()
        userEquity.postValue(NetworkManager.jsonParser().fromJson(json.toString(), UserEquityData::class.java))
    }

    fun getCurrencyCode(): String = savedCurrencyCode.ifEmpty { "USD" }

    /** An id for this installation's purchases, made once. */
    fun getTrackingId(): String = savedTrackingId.ifEmpty { UUID.randomUUID().toString().also { savedTrackingId = it } }

    /** The charge a purchase is waiting on, while one is. */
    fun getPendingOrderJson(): JSONObject? = pendingOrderJson.takeIf { it.isNotEmpty() }?.let(::JSONObject)

    fun getCountdownStart(): Long = savedCountdownStart

    fun setCountdownStart(value: Long) {
        savedCountdownStart = value
    }

    fun getCountdownSeconds(): Int = savedCountdownSeconds

    fun setCountdownSeconds(value: Int) {
        savedCountdownSeconds = value
    }

    suspend fun getUserEquityData(): UserEquityData? {
        fetchEquityJson()?.let { return NetworkManager.jsonParser().fromJson(it.toString(), UserEquityData::class.java) }
        return userEquity.value ?: getCachedEquityJson()?.let { NetworkManager.jsonParser().fromJson(it.toString(), UserEquityData::class.java) }
    }

    fun getPromotionShowCount(): Int = savedPromotionShowCount

    fun setPromotionShowCount(value: Int) {
        savedPromotionShowCount = value
    }

    fun hasShownPromotion(): Boolean = promotionShown

    fun setHasShownPromotion(value: Boolean) {
        promotionShown = value
    }

    fun getLastSubscribeShownAt(): Long = savedLastSubscribeShownAt

    fun setLastSubscribeShownAt(value: Long) {
        savedLastSubscribeShownAt = value
    }

    fun getPromotionInfo(): PromotionInfo? = combo?.promotion

    /** The special offer's package as the store prices it, or null when no promotion runs or the store doesn't sell it. */
    suspend fun fetchSpecialOfferArgs(): SpecialOfferActivity.Args? = withContext(AppDispatchers.io()) {
        val response = promoPackageFetch()
        val packages = response.data?.packages
        if (!response.isSuccess || packages.isNullOrEmpty()) return@withContext null
        val promotion = response.data?.promotion
        // A countdown promotion's package is priced under its countdown offer.
        priceProducts(packages, promotion?.getType() == PromotionType.COUNTDOWN_PROMO.getValue()).firstOrNull()?.let { SpecialOfferActivity.Args(it, promotion) }
    }

    fun getCachedProducts(): Pair<ComboResponse, List<ProductItem>>? = cachedProducts

    /** The credit packs the top-up page sells, priced by the store (packs it doesn't sell are left out); null when they can't be loaded. */
    suspend fun fetchCreditPackages(): List<ProductItem>? {
        val response = withContext(AppDispatchers.io()) { get(CREDIT_PACKAGES_PATH, object : TypeToken<ApiResponse<List<ProductBean>?>>() {}) }
        val packages = response.data?.takeIf { response.isSuccess } ?: return null
        return ServiceLocator.get(PaymentProvider::class.java).fillProductDetails(packages)
    }

    /**
     * Every package of the combos, priced by the store without the countdown offer;
     * packages the store doesn't sell are left out. Null when the combos can't be loaded.
     */
    suspend fun fetchProductList(force: Boolean = false): List<ProductItem>? {
        if (!force) cachedProducts?.let { return it.second }
        val response = fetchProducts()
        val data = response.data ?: return null
        val packages = data.durationList.orEmpty().flatMap { it.packageList.orEmpty() }
        val items = priceProducts(packages)
        cachedProducts = data to items
        return items
    }

    /** The store's prices for [packages] (under their countdown offer when [countdown]), each item holding its package. */
    suspend fun priceProducts(packages: List<PackageBean>, countdown: Boolean = false): List<ProductItem> {
        val beans = packages.map { ProductBean(it.productId, it.offerId, it.countdownOfferId) }
        val items = ServiceLocator.get(PaymentProvider::class.java).fillSubscribeProductDetails(beans, countdown)
        items.forEach { item -> item.packageBean = packages.firstOrNull { it.productId == item.product.productId } }
        return items
    }

    /**
     * Buys [packageBean]: a charge on the server, then the store's payment for it, then the
     * server's word that the charge is paid. A store refusal is Failed with its response code, a
     * cancel is Cancel, and a charge the server doesn't report paid in time is Timeout.
     */
    suspend fun subscribe(activity: Activity, payCallback: PayCallback, packageBean: PackageBean, upgrade: Boolean, orderId: String?): SubscribeOutcome {
        val countdownActive = savedCountdownStart > 0 && savedCountdownSeconds > 0
        val offerId = OfferUtil.getOfferId(packageBean, countdownActive).orEmpty()
        val charge = payPrivilegeComboSubscribe(packageBean, offerId, true, payCallback)
        val chargeId = charge.data?.chargeId
        if (!charge.isSuccess || chargeId == null) return SubscribeOutcome(PaymentStatus.Failed, charge.error()?.code ?: -1)
        pendingOrderJson = JSONObject().put("chargeID", chargeId).put("orderID", orderId ?: "").put("upgrade", upgrade).toString()
        try {
            val paid = ServiceLocator.get(PaymentProvider::class.java).launchSubscriptionPurchase(
                activity, payCallback, SubscriptionPurchaseRequest(packageBean.productId.orEmpty(), offerId, "", chargeId)
            )
            if (!paid.success) {
                return if (paid.errorCode == 1000) SubscribeOutcome(PaymentStatus.Cancel, 1000)
                else SubscribeOutcome(PaymentStatus.Failed, paid.responseCode ?: paid.errorCode)
            }
            repeat(STATUS_POLLS) { attempt ->
                if (attempt > 0) delay(1000)
                if (chargeStatusFetch(chargeId).data?.isPaid == true) {
                    fetchProducts()
                    return SubscribeOutcome(PaymentStatus.Success, 0)
                }
            }
            return SubscribeOutcome(PaymentStatus.Timeout, 0)
        } finally {
            pendingOrderJson = ""
        }
    }

    private suspend fun getJson(path: String): JSONObject? {
        val response: ApiResponse<Any?> = get(path, object : TypeToken<ApiResponse<Any?>>() {})
        val data = response.data ?: return null
        return if (response.isSuccess) JSONObject(NetworkManager.jsonParser().toJson(data)) else null
    }

    private fun <T> get(path: String, type: TypeToken<ApiResponse<T>>): ApiResponse<T> = try {
        val result = NetworkManager.httpInterface().get(path, emptyMap(), emptyMap(), null).execute()
        val response: ApiResponse<T> = NetworkManager.jsonParser().fromJson(result.body() ?: result.errorBody()?.string(), type.type)
        if (!response.isSuccess) NetworkManager.apiLogger().report(path, errorTag = response.error()?.message ?: "")
        response
    } catch (e: Exception) {
        NetworkManager.logRequestError(e, path, null)
        ApiResponse<T>(ApiError(-9528), null).apply { setException(e) }
    }
}

/** What a purchase came to, with the store's or server's code. */
class SubscribeOutcome(val status: PaymentStatus, val code: Int)

enum class PaymentStatus {
    Success, Cancel, Timeout, Failed;

    /** The result as analytics reports it. */
    fun getResultType(): String = name.lowercase()
}
