/*
 * Shows a dialog for choosing a payment channel and reports the outcome once, when the dialog is
 * dismissed. show puts the title, subtitle and button text into the arguments bundle and stores
 * the caller's callback. The lazy properties read those arguments on first access and keep the
 * value. The layout calls selectChannel, dismissDialog or confirmAndDismiss through the handler
 * set in bindView. Only confirmAndDismiss sets confirmed, so onDismiss passes the selected channel
 * after a confirm and null after any other dismissal, including a tap outside.
 */
package wallet.subscription

import analytics.AnalyticsEvent
import android.content.DialogInterface
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBinding
import app.wallet.databinding.PayChannelSelectDialogBinding
import com.pelneren.moss.business.wallet.impl.R
import com.pelneren.moss.common.ui.dialog.BaseDialogFragment
import com.pelneren.moss.common.util.dismissSafely
import com.pelneren.moss.common.util.stringOf
import payment.PayCallback
import payment.PaymentProvider
import service.ServiceLocator
import strings.orDefault

/**
 * 支付渠道选择对话框。
 *
 * 对话框关闭时通过回调返回结果：用户已确认则返回所选渠道，否则返回 null。
 */
internal class PayChannelSelectDialog : BaseDialogFragment() {

    /** 对话框标题文本，从参数中读取。 */
    val title: String by lazy(::initTitle)

    /** 对话框副标题文本，从参数中读取。 */
    val subtitle: String by lazy(::initSubtitle)

    /** 按钮文本，从参数中读取，有默认值。 */
    val btnText: String by lazy(::initBtnText)

    /** 当前选中的支付渠道，默认为支付宝。 */
    val selectedChannel = MutableLiveData(PayCallback.Alipay)

    /** 内购入口是否可用，由 PaymentProvider 提供。 */
    val isPayEnabled: Boolean by lazy(::initPayEnabled)

    /** 结果回调。 */
    private var resultCallback: ((PayCallback?) -> Unit)? = null

    /**
     * 用户是否已确认支付渠道选择。
     */
    private var confirmed: Boolean = false

    override val layoutId: Int = R.layout.dialog_pay_channel_select

    /** 点击外部关闭。 */
    override fun isDismissOnTouchOutside(): Boolean = true

    /**
     * 对话框被关闭时触发, 已确认则回调渠道选择结果，否则回调 null。
     */
    override fun onDismiss(dialog: DialogInterface) {
        // confirmed is read here, so it has to be set before the dismiss starts. An instance that
        // was not built through show has no callback, and its result is dropped.
        resultCallback?.invoke(if (confirmed) selectedChannel.value else null)
        super.onDismiss(dialog)
    }

    /**
     * 初始化 Binding，设置事件处理对象和生命周期。
     */
    override fun bindView(view: View): ViewBinding {
        val binding = PayChannelSelectDialogBinding.bind(view)
        binding.handler = this
        // The dialog is the owner, so changes to selectedChannel reach the views while the dialog
        // is alive.
        binding.lifecycleOwner = this
        return binding
    }

    /**
     * 选中渠道并上报点击事件。
     *
     * @param channel 点击哪个渠道
     */
    fun selectChannel(channel: PayCallback) {
        selectedChannel.value = channel
        // The event fires on every tap, even one on the already selected channel, and carries
        // channelName under payment_channel.
        AnalyticsEvent("choose_payment_click", mapOf("payment_channel" to channel.channelName)).send(this)
    }

    /** 取消：用户主动关闭。 */
    fun dismissDialog() {
        dismissSafely(this)
    }

    /** 确认：触发回调并关闭。 */
    fun confirmAndDismiss() {
        // Set before dismissing because onDismiss decides between the channel and null from this
        // flag.
        confirmed = true
        dismissSafely(this)
    }

    /**
     * 从参数读取标题，未设置时使用空字符串。
     */
    private fun initTitle(): String = arguments?.getString(ARG_TITLE) ?: ""

    /**
     * 从参数读取副标题，未设置时使用空字符串。
     */
    private fun initSubtitle(): String = arguments?.getString(ARG_SUBTITLE) ?: ""

    /**
     * 从参数读取按钮文案，支持由外部调用传入自定义文案。
     */
    private fun initBtnText(): String =
        orDefault(arguments?.getString(ARG_BTN_TEXT), stringOf(R.string.pay_channel_confirm))

    /**
     * 内购入口是否可用。
     */
    private fun initPayEnabled(): Boolean = ServiceLocator.get(PaymentProvider::class.java).isEnabled()

    companion object {
        /** Bundle 键：标题文本。 */
        const val ARG_TITLE = "title"

        /** Bundle 键：副标题文本。 */
        const val ARG_SUBTITLE = "subtitle"

        /** Bundle 键：按钮文本。 */
        const val ARG_BTN_TEXT = "btn_text"

        /**
         * 挂起版本，目前不显示对话框，直接返回 Google 渠道。
         */
        suspend fun awaitResult(
            fm: FragmentManager,
            title: String,
            subtitle: String,
            btnText: String = stringOf(R.string.pay_channel_confirm),
        ): PayCallback? = PayCallback.Google

        /**
         * 显示支付渠道选择对话框，通过回调返回用户所选渠道。
         *
         * @param fm FragmentManager，用于管理对话框事务。
         * @param title 对话框标题文本。
         * @param subtitle 对话框副标题文本。
         * @param btnText 按钮文案，默认取字符串资源。
         * @param onResult 结果回调，用户确认渠道时传入 PayCallback，取消时传入 null。
         */
        fun show(
            fm: FragmentManager,
            title: String,
            subtitle: String,
            btnText: String = stringOf(R.string.pay_channel_confirm),
            onResult: (PayCallback?) -> Unit,
        ) {
            val dialog = PayChannelSelectDialog().apply {
                // Arguments are attached before show, so the lazy title, subtitle and button text
                // find them when the view first reads them.
                arguments = bundleOf(
                    ARG_TITLE to title,
                    ARG_SUBTITLE to subtitle,
                    ARG_BTN_TEXT to btnText,
                )
                // The callback lives only in this field and not in the bundle, so it belongs to
                // this one instance.
                resultCallback = onResult
            }
            // Shown under the fixed tag "PayChannelSelectDialog" in the given FragmentManager.
            dialog.show(fm, "PayChannelSelectDialog")
        }
    }
}
