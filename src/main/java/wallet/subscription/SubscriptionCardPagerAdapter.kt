/*
 * Shows a vertical list of plan cards, each bound through data binding to its card item, with a
 * nested list inside each card. setItems replaces the whole list and redraws it. Each holder
 * builds its own nested adapter once; every bind refills it with the package's privilege texts
 * plus a final "view all" row. A tap on a card passes that card's item to onCardClick.
 */
package wallet.subscription

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.wallet.databinding.SubscriptionCardBinding
import com.drakeet.multitype.MultiTypeAdapter

/**
 * 订阅卡片分页适配器。
 */
internal class SubscriptionCardPagerAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val onCardClick: (SubscriptionCardBinder.Item) -> Unit,
    private val onViewAllClick: () -> Unit,
) : RecyclerView.Adapter<SubscriptionCardPagerAdapter.CardViewHolder>() {

    /**
     * Starts empty, so the list shows no cards until setItems runs; it is swapped whole and never
     * changed in place.
     */
    private var items: List<SubscriptionCardBinder.Item> = emptyList()

    /**
     * 更新卡片列表。
     */
    fun setItems(newItems: List<SubscriptionCardBinder.Item>) {
        items = newItems
        // With no diffing, every visible card is rebound.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val binding = SubscriptionCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CardViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        holder.bind(items[position])
    }

    internal inner class CardViewHolder(
        private val binding: SubscriptionCardBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Built once per holder and kept through recycling; only its items change on each bind.
         */
        private val itemAdapter = MultiTypeAdapter().apply {
            register(SubscriptionCardBinder.FeatureItem::class.java, SubscriptionCardBinder.FeatureBinder())
            register(SubscriptionCardBinder.ViewAllItem::class.java, SubscriptionCardBinder.ViewAllBinder())
        }

        init {
            // LiveData expressions in the card layout update only while this owner's lifecycle is
            // active.
            binding.lifecycleOwner = lifecycleOwner
            binding.featureList.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = itemAdapter
            }
        }


        /**
         * 绑定卡片内容。
         */
        fun bind(item: SubscriptionCardBinder.Item) {
            binding.item = item
            binding.linkText?.apply {
                movementMethod = LinkMovementMethod.getInstance()
            }

            // 最多展示 4 条权益，末尾追加"查看全部"项
            val features = item.packageBean.bonus?.privileges?.map { it.text }.orEmpty().take(4)
            // With six privileges, the first four become feature rows, followed by the view-all
            // row, for five rows in all. With no bonus, only the view-all row shows.
            val packageItems = buildList<Any> {
                addAll(features.map { SubscriptionCardBinder.FeatureItem(it) })
                add(SubscriptionCardBinder.ViewAllItem)
            }
            itemAdapter.items = packageItems
            itemAdapter.notifyDataSetChanged()

            // Set again on every bind so that a recycled holder reports the item it now shows.
            binding.root.setOnClickListener { onCardClick(item) }
            // Applies the binding at once, so a recycled card does not briefly show its previous
            // item.
            binding.executePendingBindings()
        }
    }
}
