package pager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import listitem.ClickableItem

/** A pager of one fragment per fixed page of [pages], children of [fragment]. */
abstract class BaseFragmentPagerAdapter<T : ClickableItem>(fragment: Fragment, val pages: List<T>) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = pages.size

    override fun getItemId(position: Int): Long = pages[position].id

    override fun containsItem(itemId: Long): Boolean = pages.any { it.id == itemId }
}
