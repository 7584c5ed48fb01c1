/*
 * Shows an upgrade offer dialog whose texts are built lazily from SubUpgradeParams, which show()
 * puts into the fragment arguments. The layout binding reaches these texts through its fragment
 * variable. Every dismissal runs onDismissCallback with whether confirmAndDismiss ran first.
 * Amounts in the params are divided by 100 before they are shown.
 */
package wallet.subscription

import androidx.core.os.bundleOf
import app.wallet.databinding.DialogSubscribeUpgradeBinding
import android.view.View
import androidx.fragment.app.FragmentManager
import com.pelneren.moss.business.wallet.impl.R
import com.pelneren.moss.business.wallet.impl.ui.subscription.SubUpgradeParams
import com.pelneren.moss.common.ui.dialog.BaseDialogFragment
import com.pelneren.moss.common.util.ActivityExt
import com.pelneren.moss.common.util.FragmentUtils
import format.FormatUtils
import java.util.Locale
import androidx.viewbinding.ViewBinding

class SubscribeUpgradeDialogFragment : BaseDialogFragment() {
    var fullScreen = false
    override val isFullScreen: Boolean
        get() = fullScreen
    /**
     * Set only by confirmAndDismiss and read in onDismiss, so a close, back press or outside touch
     * reports false.
     */
    private var confirmed = false
    private val dismissOnTouchOutside = true
    override fun isDismissOnTouchOutside(): Boolean = dismissOnTouchOutside
    private val dismissOnBackPress = true
    override fun isDismissOnBackPress(): Boolean = dismissOnBackPress
    /**
     * A no-op until show() assigns it; it lives only in memory and is not stored in the arguments
     * bundle.
     */
    var onDismissCallback: (Boolean) -> Unit = { _ -> }
    
    override val layoutId: Int
        get() = R.layout.dialog_subscribe_upgrade
    
    override fun getTheme(): Int = R.style.SubscribeUpgradeDialog
    
    /**
     * Read once on first access. It is null when the arguments are missing or lack ARGS_KEY, and
     * each text below falls back on that case.
     */
    val params: SubUpgradeParams? by lazy { loadParams() }
    
    val title: String by lazy { buildTitle() }
    
    val currentPlan: String by lazy { buildCurrentPlan() }
    
    val bonusText: String by lazy { buildBonusText() }
    
    val packageLabel: String by lazy { buildPackageLabel() }
    
    val discountText: String by lazy { buildDiscountText() }
    
    val priceParts: List<String> by lazy { buildPriceParts() }
    
    override fun bindView(v: View): ViewBinding {
        val binding = DialogSubscribeUpgradeBinding.bind(v)
        binding.lifecycleOwner = viewLifecycleOwner
        // Hands this fragment to the layout's data-binding variable, so layout expressions can
        // read the lazy texts.
        binding.fragment = this
        
        // 修改导航栏颜色
        (dialog as? android.app.Dialog)?.window?.let { window ->
            window.setNavigationBarColor(
                ActivityExt.getColor(this@SubscribeUpgradeDialogFragment, R.color.subscribe_upgrade_navigation_bar)
            )
        }
        
        return binding
    }
    
    fun dismissDialog() {
        FragmentUtils.safeDismiss(this@SubscribeUpgradeDialogFragment)
    }
    
    fun confirmAndDismiss() {
        confirmed = true
        FragmentUtils.safeDismiss(this@SubscribeUpgradeDialogFragment)
    }
    
    override fun onDismiss(dialog: android.content.DialogInterface) {
        // Runs before super.onDismiss, so the caller sees the result while the fragment is still
        // being dismissed.
        onDismissCallback(confirmed)
        super.onDismiss(dialog)
    }
    
    private fun buildTitle(): String {
        return ActivityExt.getString(
            R.string.subscribe_upgrade_title,
            FormatUtils.dateFormat().format(System.currentTimeMillis())
        )
    }
    
    private fun buildCurrentPlan(): String {
        val plan = ActivityExt.getString(R.string.subscribe_upgrade_current_plan)
        return "$plan ${params?.currentPlanName}"
    }
    
    private fun buildBonusText(): String {
        val bonusVal = params?.packageBean?.bonusAmount?.toFloat() ?: 0f
        // Example: a bonusAmount of 1500 becomes 15.0, and "15.0" goes to formatPrice before the
        // plus sign is added. A missing bonus gives 0.
        val bonusText = FormatUtils.formatPrice((bonusVal / 100).toString())
        return "+$bonusText"
    }
    
    private fun buildPackageLabel(): String {
        val pkg = ActivityExt.getString(R.string.subscribe_upgrade_package)
        val duration = params?.packageBean?.durationName
        return "$pkg $duration"
    }
    
    private fun buildDiscountText(): String {
        val discount = params?.packageBean?.discount?.toFloat() ?: 0f
        // Same scaling as the bonus. A discount of 500 passes "5.0" to formatPrice, and the minus
        // sign is prepended.
        val discountText = FormatUtils.formatPrice((discount / 100).toString())
        return "-$discountText"
    }
    
    private fun buildPriceParts(): List<String> {
        val originYuan = params?.packageBean?.price?.toFloat() ?: 0f
        // 固定使用 "." 作为小数点，以便下面按 "." 拆分整数和小数部分
        val price = String.format(Locale.US, "%.2f", originYuan / 100)
        val symbol = params?.packageBean?.currencySymbol ?: "￥"
        // Example: a price of 1999 gives "19.99" and the parts ["￥", "19", ".99"]. A missing price
        // gives "0", ".00" after the symbol, which defaults to ￥ when absent.
        val parts = mutableListOf<String>()
        parts.add(symbol)
        parts.add(price.substringBefore("."))
        parts.add(".${price.substringAfter(".")}")
        return parts
    }
    
    private fun loadParams(): SubUpgradeParams? {
        return arguments?.getParcelable(ARGS_KEY)
    }
    
    companion object {
        private const val ARGS_KEY = "SUB_DIALOG_PARAMS"
        
        fun show(
            fragmentManager: FragmentManager, 
            params: SubUpgradeParams, 
            onClick: (Boolean) -> Unit
        ) {
            val f = SubscribeUpgradeDialogFragment()
            f.onDismissCallback = onClick
            // The params are parcelled into the arguments, which loadParams reads back.
            f.arguments = bundleOf(ARGS_KEY to params)
            f.show(fragmentManager, "SubscribeUpgradeDialogFragment")
        }
    }
}
