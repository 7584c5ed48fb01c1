package wallet.subscription

import listitem.ClickableItem
import model.VideoItem

data class SubscribePageItem(
    val bean: VideoItem
) : ClickableItem {
    /** 套餐标题 */
    val title = bean.title
    /** 套餐副标题 */
    val subtitle = bean.subtitle
    /** 套餐特权说明 */
    val privileges: List<String> = bean.packageList.firstOrNull()?.bonus?.privilegeList?.map {
        it.desc
    } ?: emptyList()
    /** 该套餐返回的商品列表 */
    var subscribeList: List<SubscriptionCardBinder.Item> = emptyList()

    /**
     * The data-class hashCode covers only bean, so the id stays the same when subscribeList is reassigned.
     */
    override val id: Long
        get() = hashCode().toLong()
}
