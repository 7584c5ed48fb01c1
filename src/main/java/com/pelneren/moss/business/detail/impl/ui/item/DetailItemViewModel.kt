package com.pelneren.moss.business.detail.impl.ui.item

import Dn.LogConfig
import Dn.Logger
import Fn.ErrorCode
import Ko.MediaSource
import Ko.playerItemOf
import Mn.ioDispatcher
import Mo.PlayerItem
import Mu.EventDispatcher
import Oo.ApiResponse
import Oo.dataOf
import Oo.isSuccess
import Ri.FeedDeletedEvent
import Si.VideoStateItemDelegate
import Tn.AuthorInfo
import base.BaseViewModel
import base.ContentState
import base.EmptyState
import base.ErrorState
import Tn.FeedListAction
import feed.CreateStatus
import feed.createStatusOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.pelneren.moss.business.detail.impl.R
import com.pelneren.moss.business.detail.impl.ui.item.img.ImageDetailItemFragment
import com.pelneren.moss.common.bean.video.Feed
import com.pelneren.moss.common.bean.video.FeedDisplayItem
import com.pelneren.moss.common.bean.video.FeedType
import com.pelneren.moss.common.bean.video.authorIdOf
import com.pelneren.moss.common.bean.video.descriptionOf
import com.pelneren.moss.common.bean.video.feedIdOf
import com.pelneren.moss.common.bean.video.isImageContent
import com.pelneren.moss.common.bean.video.tagsOf
import com.pelneren.moss.common.bean.video.titleOf
import com.pelneren.moss.common.util.isValidUrl
import com.pelneren.moss.common.util.resString
import gk.FeedRepository
import app.video.rightaction.VideoLeftActionButton
import app.video.rightaction.VideoLeftActionButtonDelegate
import app.video.rightaction.VideoRightActionButton
import app.video.rightaction.VideoRightActionButtonDelegate
import app.video.rightaction.VideoTagContract
import app.video.rightaction.VideoTagItem
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mi.AccountManager
import mk.ImageThumbnailAdapter
import sn.assetRequestOf
import sn.displayItemOf
import sn.imageDisplayItemOf
import sn.imageDisplayItemsOf
import sn.labelOf
import sn.mediaUrlOf
import un.ScrollPosition
import uo.combineWith
import uo.mainHandler
import uo.orDefault
import uo.textOrDefault

class DetailItemViewModel(
    val item: DetailItemFragment.Item,
    val videoStateItem: MutableLiveData<VideoStateItemDelegate> = MutableLiveData(VideoStateItemDelegate.create(item.displayItem)),
) : BaseViewModel(), VideoLeftActionButton.Model, VideoRightActionButton.Model, VideoTagContract.Model {

    companion object {
        const val TAG = "VideoDetailItemViewModel"
    }

    var isPageVisible: Boolean = false

    // State of the whole image group, kept while a single image of it is shown.
    var groupVideoState: VideoStateItemDelegate? = null
        private set

    private val leftActionDelegate = VideoLeftActionButtonDelegate(videoStateItem, item.scene)

    private val rightActionDelegate = VideoRightActionButtonDelegate(videoStateItem, item.scene)

    /**
     * True when the author id of the shown feed equals the current user's id. observeForever keeps
     * it updated for direct reads.
     */
    override val isMyFeed: MediatorLiveData<Boolean> by lazy {
        combineWith(MediatorLiveData(false), videoStateItem, AccountManager.currentUser()) { state, user ->
            state?.displayItem?.feed?.let { authorIdOf(it) } == user?.userId
        }.also { it.observeForever { } }
    }

    // Only re-emits when the feed type of the video state actually changes.
    val feedType: MediatorLiveData<FeedType?> = MediatorLiveData<FeedType?>().apply {
        addSource(videoStateItem) { state ->
            val current = value
            // Assigns only when the type differs, so the maps built on feedType don't fire again
            // for the same type.
            if (state.feedType != current) {
                val newType = state.feedType
                if (newType != value) {
                    value = newType
                }
            }
        }
        // Keeps the mediator active with no UI observer, so value stays current for direct reads.
        observeForever { }
    }

    val isCollectionType: LiveData<Boolean?> = feedType.map { it?.isCollection }.also { it.observeForever { } }

    val isImageType: LiveData<Boolean?> = feedType.map { it?.isImage }.also { it.observeForever { } }

    /**
     * Reads isImageType synchronously. This works only because feedType and isImageType are
     * declared above and kept active by observeForever, so their values are already computed here.
     */
    var currentIndex: Int = if (isImageType.value == true) item.displayItem.mediaIndex.coerceAtLeast(0) else 0

    val isDetailLoaded: MutableLiveData<Boolean> = MutableLiveData(false)

    var feedList: List<Feed> = emptyList()
        private set

    val currentDisplayItem: MutableLiveData<FeedDisplayItem> = MutableLiveData(item.displayItem).also { liveData ->
        liveData.observeForever { displayItem ->
            Logger.info(TAG, LogConfig(true)) {
                "displayItem: feedId=${displayItem.feedId}, mediaIndex=${displayItem.mediaIndex}"
            }
            // Rebuilt on every display item change, carrying over the group's player state so all
            // images of a group share one player state. On the first call groupVideoState is still
            // null, so this replaces the constructor's default state.
            videoStateItem.value = VideoStateItemDelegate.create(displayItem, groupVideoState?.playerState)
        }
    }

    val createStatus: LiveData<CreateStatus> = currentDisplayItem.map { displayItem ->
        Logger.info(TAG, LogConfig(true)) { "createStatus: feedId=${displayItem.feedId}" }
        createStatusOf(displayItem)
    }.also { it.observeForever { } }

    /**
     * The group's images are kept only when they are image content. Without a group, the list
     * holds the opened item if it is an image, otherwise it is empty.
     */
    val mediaList: MutableLiveData<AuthorInfo> = MutableLiveData(
        AuthorInfo(
            FeedListAction.Initial,
            imageDisplayItemsOf(item.displayItem.feed)
                ?.filter { isImageContent(it.feed) }
                ?.map { ImageDetailItemFragment.Item(it) }
                ?: ArrayList<ImageDetailItemFragment.Item>().apply {
                    if (isImageContent(item.displayItem.feed)) {
                        add(ImageDetailItemFragment.Item(item.displayItem))
                    }
                }
        )
    )

    val label: LiveData<String> = combineWith(MediatorLiveData(""), currentDisplayItem, videoStateItem) { _, state ->
        state?.displayItem?.let { labelOf(it) } ?: ""
    }

    val thumbnailItems: LiveData<List<ImageThumbnailAdapter.Item>> = mediaList.map { data ->
        data.items.filterIsInstance<ImageDetailItemFragment.Item>().map { imageItem ->
            val thumbnail = ImageThumbnailAdapter.Item(imageItem.displayItem)
            // Selection is decided against the item this page was opened with, not the currently
            // shown one.
            thumbnail.selected.value = imageItem.displayItem.feedId == item.displayItem.feedId
            thumbnail
        }
    }

    val scrollPosition: MutableLiveData<ScrollPosition?> = MutableLiveData()

    val thumbnailCount: LiveData<Int> = thumbnailItems.map { it.size }

    val scrollIndex: LiveData<Int> = scrollPosition.map { it?.position ?: 0 }

    // Only rebuilds the player item when the media url changes.
    val playerItem: MediatorLiveData<PlayerItem?> = MediatorLiveData<PlayerItem?>().apply {
        addSource(currentDisplayItem) { displayItem ->
            val current = value
            // Compares urls, not items. Switching to a display item with the same media url keeps
            // the current player item and its buffering state.
            if (mediaUrlOf(displayItem) != current?.mediaMeta?.url) {
                val newItem = playerItemOf(displayItem)
                if (newItem != value) {
                    value = newItem
                }
            }
        }
    }

    val mediaSource: LiveData<MediaSource?> = playerItem.map { it?.mediaSource }

    val aspectRatio: LiveData<Double> = playerItem.map { player ->
        orDefault(player?.mediaMeta?.width, 1) * 1.0 / orDefault(player?.mediaMeta?.height, 1)
    }.also { it.observeForever { } }

    val showBuffering: MutableLiveData<Boolean> = MutableLiveData(false).also { liveData ->
        val showRunnable = Runnable { liveData.value = true }
        // The same Runnable is reused, so removeCallbacks cancels a pending show. Buffering that
        // ends within 500 ms never shows the indicator.
        playerItem.observeForever { player ->
            player?.isBuffering?.observeForever { buffering ->
                if (buffering == true) {
                    // Show the indicator only if buffering lasts longer than 500 ms.
                    mainHandler().postDelayed(showRunnable, 500L)
                } else {
                    mainHandler().removeCallbacks(showRunnable)
                    liveData.value = false
                }
            }
        }
    }

    val indexText: MediatorLiveData<String> = combineWith(MediatorLiveData(""), scrollPosition, thumbnailItems) { position, thumbnails ->
        if (orDefault(thumbnails?.size, 0) <= 1) {
            ""
        } else {
            "${position?.let { it.position + 1 }}/${thumbnails?.size}"
        }
    }

    val showIndexText: MediatorLiveData<Boolean> = combineWith(MediatorLiveData(false), indexText, isImageType) { text, isImage ->
        text != null && text.isNotEmpty() && isImage == true
    }

    val tabIndex: MutableLiveData<Int> = MutableLiveData(0)

    /**
     * In these scenes actions and both jump links are turned off.
     */
    val isFromAssetsOrFolder: Boolean = item.scene == "assets" || item.scene == "folder"

    override val actionsEnabled: MutableLiveData<Boolean> = MutableLiveData(!isFromAssetsOrFolder)

    val showPrimaryJump: LiveData<Boolean> = currentDisplayItem.map {
        !isFromAssetsOrFolder && isValidUrl(it.feed.jumpInfo.primaryJump)
    }

    val showSecondaryJump: LiveData<Boolean> = currentDisplayItem.map {
        !isFromAssetsOrFolder && isValidUrl(it.feed.jumpInfo.secondaryJump)
    }

    override val scene: String? = item.scene

    /**
     * Owner-only actions follow isMyFeed directly.
     */
    val showOwnerActions: LiveData<Boolean> = isMyFeed.map { it }

    val titleText: LiveData<String> = currentDisplayItem.map { titleOf(it.feed) ?: "" }

    val descriptionText: LiveData<CharSequence> = currentDisplayItem.map {
        // An empty description is replaced by the placeholder string.
        val description = descriptionOf(it.feed)
        textOrDefault(
            description.takeIf { text -> text.isNotEmpty() },
            resString(R.string.detail_description_empty)
        )
    }

    val secondaryJumpUrl: LiveData<String> = currentDisplayItem.map { it.feed.jumpInfo.secondaryJump }

    val primaryJumpUrl: LiveData<String> = currentDisplayItem.map { it.feed.jumpInfo.primaryJump }

    val isExpanded: MutableLiveData<Boolean> = MutableLiveData(false)

    val isCollapsed: LiveData<Boolean> = isExpanded.map { !it }

    override val tagItems: LiveData<List<VideoTagItem>> = currentDisplayItem.map { displayItem ->
        tagsOf(displayItem.feed).map { VideoTagItem(displayItem.feedId, it) }
    }

    override val imageDisplayItems: LiveData<List<FeedDisplayItem>> = mediaList.map { data ->
        data.items.filterIsInstance<ImageDetailItemFragment.Item>().map { it.displayItem }
    }.also { it.observeForever { } }

    override val leftActionText: LiveData<String>
        get() = leftActionDelegate.leftActionText

    override val leftActionVideoState: MutableLiveData<VideoStateItemDelegate>
        get() = leftActionDelegate.leftActionVideoState

    override val leftActionVisible: LiveData<Boolean>
        get() = leftActionDelegate.leftActionVisible

    override val leftActionEnabled: LiveData<Boolean>
        get() = leftActionDelegate.leftActionEnabled

    override val leftActionHighlighted: LiveData<Boolean>
        get() = leftActionDelegate.leftActionHighlighted

    override val rightActionHighlighted: LiveData<Boolean>
        get() = rightActionDelegate.rightActionHighlighted

    override val rightActionVideoState: MutableLiveData<VideoStateItemDelegate>
        get() = rightActionDelegate.rightActionVideoState

    override val rightActionVisible: LiveData<Boolean>
        get() = rightActionDelegate.rightActionVisible

    override val rightActionTexts: LiveData<LiveData<String>>
        get() = rightActionDelegate.rightActionTexts

    override val rightActionEnabledStates: LiveData<LiveData<Boolean>>
        get() = rightActionDelegate.rightActionEnabledStates

    override val rightActionVisibleStates: LiveData<LiveData<Boolean>>
        get() = rightActionDelegate.rightActionVisibleStates

    /**
     * Removes the image item with the given id from the media list.
     * Returns false if no item would remain.
     */
    fun removeImageItem(videoID: String): Boolean {
        // The index is searched over all items, but the remaining list keeps only image items. An
        // unknown id changes nothing and still returns true.
        val index = mediaList.value?.items?.indexOfFirst { it.id.toString() == videoID }
        if (index != null && index != -1) {
            val remaining = mediaList.value?.items
                ?.filterIsInstance<ImageDetailItemFragment.Item>()
                ?.filter { it.id.toString() != videoID }
                ?: ArrayList()
            if (remaining.isEmpty()) {
                return false
            }
            // Append carries the removed position, not an added one.
            mediaList.value = AuthorInfo(FeedListAction.Append(index), remaining)
        }
        return true
    }

    fun fetchItemDetail() {
        viewModelScope.launch {
            // Images can already be shown from the passed-in data. The empty state is used only
            // when neither the opened item nor the shown item is image content. The same rule
            // guards both error states below.
            if (!isImageContent(item.displayItem.feed)) {
                val shownFeed = currentDisplayItem.value?.feed
                if (shownFeed == null || !isImageContent(shownFeed)) {
                    pageState.value = EmptyState()
                }
            }
            // The "assets" scene loads through the asset endpoint. Every other scene loads the
            // feed detail.
            val result: ApiResponse<*>? = if (scene != "assets") {
                val feedResult = withContext(ioDispatcher()) {
                    FeedRepository.fetchFeedDetail(item.displayItem.feedId, item.scene)
                }
                if (isSuccess(feedResult) && dataOf(feedResult).feed != null) {
                    val feed = dataOf(feedResult).feed!!
                    val displayItem = displayItemOf(feed)
                    val mediaInfos = feed.extInfo.imageTemplateMetaInfo?.mediaList ?: emptyList()
                    // A template with more than one media is split into one display item per
                    // media. The first image is selected and the scroll position is reset to 0.
                    if (displayItem.feedType == FeedType.ImageTemplateFeed && mediaInfos.size > 1) {
                        groupVideoState = VideoStateItemDelegate.create(displayItem)
                        val displayItems = mediaInfos.mapIndexed { index, _ -> imageDisplayItemOf(feed, index) }
                        mediaList.value = AuthorInfo(FeedListAction.Initial, displayItems.map { ImageDetailItemFragment.Item(it) })
                        // groupVideoState is set before this assignment on purpose: the observer
                        // on currentDisplayItem reads it synchronously to build the new video
                        // state.
                        currentDisplayItem.value = displayItems.first()
                        scrollPosition.value = ScrollPosition(0)
                    } else {
                        if (displayItem.feedType.isImage) {
                            mediaList.value = AuthorInfo(FeedListAction.Initial, listOf(ImageDetailItemFragment.Item(displayItem)))
                        }
                        currentDisplayItem.value = displayItem
                    }
                    pageState.value = ContentState()
                    isDetailLoaded.value = true
                } else if (!isImageContent(item.displayItem.feed)) {
                    val shownFeed = currentDisplayItem.value?.feed
                    if (shownFeed == null || !isImageContent(shownFeed)) {
                        // Retry runs the whole fetch again, including the scene choice.
                        pageState.value = ErrorState(onRetry = { fetchItemDetail() })
                    }
                }
                feedResult
            } else {
                val assetResult = withContext(ioDispatcher()) {
                    FeedRepository.fetchAssetDetail(assetRequestOf(item.displayItem), item.extra)
                }
                if (isSuccess(assetResult) && dataOf(assetResult).page != null) {
                    // Stores the unfiltered page list, before any collection filtering.
                    feedList = dataOf(assetResult).page?.feedList ?: emptyList()
                    // For collections only the feeds matching the opened feed id are kept.
                    val page = if (FeedType.fromValue(dataOf(assetResult).page?.feedType ?: item.displayItem.feed.feedTypeValue).isCollection) {
                        val feedId = item.displayItem.feedId
                        dataOf(assetResult).page?.let { source ->
                            source.copy(feedList = source.feedList.filter { feedIdOf(it) == feedId })
                        }
                    } else {
                        dataOf(assetResult).page
                    }
                    val feeds = page?.feedList ?: emptyList()
                    // An empty page leaves every state as it was, including a page state set
                    // earlier.
                    if (feeds.isNotEmpty()) {
                        val typeValue = page?.feedType ?: item.displayItem.feed.feedTypeValue
                        // An unknown type value falls back to NotSupported, so the feeds are shown
                        // as a plain list.
                        val type = FeedType.entries.firstOrNull { it.value == typeValue }
                        val displayItems = if ((type ?: FeedType.NotSupported) == FeedType.ImageTemplateFeed && feeds.size == 1) {
                            val feed = feeds.first()
                            val mediaInfos = feed.extInfo.imageTemplateMetaInfo?.mediaList ?: emptyList()
                            if (mediaInfos.size > 1) {
                                mediaInfos.mapIndexed { index, _ -> imageDisplayItemOf(feed, index) }
                            } else {
                                feeds.map { displayItemOf(it) }
                            }
                        } else {
                            feeds.map { displayItemOf(it) }
                        }
                        // Selects the opened feed's position. If it is absent, -1 is raised to 0,
                        // so the first item is selected.
                        val selectedIndex = displayItems.indexOfFirst { it.feedId == item.displayItem.feedId }.coerceAtLeast(0)
                        mediaList.value = AuthorInfo(FeedListAction.Initial, displayItems.map { ImageDetailItemFragment.Item(it) })
                        scrollPosition.value = ScrollPosition(selectedIndex)
                        // displayItems is never empty here, because every branch maps a non-empty
                        // list.
                        val selected = displayItems.getOrNull(selectedIndex) ?: displayItems.first()
                        currentDisplayItem.value = selected
                        // A group state exists only when there is more than one item to page
                        // through.
                        groupVideoState = if (displayItems.size > 1) VideoStateItemDelegate.create(selected) else null
                        // Needed because currentDisplayItem was assigned above, before
                        // groupVideoState, so its observer built the state with the old group
                        // player state.
                        videoStateItem.value = VideoStateItemDelegate.create(selected, groupVideoState?.playerState)
                        pageState.value = ContentState()
                        isDetailLoaded.value = true
                    }
                } else if (!isImageContent(item.displayItem.feed)) {
                    val shownFeed = currentDisplayItem.value?.feed
                    if (shownFeed == null || !isImageContent(shownFeed)) {
                        pageState.value = ErrorState(onRetry = { fetchItemDetail() })
                    }
                }
                assetResult
            }
            // Runs for both endpoints. A deleted feed is broadcast so other screens can drop it,
            // whether or not the page showed an error.
            if (result?.error?.code == ErrorCode.VIDEO_DELETED.code) {
                EventDispatcher.getDefault().post(FeedDeletedEvent(item.displayItem.feedId))
            }
        }
    }

    /**
     * Needed because the view model takes the page item in its constructor.
     */
    class Factory(val item: DetailItemFragment.Item) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = DetailItemViewModel(item) as T
    }
}
