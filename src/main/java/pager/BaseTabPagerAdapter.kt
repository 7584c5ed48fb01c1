package pager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import listitem.ClickableItem

/**
 * A pager of one fragment per tab, children of [fragment]. Each page is known by its tab's id, so
 * a new tab list keeps the pages of the tabs it still has.
 */
abstract class BaseTabPagerAdapter<T : ClickableItem>(fragment: Fragment, tabs: List<T>) : FragmentStateAdapter(fragment) {
    abstract fun getTabs(): List<T>

    abstract fun setTabs(tabs: List<T>)

    override fun getItemCount(): Int = getTabs().size

    override fun getItemId(position: Int): Long = getTabs()[position].id

    override fun containsItem(itemId: Long): Boolean = getTabs().any { it.id == itemId }
}
