/*
 * Binds the home feed fragment's header by hand on top of FeedBinding. Views are looked up once by
 * id when the binding is built, and requireViewById throws if an id is missing. bindViews pushes
 * the view model's credit text and guide flag and the host's three click handlers. Setting
 * viewModel re-registers its two LiveData values in slots 0 and 1 so their changes rebind; setting
 * host only invalidates.
 */
package databinding

import android.view.View
import androidx.databinding.adapters.TextViewBindingAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.pelneren.moss.business.feed.impl.R
import feed.home.HomeFeedFragment
import feed.home.HomeFeedViewModel

/** Binding of feed_home_feed_fragment: the header's views, its bar texts and clicks. */
class FeedHomeFeedFragmentBinding private constructor(root: View) : FeedBinding(root, 2) {
    val appBar: AppBarLayout = root.requireViewById(R.id.app_bar)
    val frameLayout: View = root.requireViewById(R.id.frame_layout)
    val parallaxView: View = root.requireViewById(R.id.parallax_view)
    val bannerPager: ViewPager2 = root.requireViewById(R.id.banner_pager)
    val kingkongBackground: View = root.requireViewById(R.id.kingkong_background)
    val kingkongContainer: LinearLayout = root.requireViewById(R.id.kingkong_container)
    private val creditsGuide: TextView = root.requireViewById(R.id.credits_guide)
    private val creditsBar: Button = root.requireViewById(R.id.credits_bar)
    private val subscribeBar: Button = root.requireViewById(R.id.subscribe_bar)
    private val searchEntry: Button = root.requireViewById(R.id.search_entry)

    var host: HomeFeedFragment? = null
        set(value) {
            field = value
            invalidateAll()
        }

    var viewModel: HomeFeedViewModel? = null
        set(value) {
            field = value
            // Slot indexes must stay below the 2 passed to FeedBinding; a null view model
            // unregisters both slots.
            observe(0, value?.combinedText)
            observe(1, value?.shouldShowGuide)
            invalidateAll()
        }

    override fun bindViews() {
        // TextViewBindingAdapter.setText skips the update when the text is unchanged, so frequent
        // rebinds don't reset the button's text.
        TextViewBindingAdapter.setText(creditsBar, viewModel?.combinedText?.value)
        // Only a true value shows the guide; false, null or a missing view model hides it.
        creditsGuide.isVisible = viewModel?.shouldShowGuide?.value == true
        // A local copy gives the listener lambdas a stable non-null host. With a null host all
        // three listeners are cleared.
        val host = host
        creditsBar.setOnClickListener(host?.let { View.OnClickListener { host.onCreditsBarClick() } })
        subscribeBar.setOnClickListener(host?.let { View.OnClickListener { host.onSubscribeBarClick() } })
        searchEntry.setOnClickListener(host?.let { View.OnClickListener { host.onSearchClick() } })
    }

    companion object {
        fun bind(view: View) = FeedHomeFeedFragmentBinding(view)
    }
}
