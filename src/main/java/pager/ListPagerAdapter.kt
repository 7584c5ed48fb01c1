package pager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import listitem.ClickableItem

/** A pager of one fragment per item of a list that can change. */
abstract class ListPagerAdapter<T : ClickableItem>(fragment: Fragment, private val items: ArrayList<T>) : FragmentStateAdapter(fragment) {
    fun getItems(): List<T> = items

    fun setItems(list: List<T>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = items[position].id

    override fun containsItem(itemId: Long): Boolean = items.any { it.id == itemId }
}
