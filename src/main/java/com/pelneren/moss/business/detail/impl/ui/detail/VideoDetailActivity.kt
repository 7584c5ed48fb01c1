/*
 * Hosts a vertical pager of works inside a single fragment container. onCreate reads the
 * DetailArgs from the intent and, on first creation only, adds a DetailListFragment that carries
 * them in its arguments. The fragment builds its DetailListViewModel from those args and feeds the
 * model's list into the pager adapter. Pager and model keep the scroll position in step both ways,
 * and every position the model reports also checks whether the page before or after should load.
 */
package com.pelneren.moss.business.detail.impl.ui.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.core.os.BundleCompat
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.viewModels
import app.detail.list.DetailItemPagerAdapter
import app.detail.list.DetailListViewModel
import app.loadstate.LoadBeforeState
import app.loadstate.LoadMoreState
import app.detail.list.LoadFragment
import com.pelneren.moss.business.detail.api.DetailArgs
import com.pelneren.moss.business.detail.impl.R
import com.pelneren.moss.business.detail.impl.ui.item.DetailItemFragment
import com.pelneren.moss.common.model.event.EventModel
import com.pelneren.moss.common.ui.viewpager.viewpager2.widget.SafeViewPager2

/** The detail page: one work per page, swiped up and down through the list it was opened from. */
class VideoDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FragmentContainerView(this).apply { id = R.id.detail_list_container })
        // After recreation the fragment manager restores the list fragment, so a new one is made
        // only on first creation.
        if (savedInstanceState == null) {
            // Without args there is nothing to show: the activity finishes and onCreate returns.
            val args = IntentCompat.getParcelableExtra(intent, EXTRA_ARGS, DetailArgs::class.java) ?: return finish()
            supportFragmentManager.beginTransaction()
                .replace(R.id.detail_list_container, DetailListFragment().apply { arguments = Bundle().apply { putParcelable(EXTRA_ARGS, args) } })
                .commitNow()
        }
    }

    /** The pager of the list's works; it loads the next or previous page as the user nears an end. */
    class DetailListFragment : LoadFragment() {
        /**
         * Read once from the fragment's arguments; missing args throw a NullPointerException on
         * first use.
         */
        val args: DetailArgs by lazy { BundleCompat.getParcelable(requireArguments(), EXTRA_ARGS, DetailArgs::class.java)!! }

        override val viewModel: DetailListViewModel by viewModels { DetailListViewModel.ViewModelFactory(args) }

        override val layoutId: Int = R.layout.detail_video_list_fragment

        override val pageName: String = "entity_detail_list"

        val adapter by lazy { DetailItemPagerAdapter(this) }

        override fun getEventModel(): EventModel = args.eventModel

        override fun onViewBound(view: View, savedInstanceState: Bundle?) {
            val pager = view.requireViewById<SafeViewPager2>(R.id.detail_list_pager)
            pager.orientation = androidx.viewpager2.widget.ViewPager2.ORIENTATION_VERTICAL
            pager.adapter = adapter
            // Only DetailItemFragment.Item entries reach the pager; any other entries in the state
            // list are dropped.
            viewModel.feedListState.observe(viewLifecycleOwner) { state ->
                adapter.setItems(state.list.filterIsInstance<DetailItemFragment.Item>())
            }
            // The list model moves the position after each change of the list.
            viewModel.scrollPositionState.observe(viewLifecycleOwner) { scroll ->
                val position = scroll.position
                // Negative positions are skipped, and the pager moves only when it is elsewhere. A
                // position that onPageSelected wrote back therefore does not move it again, but
                // loadNear still runs for it, which is how swipes reach the end checks.
                if (position >= 0 && position != pager.currentItem) pager.setCurrentItem(position, false)
                loadNear(position)
            }
            pager.registerOnPageChangeCallback(object : SafeViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // A position outside the adapter's items is ignored.
                    val item = adapter.getItems().getOrNull(position) ?: return
                    viewModel.currentVideoId = item.displayItem.id
                    viewModel.scrollPositionState.value = app.scroll.ScrollPosition(position)
                }
            })
        }

        /** Loads the page before the first work or after the last but one when [position] is there. */
        private fun loadNear(position: Int) {
            // With 10 works, position 0 loads the page before and positions 8 and 9 load the next
            // page; with 2 works or fewer, position 0 asks for both.
            if (position == 0) viewModel.load(LoadBeforeState.INSTANCE)
            if (position >= adapter.itemCount - 2) viewModel.load(LoadMoreState.INSTANCE)
        }
    }

    companion object {
        const val EXTRA_ARGS = "detail_args"

        fun start(context: Context, args: DetailArgs) {
            val intent = Intent(context, VideoDetailActivity::class.java).putExtra(EXTRA_ARGS, args)
            // A non-activity context needs a new task to start the page.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
