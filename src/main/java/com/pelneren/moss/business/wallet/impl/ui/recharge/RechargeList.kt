package com.pelneren.moss.business.wallet.impl.ui.recharge

import account.UserSession
import analytics.AnalyticsEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.wallet.databinding.RechargeBadgeBinding
import app.wallet.databinding.RechargeOptionBinding
import app.wallet.databinding.SimpleLayoutBinding
import com.pelneren.moss.business.wallet.impl.R
import com.pelneren.moss.business.wallet.impl.ui.recharge.item.RechargeOptionViewModel
import com.pelneren.moss.common.bean.wallet.ProductItem
import dispatchers.AppDispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import payment.InAppPurchaseRequest
import payment.PayCallback
import payment.PaymentProvider
import service.ServiceLocator
import wallet.repo.WalletRepo

/**
 * The top-up list that the page and the dialog both show: its title, then one recharge_option row
 * per credit pack the store prices, with a Bonus badge on a pack that carries a tag. The rows show
 * once the user's balance has loaded. A tap on a priced pack buys it from the store for the
 * signed-in user; a failed purchase is reported, and the list stays.
 */
internal object RechargeList {

    fun create(activity: FragmentActivity, owner: LifecycleOwner, pageName: String): View {
        val inflater = LayoutInflater.from(activity)
        val list = SimpleLayoutBinding.inflate(inflater).root as LinearLayout
        val balanceLoaded = MutableLiveData(false)
        owner.lifecycleScope.launch {
            WalletRepo.fetchCreditPackages().orEmpty().forEach { item ->
                list.addView(row(inflater, list, owner, item, balanceLoaded) { buy(activity, owner, item, pageName) }.root)
            }
            balanceLoaded.value = withContext(AppDispatchers.io()) { WalletRepo.getUserEquityData() } != null
        }
        return list
    }

    private fun row(
        inflater: LayoutInflater,
        list: LinearLayout,
        owner: LifecycleOwner,
        item: ProductItem,
        balanceLoaded: MutableLiveData<Boolean>,
        buy: () -> Unit,
    ): RechargeOptionBinding {
        val pack = item.product
        // A pack the store gives no price for can't be bought.
        val priced = item.displayPrice.isNotEmpty()
        val row = RechargeOptionBinding.inflate(inflater, list, false)
        row.lifecycleOwner = owner
        row.setV(RechargeOptionViewModel(
            pack.name, list.context.getString(R.string.recharge_credits, pack.coins ?: 0L), item.displayPrice,
            pack.tag, priced, pack.tag != null, balanceLoaded,
        ))
        row.setMPresenter { if (priced) buy() }
        if (pack.tag != null) RechargeBadgeBinding.inflate(inflater, row.container, true)
        row.executePendingBindings()
        return row
    }

    private fun buy(activity: FragmentActivity, owner: LifecycleOwner, item: ProductItem, pageName: String) {
        val request = InAppPurchaseRequest(item.product.id, UserSession.userInfo.value?.userId.orEmpty())
        owner.lifecycleScope.launch {
            val result = ServiceLocator.get(PaymentProvider::class.java).launchInAppPurchase(activity, PayCallback.Google, request)
            if (!result.success) {
                AnalyticsEvent("recharge_result", mapOf("page_name" to pageName, "product_id" to request.productId, "result_type" to "failed", "error_msg" to result.message)).send()
            }
        }
    }
}
