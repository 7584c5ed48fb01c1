/*
 * Shows a time-limited discount offer page: the fragment builds its ViewModel from parcelled Args,
 * and the ViewModel turns them into LiveData texts for data binding. The fragment then runs media,
 * entrance animations, analytics events and the purchase. initView sets up the countdown
 * visibility, the strike-through label, the title gradient, the media and the entrance animation
 * once a binding exists. Closing or pressing back goes through onCloseRequested. It leaves at once
 * when the countdown value is missing or negative, and otherwise shows a retention dialog whose
 * claim path calls onSubscribeClick again. Subscribing shows a loading state and calls WalletRepo
 * on the IO dispatcher; on success it posts a SubscriptionEvent, shows a toast and pops the
 * fragment.
 */
package com.pelneren.moss.business.wallet.impl.ui.discount

import player.VideoPlayer
import listener.PlayerListener
import dispatchers.AppDispatchers
import media.ItemDetail
import media.ItemState
import media.PlaybackOptions
import media.PlayerConfig
import org.greenrobot.eventbus.EventBus
import base.BaseViewModel
import base.ContentState
import base.EmptyState
import base.LoadFragment
import delegate.EventDelegate
import service.ServiceLocator
import walletapi.EnvConfig
import wallet.SubscriptionEvent
import wallet.repo.WalletRepo
import payment.PayCallback
import analytics.AnalyticsEvent
import setting.impl.ImageModelConfig
import permission.EventHost
import price.PriceFormatter
import bundle.BundleParams as ArgsParser
import wallet.repo.PaymentStatus as SubscribeStatus
import app.wallet.databinding.DiscountOfferBinding
import kotlinx.parcelize.Parcelize
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.animation.ValueAnimator
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.pelneren.moss.business.wallet.api.SubscribeParam
import com.pelneren.moss.business.wallet.impl.R
import com.pelneren.moss.common.bean.wallet.PackageBean
import com.pelneren.moss.common.bean.wallet.ProductItem
import com.pelneren.moss.common.bean.wallet.PromotionInfo
import com.pelneren.moss.common.model.event.EventModel
import com.pelneren.moss.common.model.event.wallet.DiscountOfferEventModel
import com.pelneren.moss.common.model.event.wallet.SubscribeEventModel
import com.pelneren.moss.common.util.ActivityExt
import com.pelneren.moss.common.util.FragmentUtils
import com.pelneren.moss.mmplayer.widget.VideoWidget
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DiscountOfferFragment : LoadFragment(), EventHost<EventModel> {

    /**
     * Holds the event model that eventModel and eventParams read; it is attached to this fragment
     * through bindEventHost, which initView calls.
     */
    private val eventDelegate = EventDelegate<EventModel>()
    /**
     * Kept so onDestroyView can cancel the fade started by startFadeIn; it stays null until
     * startFadeIn runs with a videoCover present.
     */
    private var fadeAnimator: ValueAnimator? = null
    override val layoutResId: Int = com.pelneren.moss.business.wallet.impl.R.layout.discount_offer_fragment

    /**
     * Created on first use with viewLifecycleOwner, so it must be first reached while the view
     * exists, as playVideo does from inside a non-null binding.
     */
    private val videoPlayerLazy by lazy { VideoWidget(viewLifecycleOwner) }
    private fun getVideoPlayer(): VideoWidget = videoPlayerLazy
    /**
     * Narrows the base binding with a safe cast, so this is null when the base binding is null or
     * of another type.
     */
    override val binding: DiscountOfferBinding?
        get() = super.binding as? DiscountOfferBinding

    override val pageName: String = "limited_time_offer_page"

    companion object {
        const val DEFAULT_VIDEO_URL = "asset:///wallet/discount_top_video.mp4"
    }

    override fun onPageShow() {
        super.onPageShow()
        AnalyticsEvent(
            name = "page_view",
            params = mapOf("activity" to "limited_time_offer_page"),
        ).send(this)
    }

    override val eventModel: EventModel?
        get() = eventDelegate.eventModel

    /**
     * Only a non-empty trigger from a DiscountOfferEventModel is added; any other model, a null
     * trigger or an empty trigger gives an empty map.
     */
    override val eventParams: Map<String, Any>
        get() {
            val eventModel = eventModel as? DiscountOfferEventModel
            val params = mutableMapOf<String, Any>()
            eventModel?.trigger?.takeIf { it.isNotEmpty() }?.let { params["trigger"] = it }
            return params
        }

    override fun Fragment.bindEventHost() {
        with(eventDelegate) { this@bindEventHost.bindEventHost() }
    }

    /**
     * The factory parses Args from the fragment arguments and asserts them non-null, so arguments
     * must be present and hold Args before the ViewModel is first read.
     */
    private val viewModelLazy: Lazy<DiscountOfferViewModel> = viewModels<DiscountOfferViewModel> {
        val args = arguments?.let { ArgsParser.read(it) as Args? }
        DiscountOfferViewModel.ViewModelFactory(args!!)
    }

    override val viewModel: DiscountOfferViewModel
        get() = viewModelLazy.value

    /**
     * Turns Args into LiveData ready for binding; every value is computed once at construction,
     * and countdownData alone comes from EnvConfig.
     */
    class DiscountOfferViewModel(val args: Args) : BaseViewModel() {
        private val productItem = args.productItem
        private val packageBean = productItem?.packageBean

        /**
         * Holds args.imageUrl, the same value setupMedia reads as the media URL.
         */
        val imageUrlData = MutableLiveData(args.imageUrl)
        /**
         * Builds the headline from discountRatio; toInt truncates, so 0.299 gives "29%". The first
         * occurrence of that text is set to 68 dip and bold. If the formatted string lacks it, the
         * text is used unstyled, and a null productItem gives null.
         */
        val discountTextData: MutableLiveData<CharSequence?> = MutableLiveData<CharSequence?>(
            productItem?.let { item ->
                val discount = (item.discountRatio * 100).toInt().toString() + "%"
                val text: CharSequence = ActivityExt.getString(R.string.discount_offer_percent_title, discount)
                val start = text.indexOf(discount)
                if (start >= 0) {
                    SpannableString(text).apply {
                        val sizeInPx = 68
                        val absoluteSizeSpan = AbsoluteSizeSpan(sizeInPx, true)
                        setSpan(absoluteSizeSpan, start, start + discount.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                        val boldSpan = StyleSpan(Typeface.BOLD)
                        setSpan(boldSpan, start, start + discount.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                } else {
                    text
                }
            }
        )
        /**
         * Each of these three falls back to a string resource only when the matching Args field is
         * null; an empty string is kept as is.
         */
        val originalPriceData = MutableLiveData(args.originalPriceText ?: ActivityExt.getString(R.string.discount_offer_original_price))
        val badgeTextData = MutableLiveData(args.badgeText ?: ActivityExt.getString(R.string.discount_offer_badge_text))
        val discountBadgeData = MutableLiveData(args.discountText ?: ActivityExt.getString(R.string.discount_offer_discount_badge))
        val triggerData = MutableLiveData(args.trigger ?: "")
        /**
         * Colours the first occurrence of trigger in the subtitle. An empty trigger would match at
         * index 0 and span nothing, so it is excluded and the plain text is used.
         */
        val subtitleData: MutableLiveData<CharSequence> = MutableLiveData<CharSequence>(
            run {
                val trigger = args.trigger ?: ""
                val renewText: CharSequence = ActivityExt.getString(R.string.discount_offer_subtitle, trigger)
                val start = renewText.indexOf(trigger)
                if (start >= 0 && trigger.isNotEmpty()) {
                    SpannableString(renewText).apply {
                        setSpan(ForegroundColorSpan(ActivityExt.getColor(R.color.discount_offer_highlight)), start, start + trigger.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                } else {
                    renewText
                }
            }
        )
        /**
         * A null or empty title or subtitle becomes an empty string.
         */
        val titleData = MutableLiveData<String>(productItem?.title?.takeIf { it.isNotEmpty() } ?: "")
        val priceData = MutableLiveData<String>(productItem?.subtitle?.takeIf { it.isNotEmpty() } ?: "")
        /**
         * periodType 4, 1 and 2 select the year, month and week strings. Any other value,
         * including a missing package, selects the default. The result is prefixed with "/ ", and
         * showRetentionDialog repeats this mapping.
         */
        val periodData = MutableLiveData(
            "/ " + ActivityExt.getString(
                when (packageBean?.periodType) {
                    4L -> R.string.price_period_year
                    1L -> R.string.price_period_month
                    2L -> R.string.price_period_week
                    else -> R.string.price_period_default
                }
            )
        )

        /**
         * Read by isDiscountApplied, by the countdown observer in initView and by the retention
         * dialog.
         */
        val countdownData = ServiceLocator.get(EnvConfig::class.java).getCountdownSeconds()

        /**
         * Ignores modelClass and always returns a DiscountOfferViewModel, so it only fits the
         * viewModels call above.
         */
        class ViewModelFactory(private val args: Args) : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return DiscountOfferViewModel(args) as T
            }
        }
    }

    /**
     * Exposes this fragment and the ViewModel to the layout as fragment and presenter, and ties
     * bound LiveData to the view lifecycle rather than the fragment's.
     */
    override fun createBinding(view: View): DiscountOfferBinding {
        val binding = DiscountOfferBinding.bind(view)
        binding.fragment = this
        binding.presenter = viewModel
        binding.lifecycleOwner = this.getViewLifecycleOwner()
        return binding
    }

    /**
     * A null countdown counts as -1, so the offer counts as applied only at zero or more; for
     * example, 0 gives true and -1 gives false. onCloseRequested and the retention dialog price
     * both depend on this.
     */
    fun isDiscountApplied(): Boolean {
        return (viewModel.countdownData.value ?: -1) >= 0
    }

    fun dismissOffer() {
        onCloseRequested()
    }

    fun onPrivacyClick() {
        AnalyticsEvent(
            name = "click_privacy",
            params = mapOf("activity" to "limited_time_offer_page"),
        ).send(this)
        ServiceLocator.get(ImageModelConfig::class.java).openPrivacyPage(requireContext())
    }

    fun onSeeAllPlansClick() {
        AnalyticsEvent(
            name = "see_all_plans_click",
            params = mapOf("activity" to "limited_time_offer_page"),
        ).send(this)
        // Opens the full subscription screen with this page's name as the event model source.
        ServiceLocator.get(EnvConfig::class.java)
            .openSubscribeActivity(
                requireContext(),
                SubscribeParam(-1, SubscribeEventModel(pageName)),
                null
            )
    }

    /**
     * Shows a loading EmptyState first, then resolves the product and its package. If either is
     * missing, it restores ContentState and returns without calling the store.
     */
    fun onSubscribeClick() {
        viewModel.stateLiveData().value = EmptyState("", true)
        AnalyticsEvent(
            name = "claim_offer_click",
            params = mapOf("activity" to "limited_time_offer_page"),
        ).send(this)
        lifecycleScope.launch {
            val productItem = viewModel.args.productItem ?: run {
                viewModel.stateLiveData().value = ContentState()
                return@launch
            }
            val packageBean = productItem.packageBean ?: run {
                viewModel.stateLiveData().value = ContentState()
                return@launch
            }
            // The store call runs on the IO dispatcher while the coroutine stays in
            // lifecycleScope, so it is cancelled when the fragment lifecycle ends.
            val response = withContext(AppDispatchers.io()) {
                subscribePackage(packageBean)
            }
            when (response.status) {
                // On success it notifies EventBus subscribers, shows a toast and pops this page;
                // any other status only restores the content state.
                SubscribeStatus.Success -> {
                    EventBus.getDefault().post(SubscriptionEvent())
                    ActivityExt.showToast(R.string.subscribe_success_toast)
                    FragmentUtils.popBack(this@DiscountOfferFragment)
                }

                else -> {
                    viewModel.stateLiveData().value = ContentState()
                }
            }
            // Runs after both branches, so every completed call ends with ContentState set.
            viewModel.stateLiveData().value = ContentState()
        }
    }

    /** Buys [packageBean] through the store for this page's activity. */
    private suspend fun subscribePackage(packageBean: PackageBean) =
        WalletRepo.subscribe(requireActivity(), PayCallback.Google, packageBean, false, null)

    fun onTermsClick() {
        AnalyticsEvent(
            name = "click_terms",
            params = mapOf("activity" to "limited_time_offer_page"),
        ).send(this)
        ServiceLocator.get(ImageModelConfig::class.java).openTermsPage(requireContext())
    }

    fun playLottie() {
        binding?.animation?.playAnimation()
    }

    /**
     * Sets every animated view transparent before any animation starts, then fades the views in on
     * a staggered timeline: the cover at 400 ms, the hint text at 450 ms and the remaining group
     * at 600 ms, each over 200 ms.
     */
    fun playEntranceAnimation() {
        val binding = binding ?: return

        val allViews = listOf(
            binding.video,
            binding.title,
            binding.footerHint,
            binding.discountText,
            binding.timerContainer,
            binding.priceContainer,
            binding.shimmer,
            binding.cover,
            binding.hintText,
        )
        allViews.forEach { it.alpha = 0f }

        binding.title.scaleX = 0.3f
        binding.title.scaleY = 0.3f

        // The video starts at 1.1 scale and settles to 1 from 200 ms to 600 ms. The title grows
        // from 0.3 with an overshoot from 380 ms to 730 ms.
        binding.video.scaleX = 1.1f
        binding.video.scaleY = 1.1f

        binding.video
            .animate()
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(400L)
            .setStartDelay(200L)
            .setInterpolator(DecelerateInterpolator())
            .start()

        // startTitleGradient runs again when this animation ends, on top of the call in initView.
        // It colours discountText, not title.
        binding.title
            .animate()
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(350L)
            .setStartDelay(380L)
            .setInterpolator(OvershootInterpolator(2.5f))
            .withEndAction { startTitleGradient() }
            .start()

        // Starts the Lottie animation at 580 ms, while the title is still scaling up.
        binding.title.postDelayed({ playLottie() }, 580L)

        listOf(
            binding.footerHint,
            binding.discountText,
            binding.timerContainer,
            binding.priceContainer,
            binding.shimmer,
        ).forEach {
            it.animate().alpha(1f).setDuration(200L).setStartDelay(600L).start()
        }

        binding.cover.animate().alpha(1f).setDuration(200L).setStartDelay(400L).start()
        binding.hintText.animate().alpha(1f).setDuration(200L).setStartDelay(450L).start()
    }

    /**
     * Posted so the text size is read after the pending layout. The shader spans the text size in
     * pixels from the top, so with a 60 px text the gradient runs from y 0 to 60 and clamps to the
     * end colour below. invalidate makes the text redraw with it.
     */
    fun startTitleGradient() {
        binding?.discountText?.post {
            val tv = binding?.discountText ?: return@post
            val h = tv.textSize
            val shader = LinearGradient(
                0f, 0f, 0f, h,
                intArrayOf(
                    Color.parseColor("#8569FF"),
                    Color.parseColor("#BDAEFF"),
                ),
                null,
                Shader.TileMode.CLAMP,
            )
            tv.paint.shader = shader
            tv.invalidate()
        }
    }

    /**
     * A missing imageUrl falls back to the bundled asset video. A URL ending in .mp4 in any letter
     * case, such as "promo.MP4", is played; anything else only fades the video cover in.
     */
    fun setupMedia() {
        val url = viewModel.args.imageUrl ?: DEFAULT_VIDEO_URL
        if (url.endsWith(".mp4", true)) {
            playVideo(url)
        } else {
            startFadeIn()
        }
    }

    /**
     * Loads the URL into the lazily created player with autoplay and centre crop. The cover fades
     * to 0 over 300 ms on the first rendered frame, and on error it is set to 0.7, the same level
     * startFadeIn reaches.
     */
    fun playVideo(url: String) {
        binding?.let { binding ->
            binding.video.visibility = View.VISIBLE
            val durationCallback = { _: Long -> binding.video.visibility = View.VISIBLE }
            val localMediaItem = ItemState(
                detail = ItemDetail(url, url, "", 0, 0)
            )
            getVideoPlayer().load(
                item = localMediaItem,
                durationCallback = durationCallback,
                playbackOptions = PlaybackOptions(
                    playWhenReady = true,
                    showFullscreenButton = true,
                    resizeMode = VideoPlayer.ScaleType.CENTER_CROP,
                    hideShutterView = true,
                ),
                playerConfig = PlayerConfig(pageName = pageName, source = ""),
                listener = object : PlayerListener {
                    override fun onFirstFrameRendered() {
                        this@DiscountOfferFragment.binding?.videoCover?.animate()?.alpha(0f)?.setDuration(300L)?.start()
                    }

                    override fun onError(error: String) {
                        this@DiscountOfferFragment.binding?.videoCover?.alpha = 0.7f
                    }
                }
            )
        }
    }

    /**
     * Drives the cover alpha from 0 to 0.7 in 200 ms through an update listener that holds the
     * view captured at start.
     */
    fun startFadeIn() {
        binding?.videoCover?.let { v ->
            v.alpha = 0f
            fadeAnimator = ValueAnimator.ofFloat(0f, 0.7f).apply {
                duration = 200L
                interpolator = DecelerateInterpolator()
                addUpdateListener {
                    v.alpha = it.animatedValue as Float
                }
                start()
            }
        }
    }

    /**
     * Cancelling keeps the update listener from writing alpha to the old view's cover after the
     * view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        fadeAnimator?.cancel()
    }

    /**
     * Leaves at once, sending a page_close event, when no countdown is running; otherwise the
     * retention dialog decides.
     */
    fun onCloseRequested() {
        if (!isDiscountApplied()) {
            reportPageClose()
            FragmentUtils.popBack(this)
            return
        }

        // The offer is still running: try to keep the user before leaving
        showRetentionDialog()
    }

    fun reportPageClose() {
        AnalyticsEvent(
            name = "page_close",
            params = mapOf("activity" to "limited_time_offer_page"),
        ).send(this)
    }

    fun showRetentionDialog() {
        AnalyticsEvent(
            name = "retention_dialog_show",
            params = mapOf("activity" to "limited_time_offer_page"),
        ).send(this)

        // Without a product this falls back to 70; for a discountRatio of 0.45 it passes 45.
        val discountRatio = viewModel.args.productItem?.let { (it.discountRatio * 100).toInt() } ?: 70

        // When reached from onCloseRequested, isDiscountApplied is true here, so the discounted
        // price is formatted. Claiming reuses onSubscribeClick. Declining reports a close and
        // pops, while closing the dialog only logs and leaves the page open.
        RetentionDialogFragment.show(
            fragmentManager = childFragmentManager,
            countdownLiveData = viewModel.countdownData,
            discountPercent = discountRatio,
            planId = viewModel.args.productItem?.packageBean?.packageId?.toString() ?: "",
            title = viewModel.args.productItem?.subtitle ?: "",
            planPrice = viewModel.args.productItem?.packageBean?.let { PriceFormatter.format(packageBean = it, isDiscountApplied()) } ?: "",
            planName = viewModel.args.productItem?.packageBean?.planName ?: "",
            planPeriod = "/ " + ActivityExt.getString(
                when (viewModel.args.productItem?.packageBean?.periodType) {
                    4L -> R.string.price_period_year
                    1L -> R.string.price_period_month
                    2L -> R.string.price_period_week
                    else -> R.string.price_period_default
                }
            ),
            onClaimOffer = {
                AnalyticsEvent(
                    name = "retention_dialog_claim",
                    params = mapOf("activity" to "limited_time_offer_page"),
                ).send(this@DiscountOfferFragment)
                onSubscribeClick()
            },
            onNoThanks = {
                AnalyticsEvent(
                    name = "retention_dialog_leave",
                    params = mapOf("activity" to "limited_time_offer_page"),
                ).send(this@DiscountOfferFragment)
                reportPageClose()
                FragmentUtils.popBack(this@DiscountOfferFragment)
            },
            onClose = {
                AnalyticsEvent(
                    name = "retention_dialog_close",
                    params = mapOf("activity" to "limited_time_offer_page"),
                ).send(this@DiscountOfferFragment)
            },
        )
    }

    /**
     * Consumes back and applies the same retention check as the close button.
     */
    override fun onBackPressed(): Boolean {
        dismissOffer()
        return true
    }

    /**
     * The steps below need a non-null binding; without one, only the base setup and event binding
     * run.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        bindEventHost()
        this.binding?.let { binding ->
            viewModel.countdownData.observe(viewLifecycleOwner) { timeLeft ->
                if (timeLeft == null || timeLeft >= 0) {
                    binding.countdown.visibility = View.VISIBLE
                } else {
                    binding.countdown.visibility = View.GONE
                }
            }

            // Apply strike-through effect
            binding.discountLabel.apply {
                // Adds the strike-through flag while keeping the paint flags already set.
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }

            startTitleGradient()
            setupMedia()
            playEntranceAnimation()
        }
    }

    /**
     * Parcelable so it can travel in the fragment arguments that the ViewModel factory parses;
     * each field defaults to null.
     */
    @Parcelize
    class Args(
        val productItem: ProductItem? = null,
        val promotionInfo: PromotionInfo? = null,
        val priceText: String? = null,
        val imageUrl: String? = null,
        val originalPriceText: String? = null,
        val discountText: String? = null,
        val badgeText: String? = null,
        val trigger: String? = null,
    ) : Parcelable
}
