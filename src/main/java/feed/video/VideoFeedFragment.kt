package feed.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import analytics.AnalyticsEvent
import bundle.BundleArgs
import com.drakeet.multitype.MultiTypeAdapter
import com.pelneren.moss.business.detail.api.DetailArgs
import com.pelneren.moss.business.feed.api.VideoFeedConfig
import com.pelneren.moss.business.feed.impl.R
import com.pelneren.moss.common.model.event.detail.DetailEventModel
import detail.api.DetailApi
import loadstate.FeedPageRequest
import loadstate.LoadStateListFragment
import loadstate.LoadStateListViewModel
import mapper.FeedMapper
import samplecard.SampleCardBinder
import service.ServiceLocator

/** The feed the home page shows under one tab: the tab's works as cards; a card opens its detail. */
class VideoFeedFragment : LoadStateListFragment() {
    private val config: VideoFeedConfig by lazy {
        arguments?.let { BundleArgs.getArgs<VideoFeedConfig>(it) } ?: VideoFeedConfig(1, "")
    }

    override val layoutId: Int = R.layout.feed_list

    override val pageName: String = "video_home_page"

    override val viewModel: VideoFeedViewModel by viewModels { VideoFeedViewModel.Factory(config.tabId) }

    override val emptyView: View by lazy {
        LayoutInflater.from(requireContext()).inflate(R.layout.layout_internal_flow_feed_empty, null)
    }

    override fun onCreateBinding(view: View): ViewBinding = ViewBinding { view }

    override fun registerItemBinders(adapter: MultiTypeAdapter) {
        adapter.register(SampleCardBinder.Item::class.java, SampleCardBinder(
            SampleCardBinder.Config(enableFlipoverAnimation = false, isWaterfallLayout = true, gridItemPadding = SampleCardBinder.ItemPadding(4, 4, 4, 4))
        ) { item, position ->
            AnalyticsEvent("sample_card_click", mapOf("entity_id" to item.feed.baseInfo.id, "section_id" to config.tabId, "position" to position)).send()
            ServiceLocator.get(DetailApi::class.java).openDetail(
                requireContext(),
                DetailArgs(eventModel = DetailEventModel(pageName), feedItem = FeedMapper.toDisplayItem(item.feed), source = "home", tabId = config.tabId)
            )
        })
    }

    companion object {
        fun newInstance(config: VideoFeedConfig): VideoFeedFragment =
            VideoFeedFragment().apply { arguments = Bundle().also { BundleArgs.putArgs(it, config) } }
    }
}

/** The home page's feed fragment as the home page looks it up. */
typealias VideoFragment = VideoFeedFragment

/** A tab's home feed; a refresh may carry "insert_ids", works to put at its top. */
class VideoFeedViewModel(private val tabId: String) : LoadStateListViewModel() {
    override suspend fun loadPage(lastItem: Any?, extras: Bundle?): Page? {
        val lastId = (lastItem as? SampleCardBinder.Item)?.feed?.baseInfo?.id.orEmpty()
        val response = FeedPageRequest.load(tabId, lastId, extras?.getStringArrayList("insert_ids"))
        val data = response.data?.takeIf { response.isSuccess() } ?: return null
        return Page(data.feeds.orEmpty().map { SampleCardBinder.Item(it) }, data.hasNext)
    }

    class Factory(private val tabId: String) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = VideoFeedViewModel(tabId) as T
    }
}
