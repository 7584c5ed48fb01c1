package walletmodel

import com.google.gson.annotations.SerializedName
import com.pelneren.moss.common.bean.wallet.PromotionInfo
import model.VideoItem

/**
 * The subscription page's data: one entry per duration tab with its packages, the receipt sent
 * with every purchase, a hint, the user's subscription and the running promotion.
 */
class ComboResponse(
    @SerializedName("durationList") val durationList: List<VideoItem>? = null,
    @SerializedName("receipt") val receipt: String? = null,
    @SerializedName("tip") val tip: String? = null,
    @SerializedName("currencyCode") val currencyCode: String? = null,
    @SerializedName("subscribeInfo") val subscribeInfo: SubscribeInfo? = null,
    @SerializedName("promotion") val promotion: PromotionInfo? = null,
)
