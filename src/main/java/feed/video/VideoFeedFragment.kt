/*
 * Shows one home tab's works as a list of video cards and plays one card's video as the list
 * scrolls. The tab comes from the fragment's arguments and goes to the view model's factory, which
 * asks the server page by page, continuing after the last work shown. Each work becomes a video
 * card that records its impression through the one shared impression manager. After every scroll
 * the visible card holders are checked in child order, and the player is pointed at the first card
 * that plays by itself, is prepared and is at least half in view.
 */
package feed.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import bundle.BundleArgs
import com.drakeet.multitype.MultiTypeAdapter
import com.pelneren.moss.business.feed.api.VideoFeedConfig
import com.pelneren.moss.business.feed.impl.R
import com.pelneren.moss.common.bean.video.mediaUrlOf
import com.pelneren.moss.mmplayer.widget.MmPlayerView
import impression.ImpressionManager
import loadstate.FeedPageRequest
import loadstate.LoadStateListFragment
import loadstate.LoadStateListViewModel
import mapper.toDisplayItem
import playback.ViewConfig
import player.VideoPlayer
import preload.PlaybackRegistry

/**
 * The feed the home page shows under one tab: the tab's works as video cards; a card opens its
 * detail, and the first card at least half in view whose video plays by itself is played.
 */
class VideoFeedFragment : LoadStateListFragment() {
    /**
     * Read back from the arguments that newInstance writes; with no arguments, a default config
     * with tab 1 is used.
     */
    private val config: VideoFeedConfig by lazy {
        arguments?.let { BundleArgs.getArgs<VideoFeedConfig>(it) } ?: VideoFeedConfig(1, "")
    }

    override val layoutId: Int = R.layout.feed_list

    override val pageName: String = "video_home_page"

    /**
     * The factory hands the config's tab id to the view model, so the lazy config is read before
     * the first page loads.
     */
    override val viewModel: VideoFeedViewModel by viewModels { VideoFeedViewModel.Factory(config.tabId) }

    override val emptyView: View by lazy {
        // Inflated with no parent, so the base fragment decides where it goes.
        LayoutInflater.from(requireContext()).inflate(R.layout.layout_internal_flow_feed_empty, null)
    }

    /**
     * One manager for the whole list, passed to every card binder so all impressions go through
     * it.
     */
    private val impressionManager = ImpressionManager()

    /**
     * The card last sent to the player, compared by identity so the same card is not started
     * again.
     */
    private var playingItem: VideoItemBinder.VideoItem? = null

    /**
     * The binding just wraps the root view the base fragment inflated from layoutId.
     */
    override fun onCreateBinding(view: View): ViewBinding = ViewBinding { view }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Checks which card to play on every scroll step, however small.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = playCardInView(recyclerView)
        })
    }

    override fun registerItemBinders(adapter: MultiTypeAdapter) {
        adapter.register(VideoItemBinder.VideoItem::class.java, VideoItemBinder(impressionManager))
    }

    /** Called after each scroll and layout: asks the player to play the card now first in view. */
    private fun playCardInView(list: RecyclerView) {
        // Visible children are taken in child order and the first holder that qualifies wins. The
        // visible height is clipped to the list: a 500 px card from 800 to 1300 in a 1000 px list
        // shows 1000 - 800 = 200 px, and 400 < 500 skips it, while one from -100 to 400 shows 400
        // - 0 = 400 px, and 800 >= 500 passes.
        val holder = list.children.map { list.getChildViewHolder(it) }.filterIsInstance<VideoItemBinder.ViewHolder>().firstOrNull {
            val item = it.getItem() ?: return@firstOrNull false
            val shown = minOf(it.itemView.bottom, list.height) - maxOf(it.itemView.top, 0)
            item.autoPlay && PlaybackRegistry.isPrepared(item.playbackController) && shown * 2 >= it.itemView.height
        } ?: return
        val item = holder.getItem() ?: return
        // Scrolling within the card already playing does nothing.
        if (item === playingItem) return
        playingItem = item
        // Plays with center crop, so the video fills the card's player view.
        MmPlayerView.play(holder.playerView, item.playerConfig, ViewConfig(VideoPlayer.ScaleType.CENTER_CROP))
    }

    companion object {
        /**
         * Keeps the config in the arguments, which the fragment gets back when it is recreated.
         */
        fun newInstance(config: VideoFeedConfig): VideoFeedFragment =
            VideoFeedFragment().apply { arguments = Bundle().also { BundleArgs.putArgs(it, config) } }
    }
}

/** The home page's feed fragment as the home page looks it up. */
typealias VideoFragment = VideoFeedFragment

/** A tab's home feed; a refresh may carry "insert_ids", works to put at its top. */
class VideoFeedViewModel(private val tabId: String) : LoadStateListViewModel() {
    /**
     * For the first page lastItem is null, so the request continues after an empty id.
     */
    override suspend fun loadPage(lastItem: Any?, extras: Bundle?): Page? {
        val lastId = (lastItem as? VideoItemBinder.VideoItem)?.feedItem?.entityId.orEmpty()
        val response = FeedPageRequest.load(tabId, lastId, extras?.getStringArrayList("insert_ids"))
        // A failed response, or one without data, gives no page.
        val data = response.data?.takeIf { response.isSuccess() } ?: return null
        return Page(data.feeds.orEmpty().map { feed ->
            val item = feed.toDisplayItem()
            // A card plays by itself only when the work has a media url.
            VideoItemBinder.VideoItem(item, "home", tabId, autoPlay = mediaUrlOf(item) != null)
        }, data.hasNext)
    }

    class Factory(private val tabId: String) : ViewModelProvider.Factory {
        /**
         * The cast goes unchecked because this factory returns a VideoFeedViewModel whatever class
         * is asked for.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = VideoFeedViewModel(tabId) as T
    }
}
