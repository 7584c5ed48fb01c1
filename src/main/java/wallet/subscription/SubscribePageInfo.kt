package wallet.subscription

/**
 * Only durationList is required; title defaults to empty and receipt to null.
 */
data class SubscribePageInfo(
    val durationList: List<SubscribePageItem>,
    val title: String = "",
    val receipt: String? = null, // 商品凭证
)
