/*
 * Shows one feed tab as a waterfall list of sample cards, opens a detail page when a card is
 * clicked and sends view and click analytics. The tab arguments travel in the fragment's bundle
 * and are read lazily, both to build the view model factory and to tag each event with the tab id.
 * Once the view exists, the fragment binds its event and login hosts and then registers two
 * reporters. An adapter observer sends the list view event once, as soon as any card is present,
 * and a child-attach listener sends an exposure event once for each card id. The reported ids and
 * the one-shot flag are instance fields, so they are not reset when the view is recreated.
 */
package com.pelneren.moss.business.feed.impl.home.internal

import samplecard.SampleCardBinder
import tracker.EventHostDelegate
import service.ServiceLocator
import loadstate.LoadStateListFragment
import detail.api.DetailApi
import login.LoginHost
import login.LoginHostImpl
import permission.EventHost
import permission.findHostForFragment
import mapper.FeedMapper
import lifecycle.LifecycleUtils
import bundle.BundleArgs
import analytics.AnalyticsEvent
import databinding.FragmentInternalFlowFeedBinding

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.drakeet.multitype.MultiTypeAdapter
import com.pelneren.moss.business.detail.api.DetailArgs
import com.pelneren.moss.business.feed.impl.R
import com.pelneren.moss.common.model.event.EventModel
import com.pelneren.moss.common.model.event.detail.DetailEventModel

import kotlinx.parcelize.Parcelize

/**
 * 内部信息流 Tab：
 * - 列表项沿用样板卡 SampleCardBinder
 * - 点击卡片打开详情页（featured）
 */
internal class InternalFlowFeedFragment :
    LoadStateListFragment(),
    LoginHost by LoginHostImpl(),
    EventHost<EventModel> by EventHostDelegate<EventModel>() {

    /**
     * Parcelable so the whole value can be stored in the fragment's argument bundle.
     */
    @Parcelize
    data class Args(val tabId: String, val tabName: String) : Parcelable

    companion object FACTORY {
        /**
         * Arguments go into the bundle rather than a constructor, because the framework recreates
         * fragments through the no-argument constructor.
         */
        fun newInstance(args: Args): InternalFlowFeedFragment {
            return InternalFlowFeedFragment().also {
                it.arguments = Bundle().also { b -> BundleArgs.putArgs(b, args) }
            }
        }
    }

    override val layoutId: Int = R.layout.fragment_internal_flow_feed

    override val pageName: String = "template_list_page"

    /**
     * Card ids already reported as viewed; a false result from Set.add is the once-only gate.
     */
    private val reportedCardIds = mutableSetOf<String>()
    private var viewReported = false
    private var adapterObserver: RecyclerView.AdapterDataObserver? = null

    /**
     * Without arguments this falls back to empty values, so events then carry an empty section id.
     */
    private val args: Args by lazy {
        arguments?.let { BundleArgs.getArgs<Args>(it) } ?: Args("", "")
    }

    /**
     * The factory reads args, so the first viewModel access also triggers the bundle read.
     */
    override val viewModel: InternalFlowFeedViewModel by viewModels {
        InternalFlowFeedViewModel.Factory(args)
    }

    override fun onCreateBinding(view: View): ViewBinding {
        return FragmentInternalFlowFeedBinding.bind(view).also { binding ->
            binding.setFragment(this)
            binding.setViewModel(viewModel)
            // Bindings follow the view lifecycle, so observers stop when the view is destroyed,
            // even if the fragment lives on.
            binding.setLifecycleOwner(viewLifecycleOwner)
        }
    }

    override fun registerItemBinders(adapter: MultiTypeAdapter) {
        adapter.register(
            SampleCardBinder.Item::class.java,
            SampleCardBinder(
                SampleCardBinder.Config(
                    enableFlipoverAnimation = true,
                    isWaterfallLayout = true,
                    gridItemPadding = SampleCardBinder.ItemPadding(4, 4, 4, 4)
                ),
                onClick = { item, position ->
                    val workId = item.feed.baseInfo.id
                    if (workId.isNotEmpty()) {
                        // The click event is sent before navigation, and only for cards with a
                        // non-empty id.
                        AnalyticsEvent(
                            name = "sample_card_click",
                            params = mapOf(
                                "entity_id" to workId,
                                "section_id" to args.tabId,
                                "position" to position
                            )
                        ).send(this@InternalFlowFeedFragment)
                        // When no host page is found, the page name falls back to an empty string.
                        ServiceLocator.get(DetailApi::class.java).openDetail(
                            requireContext(),
                            DetailArgs(
                                eventModel = DetailEventModel(findHostForFragment()?.pageName.orEmpty()),
                                feedItem = FeedMapper.toDisplayItem(item.feed),
                                source = "featured",
                                tabId = args.tabId
                            )
                        )
                    }
                }
            )
        )
    }

    /**
     * Inflated without a parent, and only once for each fragment instance.
     */
    override val emptyView: View by lazy {
        LayoutInflater.from(context).inflate(R.layout.layout_internal_flow_feed_empty, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindEventHost()
        registerLoginHost()
        registerObservers()
    }

    private fun registerObservers() {
        // Both a full refresh and an append can be the first moment cards appear, so both call the
        // one-shot report.
        adapterObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                reportTemplateListView()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                reportTemplateListView()
            }
        }
        adapterObserver?.let { viewModel.listAdapter.registerObserver(it) }
        // The adapter belongs to the view model, which outlives the view, so the observer must be
        // removed when the view is destroyed, or it keeps this fragment reachable.
        LifecycleUtils.doOnDestroy(viewLifecycleOwner) {
            adapterObserver?.let { viewModel.listAdapter.unregisterObserver(it) }
            adapterObserver = null
        }

        // 卡片曝光：子 View 挂载时上报，同一卡片只报一次
        recyclerView?.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewDetachedFromWindow(view: View) {}

            override fun onChildViewAttachedToWindow(view: View) {
                val rv = recyclerView ?: return
                val viewPos = rv.getChildAdapterPosition(view)
                if (viewPos == RecyclerView.NO_POSITION) return
                // Example: with headerCount 1, adapter position 3 reports position 2, and header
                // rows clamp to 0.
                val relativePos = (viewPos - viewModel.listAdapter.headerCount).coerceAtLeast(0)
                // items is indexed by the raw adapter position, and non-card rows are skipped.
                val item = viewModel.listAdapter.items.getOrNull(viewPos) as? SampleCardBinder.Item ?: return
                val workId = item.feed.baseInfo.id
                if (workId.isEmpty() || !reportedCardIds.add(workId)) return
                AnalyticsEvent(
                    name = "sample_card_view",
                    params = mapOf(
                        "entity_id" to workId,
                        "section_id" to args.tabId,
                        "position" to relativePos
                    )
                ).send(this@InternalFlowFeedFragment)
            }
        })
    }

    private fun reportTemplateListView() {
        if (viewReported) return
        val cardCount = viewModel.listAdapter.items.count { it is SampleCardBinder.Item }
        // If only non-card rows exist yet, the flag stays false, so a later insert can still
        // report.
        if (cardCount <= 0) return
        viewReported = true
        AnalyticsEvent(
            name = "template_list_view",
            params = mapOf(
                "section_id" to args.tabId,
                "template_count" to cardCount
            )
        ).send(this)
    }

    /**
     * Does nothing while the fragment is detached, because activity is then null.
     */
    fun onToolbarBack() {
        activity?.onBackPressed()
    }
}
