/*
 * Shows a retention dialog with a discount offer. show() first applies a frequency limit, using
 * WalletRepo.lastRetentionShowTime and a configured interval in minutes; a countdown promo
 * bypasses this limit. When the dialog is skipped, show() calls onNoThanks at once and returns
 * null. Otherwise it posts a sticky wallet refresh, records the show time, copies its parameters
 * into the new fragment's fields and shows it. In onViewCreated the layout is filled, a view event
 * is tracked and three buttons are wired; each button tracks its own event, runs one callback and
 * dismisses the dialog. A countdown LiveData keeps an mm:ss timer current.
 */
package com.pelneren.moss.business.wallet.impl.ui.discount

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBinding
import app.wallet.databinding.RetentionDialogBinding
import com.pelneren.moss.business.wallet.impl.R
import com.pelneren.moss.common.model.event.EventModel
import com.pelneren.moss.common.ui.dialog.BaseDialogFragment
import com.pelneren.moss.common.util.stringOf as formatString
import org.greenrobot.eventbus.EventBus
import permission.findHostForFragment
import com.pelneren.moss.common.util.AppFonts
import setting.impl.ImageModelConfig
import wallet.repo.WalletRepo
import payment.RefreshWalletEvent
import analytics.AnalyticsEvent
import service.ServiceLocator
import appcontext.AppContextHolder
import java.util.concurrent.TimeUnit

class RetentionDialogFragment : BaseDialogFragment() {

    /**
     * Used only in the fallback subtitle, when show() passes an empty subtitle.
     */
    private var discountPercent: Int = 70

    private var title: String = ""

    private var subtitle: String = ""

    private var planId: String = ""

    private var planPrice: String = ""

    private var offerId: String = ""

    private var planName: String = ""

    private var planPeriod: String = ""

    /**
     * Run by claimButton after plan_change_click is tracked, just before the dialog dismisses.
     */
    var onClaimOffer: (() -> Unit)? = null

    /**
     * Run by retentionPassButton, and also called directly by show() when the frequency limit
     * skips the dialog.
     */
    var onNoThanks: (() -> Unit)? = null

    /**
     * Run by noThanksButton.
     */
    var onClose: (() -> Unit)? = null

    /**
     * Remaining seconds from show(). Its value is read once at bind time to choose the plan block,
     * then observed to keep the timer current.
     */
    private var countdownLiveData: MutableLiveData<Int>? = null

    private var wasDismissed = false

    override val layoutId: Int = R.layout.retention_dialog

    override fun bindView(view: View): ViewBinding {
        return RetentionDialogBinding.bind(view)
    }

    override fun isDismissOnTouchOutside(): Boolean = false

    override fun isDismissOnBackPress(): Boolean = false

    /**
     * Narrows the base binding to this layout's type. It yields null when the base holds no
     * binding or a binding of another type.
     */
    override val binding: RetentionDialogBinding? get() {
        return super.binding as? RetentionDialogBinding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding() runs before the observer is attached, so the countdown check inside it sees
        // the value as it stands when the view is created.
        binding?.binding()
        observeCountdown()
    }

    private fun RetentionDialogBinding.binding() {
        titleView.typeface = AppFonts.boldFont()
        countdownText.typeface = AppFonts.regularFont()
        subtitleView.typeface = AppFonts.mediumFont()
        claimButton.typeface = AppFonts.regularFont()
        retentionPassButton.typeface = AppFonts.mediumFont()

        if (title.isNotEmpty()) {
            titleView.text = title
        }

        if (subtitle.isNotEmpty()) {
            subtitleView.text = subtitle
        } else {
            subtitleView.text = formatString(R.string.str_retention_dialog_subtitle, discountPercent.toString())
        }

        // A null LiveData or a null value counts as 0. Example: with value 0, the countdown is
        // hidden and, if planName is set, the plan block is filled and shown. With value 45,
        // neither container is changed here; the observer then shows the timer as 00:45.
        val isCountdownValid = (countdownLiveData?.value ?: 0) > 0
        if (!isCountdownValid) {
            countdownContainer.visibility = View.GONE

            if (planName.isNotEmpty()) {
                planContainer.visibility = View.VISIBLE
                planNameView.typeface = AppFonts.boldFont()
                planPriceView.typeface = AppFonts.boldFont()
                planPeriodView.typeface = AppFonts.mediumFont()
                planNameView.text = planName
                planPriceView.text = planPrice
                planPeriodView.text = planPeriod
            }
        }

        // The host supplies the page name, the event model and the "trigger" parameter. Each one
        // falls back to empty, or to null for the model, when no host is found.
        val host = this@RetentionDialogFragment.findHostForFragment()
        val pageName = host?.pageName.orEmpty()
        val hostEventModel = host?.eventModel as? EventModel
        val trigger = host?.eventParams?.get("trigger")?.toString().orEmpty()

        // When the host has no EventModel, a new empty EventModel is tracked instead. The three
        // click handlers use the same fallback.
        AnalyticsEvent(
            name = "retention_popup_view",
            params = mapOf(
                "source_page" to pageName,
                "trigger" to trigger
            )
        ).track(pageName, hostEventModel ?: EventModel())

        claimButton.setOnClickListener {
            onPlanChangeClick(pageName, trigger, hostEventModel, it)
        }

        retentionPassButton.setOnClickListener {
            onRetentionPassClick(pageName, trigger, hostEventModel, it)
        }

        noThanksButton.setOnClickListener {
            onNoThanksClick(pageName, trigger, hostEventModel, it)
        }
    }

    /**
     * Example: 125 seconds gives 125 / 60 = 2 and 125 % 60 = 5, shown as "02:05". Zero shows
     * "00:00", while null or a negative value hides the countdown.
     */
    private fun updateCountdown(seconds: Int?) {
        val binding = this.binding ?: return
        if (seconds != null && seconds >= 0) {
            binding.countdownContainer.visibility = View.VISIBLE
            val minutes = seconds / 60
            val remainingSeconds = seconds % 60
            binding.countdownText.text = String.format("%02d:%02d", minutes, remainingSeconds)
        } else {
            binding.countdownContainer.visibility = View.GONE
        }
    }

    fun observeCountdown() {
        // The observer is tied to the view lifecycle, so it must be attached after the view exists
        // and stops when the view is destroyed.
        countdownLiveData?.observe(viewLifecycleOwner) { seconds ->
            updateCountdown(seconds)
        }
    }

    private fun onPlanChangeClick(pageName: String, trigger: String, eventModel: EventModel?, v: View) {
        AnalyticsEvent(
            name = "plan_change_click",
            params = mapOf(
                "source_page" to pageName,
                "trigger" to trigger,
                "plan_id" to planId,
                "plan_price" to planPrice,
                "offer_id" to offerId
            )
        ).track(pageName, eventModel ?: EventModel())
        // The callback runs before the dismissal. dismissAllowingStateLoss still dismisses after
        // the host's state has been saved.
        onClaimOffer?.invoke()
        dismissAllowingStateLoss()
    }

    private fun onRetentionPassClick(pageName: String, trigger: String, eventModel: EventModel?, v: View) {
        AnalyticsEvent(
            name = "retention_pass_click",
            params = mapOf(
                "source_page" to pageName,
                "trigger" to trigger
            )
        ).track(pageName, eventModel ?: EventModel())
        // Passing on the offer reports through onNoThanks, the same callback show() uses when the
        // dialog is skipped.
        onNoThanks?.invoke()
        dismissAllowingStateLoss()
    }

    private fun onNoThanksClick(pageName: String, trigger: String, eventModel: EventModel?, v: View) {
        AnalyticsEvent(
            name = "no_thanks_click",
            params = mapOf(
                "source_page" to pageName,
                "trigger" to trigger
            )
        ).track(pageName, eventModel ?: EventModel())
        // The no-thanks button reports through onClose, not onNoThanks.
        onClose?.invoke()
        dismissAllowingStateLoss()
    }


    companion object {
        const val TAG = "RetentionDialogFragment"

        fun show(
            fragmentManager: FragmentManager,
            countdownLiveData: MutableLiveData<Int>,
            discountPercent: Int = 70,
            title: String = "",
            subtitle: String = "",
            planId: String = "",
            planPrice: String = "",
            offerId: String = "",
            planName: String = "",
            planPeriod: String = "",
            onClaimOffer: () -> Unit,
            onNoThanks: () -> Unit,
            onClose: () -> Unit
        ): RetentionDialogFragment? {
            // Any dialog already shown under TAG is dismissed before the frequency check, so it
            // also goes away when the new dialog is skipped.
            val existing = fragmentManager.findFragmentByTag(TAG)
            if (existing is RetentionDialogFragment) {
                existing.dismissAllowingStateLoss()
            }

            // The interval is read as minutes in the check below.
            val frequency = ServiceLocator.get(ImageModelConfig::class.java).settings.subscribeFrequencyControl
            val currentTime = System.currentTimeMillis()

            // Skip the dialog if it was shown within the configured interval, unless a countdown promo is running
            val shouldFilter = currentTime - WalletRepo.lastRetentionShowTime < TimeUnit.MINUTES.toMillis(frequency)
                    && AppContextHolder.instance.promoType != "countdown_promo"

            // Example: with a frequency of 30 and a last show 10 minutes ago, 10 minutes is less
            // than 30, so the dialog is skipped unless promoType is "countdown_promo".
            if (shouldFilter) {
                onNoThanks()
                return null
            } else {
                // Posted as sticky, so subscribers that register later still receive the refresh.
                EventBus.getDefault().postSticky(RefreshWalletEvent())
                // The show time is recorded only on this path, so skipped calls do not restart the
                // interval.
                WalletRepo.lastRetentionShowTime = System.currentTimeMillis()
            }



            // Parameters are stored in plain fields rather than fragment arguments. binding()
            // reads them in onViewCreated.
            return RetentionDialogFragment().apply {
                this.countdownLiveData = countdownLiveData
                this.discountPercent = discountPercent
                this.title = title
                this.subtitle = subtitle
                this.planId = planId
                this.planPrice = planPrice
                this.offerId = offerId
                this.planName = planName
                this.planPeriod = planPeriod
                this.onClaimOffer = onClaimOffer
                this.onNoThanks = onNoThanks
                this.onClose = onClose
            }.also { dialog ->
                dialog.show(fragmentManager, TAG)
            }
        }

    }
}
