/*
 * Builds and sends analytics events for the subscription plan-change flow, one public method per
 * event name, each taking the current and target card items and the hosting Fragment. All events
 * derive their fields the same way: change_type from whether the target package type equals 13,
 * from_plan and to_plan from package ids passed through orDefault, billing_cycle from
 * continueUnSubscribe, and offer_id from the private offerIdFor helper, which reads a countdown
 * value from the environment config. The close and show events always send, with an empty map once
 * payment has started, while the three plan-change events send nothing when the target package or
 * its type is null.
 */
package app.wallet

import androidx.fragment.app.Fragment
import com.pelneren.moss.common.bean.wallet.PackageBean
import offer.OfferUtil
import ext.orDefault
import wallet.repo.PaymentStatus as PayStatus
import wallet.subscription.SubscriptionCardBinder.Item
import analytics.AnalyticsEvent
import service.ServiceLocator
import walletapi.EnvConfig

public object WalletEventUtil {

    /**
     * 埋点上报的 offer_id 字段，套餐为空时返回空字符串。
     */
    private fun offerIdFor(packageBean: PackageBean?): String {
        // A null package skips the config lookup and yields an empty offer_id.
        if (packageBean == null) return ""
        val config = ServiceLocator.get(EnvConfig::class.java).getCountdownSeconds().value
        // A missing config value counts as -1, so the switch is false for null or any negative
        // value and true from 0 upward; for example null gives false and 30 gives true.
        val baseRegionSwitch = (config ?: -1) >= 0
        // A null offer id from OfferUtil is reported as an empty string, so offer_id always has a
        // value in the map.
        return OfferUtil.getOfferId(packageBean, baseRegionSwitch).orEmpty()
    }

    /**
     * 关闭支付选项弹窗点击
     * @param hasStartedPayment 为 true 时上报不带参数的事件
     */
    public fun reportClosePaymentOptionsClick(nowItem: Item?, toItem: Item?, continueUnSubscribe: Boolean, hasStartedPayment: Boolean = false, fragment: Fragment) {
        val packageType = toItem?.packageBean?.packageType
        // Once payment has started the event goes out with no parameters at all, and packageType
        // above goes unused.
        val params: MutableMap<String, Any> = if (hasStartedPayment) {
            mutableMapOf()
        } else {
            // A null target package type does not equal 13, so it is reported as change_plan here
            // rather than the event being dropped.
            mutableMapOf(
                "change_type" to if (packageType == 13L) "pay_upgrade_plan" else "change_plan",
                "from_plan" to nowItem?.packageBean?.packageId.orDefault(),
                "to_plan" to toItem?.packageBean?.packageId.orDefault(),
                "billing_cycle" to if (continueUnSubscribe) "continuous_subscription" else "single_purchase",
                "offer_id" to offerIdFor(toItem?.packageBean),
            )
        }
        AnalyticsEvent("close_payment_options_click", params).send(fragment)
    }

    /**
     * 显示支付选项点击
     * @param hasStartedPayment 为 true 时上报不带参数的事件
     */
    public fun reportShowPaymentOptionsClick(nowItem: Item?, toItem: Item?, continueUnSubscribe: Boolean, hasStartedPayment: Boolean = false, fragment: Fragment) {
        val packageType = toItem?.packageBean?.packageType
        val params: MutableMap<String, Any> = if (hasStartedPayment) {
            mutableMapOf()
        } else {
            mutableMapOf(
                "change_type" to if (packageType == 13L) "pay_upgrade_plan" else "change_plan",
                "from_plan" to nowItem?.packageBean?.packageId.orDefault(),
                "to_plan" to toItem?.packageBean?.packageId.orDefault(),
                "billing_cycle" to if (continueUnSubscribe) "continuous_subscription" else "single_purchase",
                "offer_id" to offerIdFor(toItem?.packageBean),
            )
        }
        AnalyticsEvent("show_payment_options_click", params).send(fragment)
    }

    /**
     * 切换方案点击
     */
    public fun reportPlanChangeClick(nowItem: Item?, toItem: Item?, continueUnSubscribe: Boolean, channel: String?, fragment: Fragment) {
        // Unlike the close and show events, a target without a package, or below without a type,
        // ends the call with no event sent.
        val toPackageBean = toItem?.packageBean ?: return
        val packageType = toPackageBean.packageType ?: return
        val params = mutableMapOf<String, Any>(
            "change_type" to if (packageType == 13L) "pay_upgrade_plan" else "change_plan",
            "from_plan" to nowItem?.packageBean?.packageId.orDefault(),
            "to_plan" to toPackageBean.packageId.orDefault(),
            "offer_id" to offerIdFor(toPackageBean),
        )
        params["billing_cycle"] = if (continueUnSubscribe) "continuous_subscription" else "single_purchase"
        // payment_channel is added only for a non-null channel, while the other keys are always
        // present.
        channel?.let { params["payment_channel"] = it }
        AnalyticsEvent("plan_change_click", params).send(fragment)
    }

    /**
     * 切换方案确认
     */
    public fun reportPlanChangeConfirm(nowItem: Item?, toItem: Item?, continueUnSubscribe: Boolean, fragment: Fragment) {
        val toPackageBean = toItem?.packageBean ?: return
        // The type must be present; type 13 is reported as pay_upgrade_plan, any other as change_plan.
        val packageType = toPackageBean.packageType ?: return
        AnalyticsEvent("plan_change_confirm", mutableMapOf<String, Any>(
            "change_type" to if (packageType == 13L) "pay_upgrade_plan" else "change_plan",
            "from_plan" to nowItem?.packageBean?.packageId.orDefault(),
            "to_plan" to toPackageBean.packageId.orDefault(),
            "billing_cycle" to if (continueUnSubscribe) "continuous_subscription" else "single_purchase",
            "offer_id" to offerIdFor(toPackageBean),
        )).send(fragment)
    }

    /**
     * 切换方案结果
     */
    public fun reportPlanChangeResult(nowItem: Item?, toItem: Item?, continueUnSubscribe: Boolean, payStatus: PayStatus, paymentChannel: String, fragment: Fragment) {
        val toPackageBean = toItem?.packageBean ?: return
        val packageType = toPackageBean.packageType ?: return
        // result_type comes from the payment status, and payment_channel is required here, unlike
        // the optional channel of plan_change_click.
        AnalyticsEvent("plan_change_result", mutableMapOf<String, Any>(
            "change_type" to if (packageType == 13L) "pay_upgrade_plan" else "change_plan",
            "from_plan" to nowItem?.packageBean?.packageId.orDefault(),
            "to_plan" to toPackageBean.packageId.orDefault(),
            "billing_cycle" to if (continueUnSubscribe) "continuous_subscription" else "single_purchase",
            "result_type" to payStatus.getResultType(),
            "payment_channel" to paymentChannel,
            "offer_id" to offerIdFor(toPackageBean),
        )).send(fragment)
    }
}
