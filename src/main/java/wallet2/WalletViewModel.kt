/*
 * Drives a subscription paywall screen. It loads product packages from the cache, or else from the
 * network plus store product details, and exposes screen, selection, payment and close-request
 * state as StateFlows. Purchases start in handleSubscribe or claimOffer and go to
 * proceedToPayment. When a bridge is set, that method logs the user in and checks membership
 * before doSubscribe calls BillingRepository.subscribe on a channel. Closing can show a retention
 * dialog through the same bridge, and its answer may restart the purchase. A countdown StateFlow
 * from the Koin-provided CountdownTracker sets the offer choice, display type and retention texts,
 * and its expiry triggers a reload.
 */
package wallet2

import app.state.AppState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.dravetec.KoinHolder
import app.serialization.AppJson
import logging.Logger as DebugLog
import app.noop.Listener
import app.compose.AppStrings
import app.wallet.ui.billingPeriodLabel
import app.wallet.viewmodel.PaymentState
import app.wallet.viewmodel.WalletUiState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlinx.serialization.Serializable
import countdown.CountdownTracker
import payment.PaymentService
import payment.Channel
import payment.SubscribeRequest
import payment.NoPaymentService
import billing.BillingRepository
import billing.ProductMapper
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import catalog.Product
import catalog.ProductPackage
import catalog.OfferUtils

/**
 * entrySource is compared only with "onboarding", which decides whether an existing member gets a
 * toast and a close request.
 */
class WalletViewModel(
    private val entrySource: String = "",
) : ViewModel() {

    /**
     * Starts as Loading, and loadPackages resets it to Loading on every call, so the screen shows
     * a loading state during any reload.
     */
    private val mutableWalletState =
        MutableStateFlow<WalletUiState>(WalletUiState.Loading)
    val walletState: StateFlow<WalletUiState> = mutableWalletState.asStateFlow()

    private val mutableSelectedProduct = MutableStateFlow<Product?>(null)
    val selectedProduct: StateFlow<Product?> = mutableSelectedProduct.asStateFlow()

    private val mutablePaymentState = MutableStateFlow<PaymentState>(PaymentState.Idle)
    val paymentState: StateFlow<PaymentState> = mutablePaymentState.asStateFlow()

    /**
     * Set to true when the screen should close and never reset here, so the UI observing it is
     * expected to act on the first true value.
     */
    private val mutableCloseRequested = MutableStateFlow(false)
    val closeRequested: StateFlow<Boolean> = mutableCloseRequested.asStateFlow()

    /**
     * Stays null until setBridge is called, and while null the login and membership checks and the
     * retention dialog are skipped.
     */
    private var bridge: AppState? = null
    /**
     * Null until a package list is loaded, then passed in every SubscribeRequest.
     */
    private var packageId: String? = null

    init {
        // loadPackages launches in the background, so the constructor returns with the screen
        // still in Loading.
        loadPackages()
        observeCountdownEnd()
    }

    private var countdownActive = false

    /**
     * The cache is used only if it holds at least one product, and it skips the network fetch and
     * the store lookup. Every failure path ends in Empty or Error, so the screen never stays in
     * Loading.
     */
    fun loadPackages() {
        mutableWalletState.value = WalletUiState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val cached = BillingRepository.cachedPackages()
                if (cached != null && cached.products.isNotEmpty()) {
                    packageId = cached.packageId
                    buildPackageState(cached.packages, cached.products, cached.discountedComboId)
                    return@launch
                }

                val response = BillingRepository.fetchPackages()
                // No packages, or no store product details below, produce Empty
                // rather than Error.
                if (response == null || response.packages.isEmpty()) {
                    mutableWalletState.value = WalletUiState.Empty
                    return@launch
                }
                packageId = response.packageId

                // Packages that ProductMapper cannot map are dropped, so products may be fewer
                // than packages.
                val subscribeItems = response.packages.mapNotNull { pkg -> ProductMapper.toSubscribeItem(pkg) }
                val products = BillingRepository.fillSubscribeProductDetails(subscribeItems)
                if (products.isEmpty()) {
                    DebugLog.log(TAG) { "fillSubscribeProductDetails returned empty, Google Play products unavailable" }
                    mutableWalletState.value = WalletUiState.Empty
                    return@launch
                }
                buildPackageState(
                    packages = response.packages,
                    products = products,
                    discountedComboId = response.discountedComboId,
                )
            } catch (e: Exception) {
                DebugLog.log(TAG) { "loadPackages failed: ${e.stackTraceToString()}" }
                // Uses a fixed fallback text when the exception has no message.
                mutableWalletState.value = WalletUiState.Error(e.message ?: "加载失败")
            }
        }
    }

    /**
     * A countdown value of 0 or more means the countdown is running, and a negative value means it
     * has ended. With values 2, 1, 0, -1, -2 the reload runs once, at -1, because countdownActive
     * is already false by -2.
     */
    fun observeCountdownEnd() {
        viewModelScope.launch {
            // Reload the packages once the countdown offer has expired
            getCountdownState().collect { value ->
                if (countdownActive && value < 0) loadPackages()
                countdownActive = value >= 0
            }
        }
    }

    /**
     * Returns null for null input, invalid JSON, a non-object root or a missing "action" key.
     * handleClose treats all of these as a request to close.
     */
    fun parseRetentionAction(result: String?): String? {
        if (result == null) return null
        return try {
            val root = Json.parseToJsonElement(result).jsonObject
            root["action"]?.jsonPrimitive?.contentOrNull
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Without a bridge, this goes straight to doSubscribe on the default Google channel. Otherwise
     * it runs login, then the membership check, then channel selection, and it stops at the first
     * step that does not pass.
     */
    fun proceedToPayment(product: Product, pkg: ProductPackage, effectiveOffer: String) {
        val b = bridge ?: run {
            DebugLog.log(TAG) { "no bridge, proceed directly" }
            doSubscribe(product, pkg, effectiveOffer)
            return
        }

        mutablePaymentState.value = PaymentState.Loading

        viewModelScope.launch(Dispatchers.IO) {
            try {
                DebugLog.log(TAG) { "step 1: launching login" }
                val loginResult = callBridge(b, LAUNCH_LOGIN)
                // A failed or cancelled login returns the payment state to Idle, so the UI can
                // offer the purchase again.
                if (!isBridgeStatusOk(loginResult)) {
                    DebugLog.log(TAG) { "login cancelled or failed" }
                    mutablePaymentState.value = PaymentState.Idle
                    return@launch
                }
                DebugLog.log(TAG) { "login success" }

                DebugLog.log(TAG) { "step 2: checking user equity" }
                val equityResult = callBridge(b, GET_USER_EQUITY)
                // A response with a non-OK status counts as "not a member" and the purchase
                // continues.
                if (isBridgeStatusOk(equityResult) && hasPrivilege(equityResult)) {
                    DebugLog.log(TAG) { "user is already a member, exit page" }
                    // Only the onboarding entry source gets the toast, the Idle reset and the
                    // close request when the user is already a member.
                    if (entrySource == "onboarding") {
                        resolveToastHandler()?.showToast(
                            AppStrings.instance().getString("subscription_page_toast_already_member")
                        )
                        mutablePaymentState.value = PaymentState.Idle
                        mutableCloseRequested.value = true
                    }
                    return@launch
                }
                DebugLog.log(TAG) { "user is not a member, proceed to payment" }

                // When only Google Play is available, channel selection is skipped and the default
                // Google channel is used.
                if (getPaymentService().isGooglePlayOnly()) {
                    doSubscribe(product, pkg, effectiveOffer)
                    return@launch
                }

                val channel = getPaymentService().selectChannel(product.price, pkg.name.orEmpty())
                // A null channel from selectChannel ends the flow quietly with Idle rather than an
                // Error.
                if (channel == null) {
                    mutablePaymentState.value = PaymentState.Idle
                    return@launch
                }
                doSubscribe(product, pkg, effectiveOffer, channel)
            } catch (e: Exception) {
                DebugLog.log(TAG) { "handleSubscribe error: ${e.message}" }
                mutablePaymentState.value = PaymentState.Error(e.message ?: "Payment Failed")
            }
        }
    }

    fun resetPaymentState() {
        mutablePaymentState.value = PaymentState.Idle
    }

    fun getBridge(): AppState? = bridge

    fun setBridge(appState: AppState?) {
        bridge = appState
    }

    /**
     * Title and subtitle in the output come from string resources only after the countdown has
     * ended, and are null otherwise. planPeriod is set only when both the product and its package
     * exist, as "/ " followed by the billing period label.
     */
    fun encodeRetentionParams(discountPercent: Int, title: String?, subtitle: String?, selectedProd: Product?): String {
        val sp = selectedProd?.googlePackage
        val isAfterCountdown = getCountdownState().value < 0
        return AppJson.json.encodeToString(
            RetentionParams.serializer(),
            RetentionParams(
                discountPercent = discountPercent,
                title = if (isAfterCountdown) AppStrings.instance().getString("paywall_retention_title2") else null,
                subtitle = if (isAfterCountdown) AppStrings.instance().getString("paywall_retention_subtitle2") else null,
                planName = sp?.name,
                planPrice = selectedProd?.price,
                planPeriod = if (selectedProd != null && sp != null) "/ ${billingPeriodLabel(selectedProd.billingPeriod, sp.periodUnit)}" else null,
            ),
        )
    }

    /**
     * Callers pass the offer to use as effectiveOffer, and it goes into offerID, while offerToken
     * is resolved here from the package and the countdown state.
     */
    fun doSubscribe(
        product: Product,
        pkg: ProductPackage,
        effectiveOffer: String,
        channel: Channel = Channel.Google,
    ) {
        // Captured before stopCountdown is called, so the resolved offer and the log reflect the
        // countdown as it was when the purchase started.
        val isCountdown = getCountdownState().value >= 0
        val resolvedOffer = OfferUtils.resolveOfferId(pkg, isCountdown)

        DebugLog.log(TAG) {
            "doSubscribe: isCountdownActive=$isCountdown, offerID=${pkg.offerId}, countdownOfferID=${pkg.countdownOfferId}, effectiveOffer=$resolvedOffer, channel=$channel"
        }

        getBillingRepository().stopCountdown()
        mutablePaymentState.value = PaymentState.Loading
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val result = BillingRepository.subscribe(
                    channel = channel,
                    params = SubscribeRequest(
                        offerID = effectiveOffer,
                        offerToken = resolvedOffer,
                        packageId = packageId,
                        googlePackage = pkg,
                    ),
                )
                if (result.isSuccess) {
                    resolveToastHandler()?.showToast(
                        AppStrings.instance().getString("toast_successful")
                    )
                    // The close request is set before Success is published.
                    mutableCloseRequested.value = true
                    mutablePaymentState.value = PaymentState.Success
                } else {
                    // A failed result keeps its message and code for the UI.
                    mutablePaymentState.value = PaymentState.Error(result.message, result.code)
                }
            } catch (e: Exception) {
                mutablePaymentState.value = PaymentState.Error(e.message ?: "Payment Failed")
            } finally {
                // Runs after success, failure or exception, so release pairs with the
                // stopCountdown call made before the launch.
                getBillingRepository().release()
            }
        }
    }

    fun getCountdownState(): StateFlow<Int> = getBillingRepository().countdownState()

    /**
     * Uses Koin get rather than getOrNull, so a CountdownTracker must be registered or this call
     * throws.
     */
    fun getBillingRepository(): CountdownTracker {
        return KoinHolder.koin().get<CountdownTracker>()
    }

    /**
     * Mutates each product in place by attaching the first package whose comboId matches, or null
     * if none does. The default selection is the first product whose package is marked default,
     * otherwise the last product. For example, with products A and B and neither default, B is
     * selected. products must not be empty, or last() throws, which is why both callers check for
     * an empty list first.
     */
    fun buildPackageState(
        packages: List<ProductPackage>,
        products: List<Product>,
        discountedComboId: String = "",
    ) {
        val merged = products.map { product ->
            val pkg = packages.find { it.comboId == product.details.comboId }
            product.googlePackage = pkg
            product
        }
        mutableWalletState.value = WalletUiState.Content(
            products = merged,
            displayType = if (getCountdownState().value >= 0) "countdown_promo" else "",
            discountedComboId = discountedComboId,
        )
        val selected = merged.find { it.googlePackage?.isDefault == true } ?: merged.last()
        mutableSelectedProduct.value = selected
    }

    /**
     * Falls back to NoPaymentService when Koin is not started or has no PaymentService binding.
     */
    fun getPaymentService(): PaymentService {
        val koin = KoinHolder.koinOrNull()
        return koin?.getOrNull<PaymentService>() ?: NoPaymentService
    }

    fun isGooglePlayOnly(): Boolean {
        return getPaymentService().isGooglePlayOnly()
    }

    /**
     * May return null, in which case toasts are skipped.
     */
    fun resolveToastHandler(): Listener? {
        val koin = KoinHolder.koinOrNull()
        return koin?.getOrNull<Listener>()
    }

    /**
     * Does nothing when no product is selected, or when it has no package or product id. It then
     * goes through the full proceedToPayment path, including login and the membership check.
     */
    fun claimOffer() {
        val product = mutableSelectedProduct.value ?: return
        val pkg = product.googlePackage ?: return
        val effectiveOffer = pkg.productId ?: return
        DebugLog.log(TAG) { "claimOffer: subscribing with selected product comboID=${pkg.comboId}" }
        proceedToPayment(product, pkg, effectiveOffer)
    }

    /**
     * Closes at once when content is not shown or there is no bridge. Otherwise it waits for the
     * retention dialog's answer before deciding.
     */
    fun handleClose(title : String = "" ,subtitle : String = "") {
        val currentState = mutableWalletState.value
        if (currentState !is WalletUiState.Content) {
            mutableCloseRequested.value = true
            return
        }
        val b = bridge
        if (b == null) {
            mutableCloseRequested.value = true
            return
        }

        val selectedProd = mutableSelectedProduct.value
        // A null product or ratio gives 0. toInt truncates, so a ratio of 0.299 becomes 29.9 and
        // then 29.
        val discountRatio = selectedProd?.discountRatio ?: 0f
        val discountPercent = (discountRatio * 100).toInt()

        DebugLog.log(TAG) { "handleClose: showing retention dialog, discountPercent=$discountPercent" }

        viewModelScope.launch(Dispatchers.IO) {
            val retentionParams = encodeRetentionParams(discountPercent, title , subtitle , selectedProd);
            val result = callBridge(b, SHOW_RETENTION_DIALOG, retentionParams);
            val action = parseRetentionAction(result);
            DebugLog.log(TAG) { "retention dialog action=$action" }
            // "CLAIM_OFFER" starts a purchase with the current selection, and "CLOSE" leaves the
            // page open. Any other value, including null from a bad reply, requests close.
            when (action) {
                "CLAIM_OFFER" -> claimOffer();
                "CLOSE" -> {};
                else -> mutableCloseRequested.value = true;
            };
        }
    }

    /**
     * params is inserted into the request unquoted, so it must already be valid JSON, as
     * encodeRetentionParams produces. The coroutine suspends until the bridge callback fires. The
     * isActive check means a callback arriving after cancellation, or a second one, is ignored.
     */
    private suspend fun callBridge(appState: AppState, methodName: String, params: String? = null): String {
        val request = if (params != null) {
            """{"methodName":"$methodName","params":$params}"""
        } else {
            """{"methodName":"$methodName"}"""
        }
        return suspendCancellableCoroutine { cont ->
            appState.jsBridge().call(request) { result: String ->
                if (cont.isActive) cont.resume(result)
            }
        }
    }

    fun selectProduct(product: Product) {
        mutableSelectedProduct.value = product
    }

    fun getEntrySource(): String = entrySource

    /** The footer's auto-renew price notice is always shown on this page. */
    fun isAutoRenewNoticeVisible(): Boolean = true

    /**
     * Dispatches on the selected package's type. Types 7 and 8 go to a direct purchase, types 15
     * and 12 go to subscription management, and all others go to payment. This does nothing when
     * there is no selection or package.
     */
    fun handleSubscribe() {
        val currentState = mutableSelectedProduct.value ?: return
        val pkg = currentState.googlePackage ?: return
        when (pkg.type) {
            7L, 8L -> {
                getPaymentService().handleDirectPurchase(pkg);
            }

            15L, 12L -> {
                getPaymentService().handleManageSubscription();
            }

            else -> {
                val effectiveOffer = pkg.productId ?: return
                val paymentService = getPaymentService()
                val offerToken = paymentService.currentPackage()
                // For types 1 and 14, when the payment service reports a current package, the
                // change must be confirmed first. The payment then starts only if
                // confirmPackageChange returns true.
                if ((pkg.type == 1L || pkg.type == 14L) && offerToken != null) {
                    viewModelScope.launch(Dispatchers.IO) {
                        val subscribable = getPaymentService().confirmPackageChange(offerToken, pkg)
                        if (subscribable) {
                            proceedToPayment(currentState, pkg, effectiveOffer)
                        }
                    }
                    return
                }
                proceedToPayment(currentState, pkg, effectiveOffer)
            }
        }
    }

    /**
     * Both 200 and 0 count as success. Null input, invalid JSON, or a missing or non-integer
     * statusCode give false.
     */
    fun isBridgeStatusOk(result: String?): Boolean {
        if (result == null) return false
        return try {
            val root = Json.parseToJsonElement(result).jsonObject
            val statusCode = root["statusCode"]?.jsonPrimitive?.intOrNull
            DebugLog.log(TAG) { "bridge statusCode=$statusCode, raw=$result" }
            statusCode == 200 || statusCode == 0
        } catch (e: Exception) {
            false
        }
    }

    /**
     * A missing or non-integer privilegeType counts as 0, so only a positive value marks a member.
     * A "data" field that is not an object throws inside the try and gives false.
     */
    fun hasPrivilege(result: String?): Boolean {
        if (result == null) return false
        return try {
            val root = Json.parseToJsonElement(result).jsonObject
            val data = root["data"]?.jsonObject ?: return false
            val privilegeType = data["privilegeType"]?.jsonPrimitive?.intOrNull ?: 0
            privilegeType > 0
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Encoded with AppJson.json and passed to the bridge as the params of the retention dialog
     * call.
     */
    @Serializable
    data class RetentionParams(
        val discountPercent: Int,
        val title: String? = null,
        val subtitle: String? = null,
        val showDiscountCountdown: Boolean? = null,
        val planName: String? = null,
        val planPrice: String? = null,
        val planPeriod: String? = null,
    )

    /**
     * The bridge method names are sent as the "methodName" field by callBridge.
     */
    companion object {
        const val TAG = "WalletViewModel";
        const val LAUNCH_LOGIN = "launchLogin";
        const val GET_USER_EQUITY = "getUserEquity";
        const val SHOW_RETENTION_DIALOG = "showRetentionDialog";
    }
}
