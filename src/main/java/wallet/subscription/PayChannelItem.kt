package wallet.subscription

import listitem.ClickableItem

/**
 * 支付渠道列表项数据。
 *
 * @property desc 渠道描述。
 * @property icon 渠道图标。
 * @property detail 附加说明文字。
 */
internal class PayChannelItem(
    val desc: String,
    val icon: String,
    val detail: String,
) : ClickableItem {
    /** 是否有附加说明文字。 */
    val hasDetail = detail.isNotEmpty()

    /**
     * Equal desc strings produce the same id, so two channels with the same description cannot be
     * told apart.
     */
    override val id: Long
        get() = desc.hashCode().toLong()
}
