/*
 * The assets page: a ViewPager2 fed by AssetFeedPagerAdapter over a row of buttons, one for each
 * adapter page, labelled by that page's tab type. AssetViewModel is scoped to this fragment and
 * reports whether the folder tab is on. getFeedParams builds the params for the assets source.
 */
package feed.asset

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.pelneren.moss.business.feed.api.AssetFeedParams
import com.pelneren.moss.business.feed.impl.R
import source.FeedSource

/** The user's assets page (the home's Assets tab): their works, and their folders where enabled. */
class VideoItem : Fragment() {
    private val assetViewModel: AssetViewModel by viewModels()

    fun getViewModel(): AssetViewModel = assetViewModel

    fun getFeedParams(): AssetFeedParams = AssetFeedParams(source = FeedSource.Assets.value)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.asset_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pager = view.requireViewById<ViewPager2>(R.id.asset_pager)
        val adapter = AssetFeedPagerAdapter(this)
        pager.adapter = adapter
        // One button a tab, as the home's own tab bar has.
        val bar = view.requireViewById<LinearLayout>(R.id.asset_tab_bar)
        // Buttons are added in adapter.pages order, so a button's index equals its pager position.
        // Width 0 with weight 1 gives each button an equal share of the bar.
        adapter.pages.forEachIndexed { index, page ->
            bar.addView(Button(requireContext()).apply {
                // This when must cover every TabType, so a new tab type needs a label here before
                // the code compiles.
                text = getString(when (page.tab) {
                    TabType.Video -> R.string.asset_tab_video
                    TabType.Folder -> R.string.asset_tab_folder
                })
                setOnClickListener { pager.currentItem = index }
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
    }
}
