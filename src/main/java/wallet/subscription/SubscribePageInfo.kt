package wallet.subscription

/**
 * Only durationList is required; title defaults to empty, receipt and tip to null.
 */
data class SubscribePageInfo(
    val durationList: List<SubscribePageItem>,
    val title: String = "",
    val receipt: String? = null, // 商品凭证
    val tip: String? = null,
)
