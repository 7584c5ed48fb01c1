package com.pelneren.moss.business.detail.impl.ui.item.img

import androidx.fragment.app.Fragment
import pager.ListPagerAdapter

/** The image pager of a detail page: one page per image of the work. */
class DetailImageAdapter(fragment: Fragment) : ListPagerAdapter<ImageDetailItemFragment.Item>(fragment, ArrayList()) {
    override fun createFragment(position: Int): Fragment = ImageDetailItemFragment.newInstance(getItems()[position])
}
