package wallet.subscription

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/** Pages of [fragment]'s pager, one fragment per item, made by [factory]. */
class CardPagerAdapter<T>(
    fragment: Fragment,
    private var items: MutableList<T>,
    private val factory: FragmentFactory<T>,
) : FragmentStateAdapter(fragment) {

    interface FragmentFactory<T> {
        fun create(item: T): Fragment
    }

    /** Replaces the pages; the caller notifies the change. */
    fun setItems(newItems: MutableList<T>) {
        items = newItems
    }

    override fun getItemCount(): Int = items.size

    override fun createFragment(position: Int): Fragment = factory.create(items[position])
}
