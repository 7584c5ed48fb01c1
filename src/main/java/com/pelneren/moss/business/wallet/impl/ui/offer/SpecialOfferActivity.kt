package com.pelneren.moss.business.wallet.impl.ui.offer

import android.content.Context
import com.pelneren.moss.business.wallet.impl.ui.discount.DiscountOfferActivity
import com.pelneren.moss.business.wallet.impl.ui.discount.DiscountOfferFragment
import com.pelneren.moss.common.bean.wallet.ProductItem
import com.pelneren.moss.common.bean.wallet.PromotionInfo
import com.pelneren.moss.common.model.event.wallet.DiscountOfferEventModel
import service.ServiceLocator
import walletapi.EnvConfig
import walletmodel.PromotionType

/** The special offer: the discount offer page on the promotion's package. */
object SpecialOfferActivity {

    /** The promotion's package as the store prices it, the promotion, and where it was opened from. */
    class Args(val productItem: ProductItem, val promotion: PromotionInfo?) {
        var trigger = ""
            private set

        fun setSource(value: String) {
            trigger = value
        }
    }

    /** Opens the page; a countdown promotion starts its countdown unless one is running. */
    fun start(context: Context, args: Args) {
        val wallet = ServiceLocator.get(EnvConfig::class.java)
        if (args.promotion?.getType() == PromotionType.COUNTDOWN_PROMO.getValue() && (wallet.getCountdownSeconds().value ?: -1) < 0) {
            wallet.startDefaultCountdown()
        }
        DiscountOfferActivity.start(
            context,
            DiscountOfferFragment.Args(args.productItem, args.promotion, trigger = args.trigger),
            DiscountOfferEventModel(args.trigger)
        )
    }
}
