/*
 * Binds one feed video card in a list. It wraps a feed entry in a VideoItem, which holds LiveData
 * for labels, animated-cover load state and whether the video surface is hidden, and hands that
 * item to the layout through data binding. On bind, the holder registers the item's media source
 * with PlaybackRegistry, sizes the cover to the video's aspect ratio, starts the cover image loads
 * and then binds the layout; on recycle it releases the same media source. The click handlers send
 * an analytics event first and then navigate to detail or creation.
 */
package feed.video

import analytics.AnalyticsEvent
import coil3.imageLoader
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.request.target
import coil3.size.Scale
import navigation.FeedNavigator
import databinding.VideoItemBinding
import detail.video.DetailNavigator
import permission.findHostForView as findEventHost
import feeditem.coverUrl
import feedinfo.videoHeight
import feedinfo.videoWidth
import feedtext.captionText
import feedtext.descriptionText
import like.DisposableHolder
import impression.Impression
import impression.ImpressionBinder
import impression.ImpressionManager
import impression.TypicalImpression
import ktx.bindPlayingState
import ktx.toIntOrZero
import media.MediaSource
import media.generateItemState
import player.ItemState
import player.PlayerState as PlayState
import playback.ViewConfig
import player.AspectRatioCalculator
import player.PlayerHolder
import player.PlayerItem
import preload.PlaybackRegistry
import service.ServiceLocator
import app.video.state.VideoItem as VideoStateItem
import app.video.state.VideoStateItemDelegate
import com.pelneren.moss.business.detail.api.DetailArgs
import com.pelneren.moss.business.feed.impl.R
import com.pelneren.moss.common.bean.video.FeedDisplayItem
import com.pelneren.moss.common.bean.video.FeedType
import com.pelneren.moss.common.bean.video.agentTemplateId
import com.pelneren.moss.common.bean.video.agentTemplateName
import com.pelneren.moss.common.bean.video.animatedCoverUrl
import com.pelneren.moss.common.bean.video.isLocal
import com.pelneren.moss.common.model.event.EventModel
import com.pelneren.moss.common.model.event.detail.DetailEventModel
import com.pelneren.moss.common.util.findActivity
import com.pelneren.moss.common.util.findHostFragment
import com.pelneren.moss.common.util.loadImage
import com.pelneren.moss.common.util.resDrawable
import com.pelneren.moss.common.util.resString
import com.pelneren.moss.mmplayer.widget.MmPlayerView
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

/**
 * Feed video item binder.
 */
class VideoItemBinder(
    impressionManager: ImpressionManager
) : ImpressionBinder<VideoItemBinder.VideoItem, VideoItemBinder.ViewHolder>(impressionManager) {


    /**
     * attachToRoot is false, so the parent's layout params are applied but the list itself adds
     * the view.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val itemView: View = inflater.inflate(R.layout.video_item, parent, false)

        return ViewHolder(itemView)
    }

    /**
     * Video item.
     *
     * @property sourceBean 数据源。
     * @property tabID 所在 Tab Id。
     * @property eventParams 打点参数。
     */
    class VideoItem(
        val sourceBean: MutableLiveData<FeedDisplayItem>,
        val sourceId: String?,
        val tabID: String,
        val eventParams: Map<String, Any>,
        val autoPlay: Boolean
    ) : VideoStateItem by VideoStateItemDelegate.create(sourceBean.value!!),
        PlayerItem,
        Impression by TypicalImpression(
            eventName = "sample_card_view",
            eventParams = eventParams
        ) {

        /**
         * Throws if sourceBean holds null. The vals below read feedItem once at construction, so a
         * later value posted to sourceBean does not change coverUrl, animatedCoverUrl, caption or
         * playerConfig.
         */
        override val feedItem: FeedDisplayItem
            get() = sourceBean.value!!

        val isLocalFeed: Boolean = feedItem.feed.isLocal()

        val coverUrl: String = feedItem.coverUrl()

        /**
         * Only ImageTemplateFeed entries get a template icon; every other feed type gets null.
         */
        val templateIcon: Drawable? = if (feedItem.feedType == FeedType.ImageTemplateFeed)
            resDrawable(R.drawable.ic_template) else null

        val animatedCoverUrl: String = feedItem.feed.animatedCoverUrl()

        /**
         * A null caption becomes an empty string, so the layout never receives null.
         */
        val caption: String = feedItem.captionText() ?: ""

        /**
         * Takes the type of the last label in labelList; a null or empty list gives null, which
         * all four mappings below treat as no label. Because it is mutable, setting a new type
         * updates the icon, text and flags together.
         */
        val labelType: MutableLiveData<Int?> = MutableLiveData(
            feedItem.feed.displayInfo.labelList?.lastOrNull()?.type
        )

        /**
         * Type 3 maps to the featured icon and type 1 to the new icon; type 2 has text but no
         * icon.
         */
        val labelIcon: LiveData<Drawable?> = labelType.map { type ->
            when (type) {
                3 -> resDrawable(R.drawable.ic_featured)
                1 -> resDrawable(R.drawable.ic_new)
                else -> null
            }
        }

        /**
         * Example: type 2 gives the secondary featured text, and isHighlighted is true while
         * labelIcon stays null.
         */
        val labelText: LiveData<String?> = labelType.map { type ->
            when (type) {
                3 -> resString(R.string.label_featured)
                2 -> resString(R.string.label_featured_secondary)
                1 -> resString(R.string.label_new)
                else -> null
            }
        }

        /**
         * True for types 3 and 2; for type 1 this is false and isNew is true.
         */
        val isHighlighted: LiveData<Boolean> = labelType.map { type ->
            type == 3 || type == 2
        }

        val isNew: LiveData<Boolean> = labelType.map { type ->
            type == 1
        }

        val description: String = feedItem.descriptionText()

        /**
         * Built once from feedItem; its mediaSource is the object prepared in onBind and released
         * in onRecycled.
         */
        override val playerConfig: ItemState = feedItem.generateItemState()

        val playbackController: MediaSource = playerConfig.mediaSource

        // True unless playing; while playing, true only within 300 ms of the end
        val isVideoHidden: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().bindPlayingState(
            playerConfig.playState,
            playerConfig.position,
            playerConfig.duration
        ) { playerState: PlayState, playerPosition: Int?, playerDuration: Int? ->
            playerState != PlayState.PLAYING || (playerDuration.toIntOrZero() > 0 &&
                playerDuration.toIntOrZero() - playerPosition.toIntOrZero() < 300)
        }

        /**
         * Starts at Init; applyAspectRatio resets it to Init on each bind and then moves it to
         * Fail or, after a successful load, to Success.
         */
        val loadState: MutableLiveData<LoadState> = MutableLiveData(LoadState.Init)

        /**
         * Builds the impression parameters from the feed entry: entity type and id, plus agent
         * template id and name, each replaced by an empty string when missing.
         */
        constructor(
            sourceBean: FeedDisplayItem,
            sourceId: String?,
            tabID: String,
            autoPlay: Boolean
        ) : this(
            sourceBean = MutableLiveData(sourceBean),
            sourceId = sourceId,
            tabID = tabID,
            eventParams = mapOf(
                "entity_type" to sourceBean.feedType.value,
                "entity_id" to sourceBean.entityId,
                "agent_template_id" to (sourceBean.feed.agentTemplateId() ?: ""),
                "agent_template_name" to (sourceBean.feed.agentTemplateName() ?: "")
            ),
            autoPlay = autoPlay
        )
    }

    class ViewHolder(view: View) : ImpressionBinder.Holder<VideoItem>(view), PlayerHolder {

        /**
         * Observes the item's fullScreenEvent against the host activity's lifecycle in onBind.
         */
        val fullScreenHelper = DisposableHolder()

        /**
         * The holder is set as eventHost so the layout can call the click handlers below; activity
         * is null when the view's context does not lead to an activity.
         */
        val binding = VideoItemBinding.bind(view).also {
            it.eventHost = this
            it.activity = this.itemView.findActivity()
        }

        /**
         * The player draws into the binding's texture view and gets no cover view from this
         * holder.
         */
        override val playerView = object : MmPlayerView {

            override val listeners: MutableList<MmPlayerView.Listener> = mutableListOf()

            override fun setStateCallback(callback: MmPlayerView.Callback) {

            }

            override fun getTextureView(): TextureView? {
                return binding.textureView
            }

            override fun setupView(model: ItemState, viewConfig: ViewConfig) {

            }

            override fun getCoverView(): ImageView? {
                return null
            }

            override fun reset() {
            }
        }

        override val videoContainer: FrameLayout
            get() = binding.videoContainer

        /**
         * applyAspectRatio reads the item through getItem(), not binding.item, so it can run
         * before binding.item is assigned.
         */
        override fun onBind(item: VideoItem) {
            super.onBind(item)
            PlaybackRegistry.prepare(item.playbackController)
            val activity = this.itemView.findActivity()
            if (activity != null) {
                // With no activity, full-screen events are not observed for this bind.
                fullScreenHelper.observe(activity, item.fullScreenEvent)
            }
            // Throws if sourceBean holds null.
            val feedItem = item.sourceBean.value!!
            // dimensionRatio takes the float as a string; for example, a ratio of 0.5625 becomes
            // "0.5625", which ConstraintLayout reads as width divided by height.
            val ratio = AspectRatioCalculator.calculate(feedItem.videoWidth(), feedItem.videoHeight())
            binding.videoCoverIv.updateLayoutParams<ConstraintLayout.LayoutParams> {
                dimensionRatio = ratio.toString()
            }
            applyAspectRatio(ratio)
            binding.item = item
            // Forces the layout to read the new item now instead of on the next frame, so a reused
            // view does not briefly show the previous item.
            binding.executePendingBindings()
        }

        /**
         * The analytics event is sent only when a host fragment is found, with an empty map when
         * there is no item. Navigation still happens, but returns early if binding.item or its
         * sourceBean value is null.
         */
        fun onSampleCardClick() {
            this.itemView.findHostFragment()?.apply {
                val params = getItem()?.eventParams ?: mutableMapOf()
                AnalyticsEvent("sample_card_click", params).send(this)
            }
            val navigator = ServiceLocator.get(DetailNavigator::class.java)
            val context = this@ViewHolder.itemView.context
            // Falls back to an empty page source when no event host is found for the view.
            val eventModel = DetailEventModel(this.itemView.findEventHost()?.pageSource ?: "")
            val feedItem = binding.item?.sourceBean?.value ?: return
            navigator.openDetail(
                context,
                DetailArgs(
                    eventModel,
                    feedItem,
                    binding.item?.sourceId,
                    tabId = getItem()?.tabID
                )
            )
        }

        /**
         * Sends the reuse analytics event, then opens creation; it stops silently when no activity
         * or feed is available, and the event model is passed only if the host's model is an
         * EventModel.
         */
        fun reportReuseClick() {
            this.itemView.findHostFragment()?.apply {
                val params = getItem()?.eventParams ?: mutableMapOf()
                AnalyticsEvent("reuse_create_click", params).send(this)
            }

            val activity = this.itemView.findActivity() ?: return
            val feed = getItem()?.sourceBean?.value?.feed ?: return
            ServiceLocator.get(FeedNavigator::class.java)
                .startCreation(activity, feed, eventModel = this.itemView.findEventHost()?.eventModel as? EventModel)
        }

        fun applyAspectRatio(ratio: Float) {
            // Null until the view has been measured, since measuredWidth is then 0; for example, a
            // width of 540 and a ratio of 0.5625 give 540 to 960.
            val coverSize = itemView.measuredWidth.takeIf { it > 0 }?.let { width ->
                width to (width / ratio).toInt()
            }

            val item = getItem() ?: return
            // Reset on every bind so a state left from an earlier bind of the same item does not
            // carry over.
            item.loadState.value = LoadState.Init
            // The animated cover loads only for autoPlay items with a non-empty animatedCoverUrl.
            // Every other item is marked Fail at once.
            if (item.autoPlay && item.animatedCoverUrl.isNotEmpty()) {
                binding.animatedVideoCoverIv.also { imageView ->
                    val url = item.animatedCoverUrl
                    val loader = imageView.context.imageLoader
                    val request = ImageRequest.Builder(imageView.context)
                        .data(url)
                        .target(imageView)
                        .scale(Scale.FILL)
                        .listener(object : ImageRequest.Listener {
                            override fun onStart(request: ImageRequest) = Unit

                            override fun onError(request: ImageRequest, result: ErrorResult) {
                                item.loadState.value = LoadState.Fail
                            }

                            override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                                // Success is posted 150 ms after the load completes, using the
                                // video container's handler.
                                videoContainer.postDelayed({
                                    item.loadState.value = LoadState.Success
                                }, 150)
                            }

                            override fun onCancel(request: ImageRequest) = Unit
                        })
                        .build()
                    // The load runs asynchronously; only the listener callbacks above change
                    // loadState, and onStart and onCancel leave it unchanged.
                    loader.enqueue(request)
                }
            } else {
                item.loadState.value = LoadState.Fail
            }
            // The static cover loads in both branches, with crossfade, at coverSize or at the
            // loader's default size when coverSize is null.
            setCoverPair(item, coverSize)
        }

        private fun setCoverPair(item: VideoItem, coverSize: Pair<Int, Int>?) {
            binding.videoCoverIv.loadImage(item.coverUrl, crossfade = true, size = coverSize)
        }

        override fun onRecycled() {
            super.onRecycled()
            // Releases the media source prepared in onBind; nothing is released when the holder
            // has no item.
            getItem()?.playbackController?.also { PlaybackRegistry.release(it) }
        }
    }

    companion object {
        const val TAG = "VideoItemBinder"
    }
}
