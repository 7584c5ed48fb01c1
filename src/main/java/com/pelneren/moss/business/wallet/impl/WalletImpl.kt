/*
 * Implements the wallet's EnvConfig service: most data calls go straight to WalletRepo, and the UI
 * calls open the subscription, recharge, offer and web screens, often from the activity that
 * ActivityTracker reports as current. It also runs a promotion countdown. The countdown is a
 * LiveData of remaining seconds that a coroutine lowers once a second, and its start time and
 * length are saved in WalletRepo so restoreCountdown can resume it after a restart. Subscription
 * entry points lead to launchRecommendSubscribePage. It drops repeated or blocked calls, shows a
 * popup to users who are not eligible, and applies frequency control. It then lets
 * routeSubscribePage choose between the discount offer page and the recommend page. The product
 * for the discount offer is the one with the lowest weekly price in micros, which is worked out
 * from its price and period string.
 */
package com.pelneren.moss.business.wallet.impl

import account.UserSession
import analytics.AnalyticsEvent
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import setting.impl.ImageModelConfig
import com.pelneren.moss.business.setting.api.bean.AppSettingNoop
import com.pelneren.moss.business.wallet.api.SubscribeParam
import com.pelneren.moss.business.wallet.api.SubscribeResult
import com.pelneren.moss.business.wallet.impl.ui.discount.DiscountOfferActivity
import com.pelneren.moss.business.wallet.impl.ui.discount.DiscountOfferFragment
import com.pelneren.moss.business.wallet.impl.ui.discount.RetentionDialogFragment
import com.pelneren.moss.business.wallet.impl.ui.giftcard.RedeemGiftCardActivity
import com.pelneren.moss.business.wallet.impl.ui.offer.SpecialOfferActivity
import com.pelneren.moss.business.wallet.impl.ui.recharge.RechargeActivity
import com.pelneren.moss.business.wallet.impl.ui.recharge.RechargeDialogFragment
import com.pelneren.moss.business.wallet.impl.ui.subscription.SubUpgradeParams
import com.pelneren.moss.business.wallet.impl.ui.subscription.SubscribeActivity
import com.pelneren.moss.business.wallet.impl.ui.subscription.SubscribeDetailActivity
import com.pelneren.moss.business.web.api.model.ComposeArgs
import com.pelneren.moss.business.web.api.model.ComposeEventModel
import com.pelneren.moss.common.bean.wallet.PackageBean
import com.pelneren.moss.common.bean.wallet.ProductItem
import com.pelneren.moss.common.bean.wallet.UserEquityData
import com.pelneren.moss.common.model.event.EventModel
import com.pelneren.moss.common.model.event.wallet.DiscountOfferEventModel
import com.pelneren.moss.common.ui.dialog.BaseDialogFragment
import com.pelneren.moss.common.util.ContextUtils
import com.pelneren.moss.common.util.FragmentUtils
import dispatchers.AppDispatchers
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import api.ApiResponse
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import service.BindService
import service.ServiceLocator
import subconfig.SubscribeConfig
import tracker.ActivityTracker
import extensions.dpToPx as dp
import walletapi.EnvConfig
import payment.PayCallback
import walletapi.PaymentAction
import walletapi.PlanEvent
import walletapi.PurchaseResult
import walletmodel.ComboResponse
import walletmodel.PromotionType
import walletmodel.SubscribeInfo
import wallet.repo.PaymentStatus
import wallet.repo.WalletRepo
import wallet.subscription.PayChannelSelectDialog
import wallet.subscription.SubscribeFragment
import wallet.subscription.SubscribeUpgradeDialogFragment
import web.WebRouter
import webroute.WebRouteService
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume

/**
 * Bound to EnvConfig through BindService; the countdown, session and guard flags are instance
 * fields, so they are shared only by callers that reach this same instance.
 */
@BindService(EnvConfig::class)
class WalletImpl : EnvConfig {

    /**
     * Remaining seconds of the promotion countdown, where -1 means none is running; the retention
     * dialog receives it, and its value is also put into the recommend page link.
     */
    private val countdownSeconds = MutableLiveData<Int>(-1)

    /**
     * These hold the repository's own LiveData objects, so writes such as setCurrentPackageId
     * reach every observer of WalletRepo's state.
     */
    private val subscribeInfoState = WalletRepo.getSubscribeInfoLiveData()
    private val userEquityState = WalletRepo.getUserEquityLiveData()
    /**
     * The ticking coroutine; applyCountdown cancels the previous job before it starts a new one.
     */
    private var countdownJob: Job? = null
    /**
     * True between pauseCountdown and resumeCountdown; while it is set, the LiveData holds the
     * frozen remaining value and no job ticks.
     */
    private var countdownPaused = false

    /**
     * Session flag read by routeSubscribePage: once it is true, later opens skip the discount
     * offer. restoreCountdown and routeSubscribePage set it, and nothing in this class sets it
     * back to false.
     */
    @Volatile
    var countdownRunning = false
    /**
     * Re-entry guard for launchRecommendSubscribePage, cleared in its finally block so an early
     * return or an exception does not leave it stuck.
     */
    private var recommendInProgress = false

    override fun getSubscribeInfoState() = subscribeInfoState

    /**
     * Uses the in-memory LiveData value first and reads the repository cache on the IO dispatcher
     * only when that value is null; the result can still be null.
     */
    override suspend fun getSubscribeInfo(): SubscribeInfo? {
        return WalletRepo.getSubscribeInfoLiveData().value ?: withContext(AppDispatchers.io()) {
            WalletRepo.getSubscribeInfoCached()
        }
    }

    /**
     * Hands out SubscribeActivity's contract so callers can launch the subscribe screen and
     * receive a typed result.
     */
    override fun <T : Parcelable> getSubscribeContract(): ActivityResultContract<SubscribeParam<T>, SubscribeResult<T>>
            = SubscribeActivity.contract()

    override suspend fun fetchProducts(): ApiResponse<ComboResponse?> {
        return WalletRepo.fetchProducts()
    }

    override fun getUserEquityState() = userEquityState

    override fun getCachedEquityJson(): JSONObject? = WalletRepo.getCachedEquityJson()

    override suspend fun fetchUsageStatusJson(): JSONObject? = WalletRepo.fetchUsageStatusJson()

    override suspend fun fetchEquityJson(): JSONObject? = WalletRepo.fetchEquityJson()

    override fun getCurrencyCode(): String = WalletRepo.getCurrencyCode()

    override fun getTrackingId(): String = WalletRepo.getTrackingId()

    override fun getPendingOrderJson(): JSONObject? = WalletRepo.getPendingOrderJson()

    override fun getCountdownSeconds() = countdownSeconds

    override fun startCountdown(seconds: Int) {
        applyCountdown(seconds, persist = true)
    }

    override fun startDefaultCountdown() {
        // Falls back to 10 minutes when no positive duration is configured
        val defaultMinutes = ServiceLocator.get(SubscribeConfig::class.java).getCountdownMinutes()
            .let { if (it > 0) it.toLong() else 10L }
        // For example, a configured 15 gives 900 seconds, while 0 or a negative value gives 600.
        val seconds = TimeUnit.MINUTES.toSeconds(defaultMinutes).toInt()
        startCountdown(seconds)
    }

    /**
     * Shared by fresh starts and restores. The value is assigned directly, which LiveData allows
     * only on the main thread. With persist, the wall-clock start and the full length are saved
     * for restoreCountdown; restore passes false so the first saved start time stays the
     * reference.
     */
    private fun applyCountdown(seconds: Int, persist: Boolean) {
        countdownJob?.cancel()
        countdownPaused = false
        countdownSeconds.value = seconds
        if (persist) {
            WalletRepo.setCountdownStart(System.currentTimeMillis())
            WalletRepo.setCountdownSeconds(seconds)
        }
        startCountdownJob(seconds)
    }

    private fun startCountdownJob(seconds: Int) {

        // Ticks on the main dispatcher so the value can be set directly, and GlobalScope keeps it
        // running past any screen. Starting from 3, it publishes 2, 1 and 0, then -1, and clears
        // the saved start and length so a later restore finds nothing.
        countdownJob = GlobalScope.launch(AppDispatchers.main()) {
            var remaining = seconds
            while (remaining > 0) {
                delay(1000)
                remaining -= 1
                countdownSeconds.value = remaining
            }
            countdownSeconds.value = -1
            WalletRepo.setCountdownStart(-1L)
            WalletRepo.setCountdownSeconds(0)
        }
    }

    /**
     * Does nothing when already paused or when no countdown is shown (value below zero). Otherwise
     * it stops the job and leaves the remaining seconds in the LiveData for resumeCountdown; the
     * saved start time stays, so a restore still counts wall-clock time.
     */
    override fun pauseCountdown() {
        if (countdownPaused) return
        val current = countdownSeconds.value ?: -1
        if (current < 0) return
        countdownPaused = true
        countdownJob?.cancel()
        countdownJob = null
    }

    /**
     * Restarts ticking from the frozen value; a value of zero or less only resets it to -1 and
     * starts no job.
     */
    override fun resumeCountdown() {
        if (!countdownPaused) return
        countdownPaused = false
        val seconds = countdownSeconds.value ?: -1
        if (seconds <= 0) {
            countdownSeconds.value = -1
            return
        }
        startCountdownJob(seconds)
    }

    /**
     * Runs only for logged-in users with a saved start and length. Example: 600 seconds saved and
     * started 100 seconds ago gives elapsed 100 and resumes at 500; an elapsed time of 600 or more
     * clears the saved values instead. The sticky PlanEvent still reaches subscribers that
     * register later.
     */
    override fun restoreCountdown() {
        if (UserSession.isLoggedIn().not()) {
            return
        }
        val start = WalletRepo.getCountdownStart()
        val seconds = WalletRepo.getCountdownSeconds()
        if (start <= 0 || seconds <= 0) {
            return
        }
        val elapsed = ((System.currentTimeMillis() - start) / 1000).toInt()
        if (elapsed >= seconds) {
            WalletRepo.setCountdownStart(-1L)
            WalletRepo.setCountdownSeconds(0)
            return
        }
        countdownRunning = true
        applyCountdown(seconds - elapsed, persist = false)
        EventBus.getDefault().postSticky(PlanEvent())
    }

    override fun setCurrentPackageId(packageId: String?) {
        // Rebuilds the whole SubscribeInfo with only the current package replaced, starting from a
        // default instance when there is none yet; assigning value needs the main thread.
        val info = subscribeInfoState.value ?: SubscribeInfo()
        subscribeInfoState.value = SubscribeInfo(
            info.isEligible(), info.isSubscribed, info.isExpired, SubscribeInfo.CurrentPackage(packageId),
            info.getDetail(), info.isCountdownPromoEnabled(), info.subscription,
        )
    }

    override fun openRechargeDialog(fm: FragmentManager) {
        RechargeDialogFragment.show(fm)
    }

    override fun openRechargePage(context: Context?, eventModel: EventModel) {
        RechargeActivity.start(context, eventModel)
    }

    override fun openRedeemGiftCard(context: Context?) {
        RedeemGiftCardActivity.start(context)
    }

    /**
     * Opens the store's subscription management page with a view intent from the current activity,
     * and does nothing when no activity is tracked.
     */
    override fun openSubscriptionsManagement(url: String?) {
        val activity = ActivityTracker.currentActivity() ?: return
        activity.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"))
        )
    }

    override fun openSubscribeDetail(context: Context?) {
        SubscribeDetailActivity.start(context)
    }

    override fun <T : Parcelable> openSubscribeActivity(context: Context?, param: SubscribeParam<T>, block: (() -> Unit)?) {
        SubscribeActivity.start(context, param, block)
    }

    override fun createWalletFragment(): Fragment {
        return SubscribeFragment()
    }

    /**
     * The four help and legal pages differ only in their title resource and relative path.
     */
    override fun openCustomerService(context: Context) = openWalletPage(context, R.string.subscribe_help_center, "subscribe/customer-service.html")

    override fun openPurchaseNotice(context: Context) = openWalletPage(context, R.string.discount_offer_terms, "subscribe/purchase-notice.html")

    override fun openSubscriptionAgreement(context: Context) = openWalletPage(context, R.string.subscription_agreement, "subscribe/agreement.html")

    override fun openAutoRenewAgreement(context: Context) = openWalletPage(context, R.string.auto_renew_agreement, "subscribe/auto-renew.html")

    /** One of the wallet's web pages, in the app's web container. */
    private fun openWalletPage(context: Context, title: Int, path: String) {
        // The title is resolved from the caller's context before opening; every other argument is
        // the same for each wallet page.
        ServiceLocator.get(WebRouter::class.java)
            .openPage(context, context.getString(title), "videoApp_android", path, 0, "#111213", "#FFFFFF", "light", showTitleBar = true)
    }

    /**
     * Records reuse the subscription detail screen.
     */
    override fun openRecords(context: Context?) = openSubscribeDetail(context)

    /**
     * Settings come from the ImageModelConfig service, which also supplies the subscribe frequency
     * setting used below.
     */
    override fun appSettings(): AppSettingNoop = ServiceLocator.get(ImageModelConfig::class.java).settings

    /** Whether a purchase is running. */
    @Volatile
    var purchaseRunning = false
        private set

    /**
     * Only flips the flag; it stays true until endPurchase runs, since nothing else in this class
     * resets it.
     */
    override fun beginPurchase() {
        purchaseRunning = true
    }

    override fun endPurchase() {
        purchaseRunning = false
    }


    override suspend fun upgradeSubscription(
        from: String,
        product: PackageBean
    ): Boolean {
        // Returns false without showing anything when there is no current activity or it is not a
        // FragmentActivity.
        val activity = ActivityTracker.currentActivity() ?: return false
        val fm = (activity as? androidx.fragment.app.FragmentActivity)?.supportFragmentManager ?: return false
        // Suspends until the upgrade dialog reports a result; the isActive check stops a late or
        // second callback from resuming a continuation that was cancelled or already resumed.
        return kotlinx.coroutines.suspendCancellableCoroutine { cont ->
            SubscribeUpgradeDialogFragment.show(fm, SubUpgradeParams(from, product)) { result ->
                if (cont.isActive) cont.resume(result)
            }
        }
    }


    override suspend fun getEquityData(): UserEquityData? {
        return withContext(AppDispatchers.io()) {
            WalletRepo.getUserEquityData()
        }
    }

    /**
     * Returns the Deferred at once while the work runs in a GlobalScope coroutine on the main
     * dispatcher, so callers wait for the outcome by awaiting it.
     */
    override suspend fun tryLaunchPromotionPage(
        context: Context,
        skipIfShown: Boolean,
        source: String
    ): Deferred<Boolean> {
        val result = CompletableDeferred<Boolean>()
        // The promotion page is launched at most three times
        if (WalletRepo.getPromotionShowCount() < 3) {
            GlobalScope.launch(AppDispatchers.main()) {
                val args = WalletRepo.fetchSpecialOfferArgs()
                // Completes false when no offer arguments come back, when skipIfShown is set and
                // an offer was already shown, or when the context is no longer alive.
                if (args == null) {
                    result.complete(false)
                    return@launch
                }
                if (skipIfShown && WalletRepo.hasShownPromotion()) {
                    result.complete(false)
                    return@launch
                }
                // The shown flag is set before the liveness check, so a dead context still counts
                // as shown for later skipIfShown calls, though not toward the show count.
                WalletRepo.setHasShownPromotion(true)
                if (!ContextUtils.isAlive(context)) {
                    result.complete(false)
                    return@launch
                }
                args.setSource(source)
                withContext(AppDispatchers.main()) {
                    SpecialOfferActivity.start(context, args)
                }
                // The count goes up only after a successful start. Counts 0, 1 and 2 each allow a
                // launch; count 3 stops the next call before any fetch.
                result.complete(true)
                val count = WalletRepo.getPromotionShowCount()
                WalletRepo.setPromotionShowCount(count + 1)
            }
        } else {
            result.complete(false)
        }
        return result
    }

    override suspend fun subscribe(
        activity: Activity,
        payCallback: PayCallback,
        productBean: PackageBean,
        upgrade: Boolean,
        orderId: String?
    ): PurchaseResult {
        // Maps the repository's payment status to a PurchaseResult. The when is an expression with
        // no else, so any new status has to be handled here. Only cancellation sets an error code,
        // and only failure carries the billing response code.
        val result = WalletRepo.subscribe(activity, payCallback, productBean, upgrade, orderId)
        return when (result.status) {
            PaymentStatus.Success -> PurchaseResult(true)
            PaymentStatus.Cancel -> PurchaseResult(false, errorCode = 1000, message = "User cancelled")
            PaymentStatus.Timeout -> PurchaseResult(false, message = "Payment verification timeout")
            PaymentStatus.Failed -> PurchaseResult(false, message = "Payment failed", responseCode = result.code)
        }
    }

    override suspend fun showConfirmDialog(title: String, message: String): PayCallback? {
        // Returns null both when no FragmentActivity is current and when the dialog itself yields
        // null; the message is shown as the dialog subtitle.
        val activity = ActivityTracker.currentActivity() as? androidx.fragment.app.FragmentActivity ?: return null
        return PayChannelSelectDialog.awaitResult(
            fm = activity.supportFragmentManager,
            title = title,
            subtitle = message
        )
    }

    override fun showSubscriptionDialog() {
        val activity = ActivityTracker.currentActivity() as? androidx.fragment.app.FragmentActivity ?: return
        val fm = activity.supportFragmentManager
        // The confirm handler is empty, so this dialog only informs.
        com.pelneren.moss.common.ui.dialog.BaseDialogFragment.show(
            fm = fm,
            title = FragmentUtils.getString(R.string.string_billing_payment_success),
            message = FragmentUtils.getString(R.string.string_billing_sub_success_desc),
            confirmText = BaseDialogFragment.positiveText(FragmentUtils.getString(R.string.common_confirm)),
            onConfirm = { }
        )
    }

    override fun showDiscountOfferDialog(
        activity: Activity,
        autoRenewPeriod: Int,
        title: String,
        subtitle: String,
        planName: String,
        planPrice: String,
        planPeriod: String,
        onAction: (PaymentAction) -> Unit
    ) {

        // A non-fragment activity ends the call silently, and onAction is never called in that
        // case.
        val fa = activity as? androidx.fragment.app.FragmentActivity ?: return
        // The dialog gets the countdown LiveData itself rather than a snapshot of its value, and
        // each of its three buttons maps to one PaymentAction.
        RetentionDialogFragment.show(
            fa.supportFragmentManager,
            countdownSeconds,
            autoRenewPeriod,
            title,
            subtitle,
            planPrice = planPrice,
            planName = planName,
            planPeriod = planPeriod,
            onClaimOffer = { onAction(PaymentAction.CLAIM_OFFER) },
            onNoThanks = { onAction(PaymentAction.NO_THANKS) },
            onClose = { onAction(PaymentAction.CLOSE) },
            )
    }

    override fun launchDiscountOfferPage(context: Context, trigger: String, callback: (() -> Unit)?) {
        // Runs on IO for the product lookup and switches to the main dispatcher only to start the
        // activity.
        GlobalScope.launch(AppDispatchers.io()) {
            val cached = WalletRepo.getCachedProducts()
            // Cached products are used first; the product list is fetched only when there is no
            // cache entry.
            val products = cached?.second ?: WalletRepo.fetchProductList()
            // Pick the product with the lowest weekly price
            val product = products?.minByOrNull { weeklyPriceMicros(it) }
            // Example: a yearly product at 52,000,000 micros costs 1,000,000 a week. It beats a
            // P1M product at 9,990,000 micros, which costs 2,497,500 a week. Products with no
            // valid price or period rank last through Long.MAX_VALUE.
            val weeklyPrice = product?.let { formatWeeklyPrice(it) }
            Logger.d(SubscribeFragment.TAG) {
                "launchDiscountOfferPage: useCache=${cached != null}, productID=${product?.product?.productId}, weeklyPrice=$weeklyPrice"
            }
            // Only a discount rate of exactly zero ends the launch here.
            if (product?.discountRate == 0f) {
                return@launch
            }
            // The context may have died during the fetch, so liveness is checked again on the main
            // thread; the callback runs only after the activity has been started.
            withContext(AppDispatchers.main()) {
                if (!ContextUtils.isAlive(context)) {
                    return@withContext
                }
                // Unlike the one in restoreCountdown, this PlanEvent is not sticky, so only
                // current subscribers receive it.
                EventBus.getDefault().post(PlanEvent())
                DiscountOfferActivity.start(
                    context,
                    DiscountOfferFragment.Args(product, priceText = weeklyPrice),
                    DiscountOfferEventModel(trigger = trigger)
                )
                callback?.invoke()
            }
        }
    }

    /**
     * Forwards unchanged to launchRecommendSubscribePage.
     */
    override fun <T : Parcelable> showRecommendSubscribePage(
        context: Context?,
        param: SubscribeParam<T>,
        block: (() -> Unit)?
    ) {
        launchRecommendSubscribePage(context, param, block)
    }

    override fun <T : Parcelable> launchRecommendSubscribePage(
        context: Context?,
        subscribeParam: SubscribeParam<T>,
        block: (() -> Unit)?
    ) {
        // Uses the top of the tracked activity stack, which may be null, for the route check.
        val activity = ActivityTracker.activityStack().peek()?.get()
        if (ServiceLocator.get(WebRouteService::class.java).isRouteBlocked(activity)) {
            return
        }
        // Skips while a Play Billing library activity is on top, matched by its package in the
        // class name.
        if ((activity?.javaClass?.toString() ?: "").contains("com.android.billingclient.api")) {
            return
        }
        // A call that arrives while one is running is dropped, not queued, and its block is never
        // invoked.
        if (recommendInProgress) {
            return
        }
        recommendInProgress = true
        // A new scope on the main dispatcher, not tied to any lifecycle, so the work finishes even
        // if the caller's screen goes away.
        CoroutineScope(AppDispatchers.main()).launch {
            try {
                val subscribeInfo = getSubscribeInfo()
                // A missing SubscribeInfo counts as not eligible and takes the popup branch.
                val eligible = subscribeInfo?.isEligible() == true
                if (!eligible) {
                    trackSubscribedProductDetails(subscribeParam)
                    val targetActivity = ActivityTracker.currentActivity()
                    val fm = targetActivity?.let { FragmentUtils.fragmentManager(it) }
                    if (fm != null) {
                        // Options 0, 1 and 2 fill the monthly description with different pairs of
                        // strings; any other value, including a missing detail, uses the success
                        // description.
                        val message = when (subscribeInfo?.getDetail()?.getOption()) {
                            0 -> FragmentUtils.getString(
                                R.string.string_billing_sub_desc_monthly,
                                FragmentUtils.getString(R.string.string_billing_sub_desc_cancel_3),
                                FragmentUtils.getString(R.string.string_billing_sub_desc_cancel_4)
                            )
                            1 -> FragmentUtils.getString(
                                R.string.string_billing_sub_desc_monthly,
                                FragmentUtils.getString(R.string.string_billing_sub_desc_1),
                                FragmentUtils.getString(R.string.string_billing_sub_desc_2)
                            )
                            2 -> FragmentUtils.getString(
                                R.string.string_billing_sub_desc_monthly,
                                FragmentUtils.getString(R.string.string_billing_sub_desc_cancel_1),
                                FragmentUtils.getString(R.string.string_billing_sub_desc_cancel_2)
                            )
                            else -> FragmentUtils.getString(R.string.string_billing_sub_success_desc)
                        }
                        BaseDialogFragment.show(
                            fm = fm,
                            title = FragmentUtils.getString(R.string.string_billing_payment_success),
                            message = message,
                            confirmText = BaseDialogFragment.positiveText(FragmentUtils.getString(R.string.common_confirm)),
                            onCancel = { },
                            onConfirm = { channel -> trackPopupClick(subscribeParam, channel) },
                        )
                        // block runs only when a popup was shown; without a fragment manager the
                        // call ends with no callback.
                        block?.invoke()
                    }
                    return@launch
                }
                // Frequency control applies only to special params, unless the config ignores it.
                // Example: with a 30-minute setting and the last show 10 minutes ago, the call
                // returns early; after 30 minutes the new show time is saved and the flow
                // continues.
                if (subscribeParam.isSpecial() && !ServiceLocator.get(SubscribeConfig::class.java).isFrequencyControlIgnored()) {
                    val now = System.currentTimeMillis()
                    val lastShown = WalletRepo.getLastSubscribeShownAt()
                    val frequencyMillis = TimeUnit.MINUTES.toMillis(
                        ServiceLocator.get(ImageModelConfig::class.java).settings.subscribeFrequencyControl
                    )
                    if (now - lastShown < frequencyMillis) {
                        return@launch
                    }
                    WalletRepo.setLastSubscribeShownAt(System.currentTimeMillis())
                }

                // The show time is already saved at this point, so a null context still restarts
                // the frequency window.
                if (context == null) {
                    return@launch
                }

                val currentCountdown = countdownSeconds.value ?: -1
                Logger.d(SubscribeFragment.TAG) { "launchRecommendSubscribePage: countdown=$currentCountdown" }
                routeSubscribePage(subscribeParam, block, context)
            } finally {
                recommendInProgress = false
            }

        }
    }

    private fun trackSubscribedProductDetails(param: SubscribeParam<*>) {
        AnalyticsEvent("cross_platform_blocking_popup_view")
            .track(param.getEventModel().getAnalyticsModel(), param.getEventModel())
    }
    private fun trackPopupClick(param: SubscribeParam<*>, channel: String) {
        AnalyticsEvent("cross_platform_blocking_popup_click")
            .put("channel", channel)
            .track(param.getEventModel().getAnalyticsModel(), param.getEventModel())
    }

    // The first open in a session with a countdown promotion goes to the discount offer, later opens to the recommend page
    private suspend fun routeSubscribePage(
        param: SubscribeParam<*>,
        block: (() -> Unit)?,
        context: Context,
    ) {
        // The discount branch needs no countdown started this session and the countdown promotion
        // flag on the current SubscribeInfo. A missing promotion triggers one product list fetch,
        // which honours the param's force-refresh flag, and is then read again.
        if (!countdownRunning && WalletRepo.getSubscribeInfoLiveData().value?.isCountdownPromoEnabled() == true) {
            var promotion = WalletRepo.getPromotionInfo()
            if (promotion == null) {
                WalletRepo.fetchProductList(param.isForceRefresh())
                promotion = WalletRepo.getPromotionInfo()
            }
            if (promotion != null && !promotion.isUsed() &&
                promotion.getType() == PromotionType.COUNTDOWN_PROMO.getValue()
            ) {
                // Marking the session first makes every later call take the recommend page, even
                // while the offer page is still loading.
                countdownRunning = true
                Logger.d("ContainerActivity") {
                    "routeSubscribePage: first open in session \u2192 start countdown + DiscountOfferActivity"
                }
                startDefaultCountdown()
                // A missing trigger is passed as an empty string, and block is handed on so it
                // runs after the offer activity starts.
                launchDiscountOfferPage(context, param.getEventModel()?.getTrigger() ?: "", block)
                return
            }
        }
        // countdown is -1 when no countdown is running and goes into the link as it is.
        val countdown = countdownSeconds.value ?: -1
        val entrySource = param.getEntrySource()
        Logger.d("ContainerActivity") {
            "routeSubscribePage: subsequent open \u2192 RecommendSubscribePage, countdown=$countdown, entrySource=$entrySource"
        }
        val eventModel = param.getEventModel()
        val model =
            "hailuovideo://recommendSubscribe?countdown=$countdown&entrySource=$entrySource"
        // Opens the recommend page through the web route service with no dim and 8 dp corners,
        // passing the event model's analytics model and trigger, each defaulting to empty.
        ServiceLocator.get(WebRouteService::class.java)
            .open(
                context,
                ComposeArgs(
                    data = model,
                    dimAmount = 0f,
                    cornerRadius = dp(8),
                    composeEventModel = ComposeEventModel(
                        eventModel?.getAnalyticsModel() ?: "",
                        eventModel?.getTrigger() ?: ""
                    )
                )
            )
        // In this branch block runs right after the open request.
        block?.invoke()
    }

    /**
     * Weekly price in micros, found by dividing by the week count from parsePeriodDays. A
     * non-positive price or period gives Long.MAX_VALUE so the product sorts last in minByOrNull,
     * and integer division drops any remainder.
     */
    fun weeklyPriceMicros(productItem: ProductItem): Long {
        val priceMicros = productItem.priceMicros
        if (priceMicros <= 0L) return Long.MAX_VALUE
        val days = parsePeriodDays(productItem.period)
        if (days <= 0) return Long.MAX_VALUE
        return priceMicros / days

    }

    /**
     * Builds the price text with two truncated decimals. Example: 2,497,500 micros splits into
     * whole 2 and fraction 497,500, whose first two digits give 2.49; a fraction of 50,000 gives
     * 5, padded to 05. The currency code replaces the symbol when none can be extracted.
     */
    private fun formatWeeklyPrice(productItem: ProductItem): String? {
        val priceMicros = productItem.priceMicros
        if (priceMicros <= 0L) return null
        val days = parsePeriodDays(productItem.period)
        if (days <= 0) return null
        val weeklyMicros = priceMicros / days
        val symbol = extractCurrencySymbol(productItem.symbol)
            .ifEmpty { productItem.currencyCode }
        val weeklyWhole = weeklyMicros / 1_000_000
        val weeklyFraction = weeklyMicros % 1_000_000
        val decimal = "${kotlin.math.abs(weeklyFraction / 10_000)}"
        val decimalFormatted = if (decimal.toInt() < 10) {
            "0$decimal"
        } else {
            decimal
        }
        return "$symbol$weeklyWhole.$decimalFormatted"
    }

    // Number of weeks in an ISO-8601 style period such as P1Y, P3M, P1W or P30D
    private fun parsePeriodDays(period: String): Int {
        // Blank and unrecognised periods count as a year. Examples: P2W gives 2, P30D gives 4, P3D
        // gives 1 because of the floor, and an unreadable number such as in PXM falls back to 1,
        // which gives 4.
        if (period.isBlank()) return 52
        val upper = period.uppercase(Locale.ROOT).removePrefix("P")
        return when {
            upper.endsWith("Y") -> 52
            upper == "3M" -> 13
            // Thirteen weeks a quarter: P1M gives 4, P6M 26.
            upper.endsWith("M") -> (upper.removeSuffix("M").toIntOrNull() ?: 1) * 13 / 3
            upper.endsWith("W") -> upper.removeSuffix("W").toIntOrNull() ?: 1
            upper.endsWith("D") -> kotlin.math.max((upper.removeSuffix("D").toIntOrNull() ?: 7) / 7, 1)
            else -> 52
        }
    }

    /**
     * Takes the text before the first digit and trims it. Example: "US$ 4.99" gives "US$"; a blank
     * string, one that starts with a digit or one with no digit gives an empty result.
     */
    private fun extractCurrencySymbol(symbol: String): String {
        if (symbol.isBlank()) return ""
        val idx = symbol.indexOfFirst { it.isDigit() }
        return if (idx > 0) symbol.substring(0, idx).trim() else ""
    }
}
