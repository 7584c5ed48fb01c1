/*
 * Creates each pager page on demand as a new DetailItemFragment, whose arguments carry the host
 * fragment's event model and the list item at that position.
 */
package app.detail.list

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.pelneren.moss.business.detail.impl.ui.item.DetailItemFragment
import java.util.ArrayList
import pager.ListPagerAdapter
import permission.putEventModelIntoBundle
import video.VideoBottomActionContract

class DetailItemPagerAdapter(val fragment: LoadFragment) : ListPagerAdapter<DetailItemFragment.Item>(fragment, ArrayList()) {

    override fun createFragment(position: Int): Fragment {
        val item = getItems()[position] as DetailItemFragment.Item

        val fragment = DetailItemFragment()
        val bundle = Bundle()
        // `this.fragment` is the host passed to the constructor, because the local `fragment`
        // above shadows that property.
        val baseEventModel = this.fragment.getEventModel()
        bundle.putEventModelIntoBundle(baseEventModel)
        VideoBottomActionContract.putDetailItem(bundle, item)
        fragment.arguments = bundle

        return fragment
    }
}
