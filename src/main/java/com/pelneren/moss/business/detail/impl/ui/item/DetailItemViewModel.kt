/*
 * Backs one page of a detail pager by turning a fragment argument into LiveData that the page and
 * its layout bind to. currentDisplayItem is the hub: each value written to it rebuilds
 * videoStateItem and, through map and MediatorLiveData chains, the player item, labels, texts and
 * jump links. fetchItemDetail loads the full detail from the feed or asset repository and then
 * writes mediaList, scrollPosition and currentDisplayItem, and sets groupVideoState first when an
 * image group is found. Many derived values are observed forever so their value can be read
 * directly without a lifecycle owner. The action-button contract properties are forwarded to two
 * delegates that share the same videoStateItem.
 */
package com.pelneren.moss.business.detail.impl.ui.item

import com.minimax.blackbox.logger.LogConfig
import logging.Logger
import api.ErrorCode
import media.MediaSource
import player.playerItemOf
import dispatchers.ioDispatcher
import player.PlayerMedia
import org.greenrobot.eventbus.EventBus
import api.ApiResponse
import api.dataOf
import api.isSuccess
import event.FeedDeletedEvent
import app.video.state.VideoStateItemDelegate
import app.list.AuthorInfo
import base.BaseViewModel
import base.ContentState
import base.EmptyState
import base.ErrorState
import app.list.FeedListAction
import feed.CreateStatus
import feed.createStatusOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.pelneren.moss.business.detail.impl.R
import com.pelneren.moss.business.detail.impl.ui.item.img.ImageDetailItemFragment
import com.pelneren.moss.business.detail.impl.ui.item.img.ImageThumbnailAdapter
import com.pelneren.moss.common.bean.video.Feed
import com.pelneren.moss.common.bean.video.FeedDisplayItem
import com.pelneren.moss.common.bean.video.FeedType
import com.pelneren.moss.common.bean.video.authorIdOf
import com.pelneren.moss.common.bean.video.extInfo
import com.pelneren.moss.common.bean.video.feedTypeValue
import com.pelneren.moss.common.bean.video.mediaList
import com.pelneren.moss.common.bean.video.descriptionOf
import com.pelneren.moss.common.bean.video.feedIdOf
import com.pelneren.moss.common.bean.video.isImageContent
import com.pelneren.moss.common.bean.video.tagsOf
import com.pelneren.moss.common.bean.video.titleOf
import com.pelneren.moss.common.util.isValidUrl
import com.pelneren.moss.common.util.resString
import gk.FeedRepository
import app.video.rightaction.DetailHandlers
import app.video.rightaction.VideoLeftActionButtonDelegate
import app.video.rightaction.VideoRightActionButtonContract
import app.video.rightaction.VideoRightActionButtonDelegate
import app.video.rightaction.VideoDetailContracts
import app.video.rightaction.VideoTagItem
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import account.UserSession
import com.pelneren.moss.common.bean.video.assetRequestOf
import com.pelneren.moss.common.bean.video.displayItemOf
import com.pelneren.moss.common.bean.video.imageDisplayItemOf
import com.pelneren.moss.common.bean.video.imageDisplayItemsOf
import com.pelneren.moss.common.bean.video.labelOf
import com.pelneren.moss.common.bean.video.mediaUrlOf
import app.scroll.ScrollPosition
import util.combine
import util.mainHandler
import util.orDefault
import util.textOrDefault
import feed.MediaInfo
import feed.toMediaInfo
import feeditem.coverUrl
import feeditem.imageUrl
import player.ItemState
import playcontext.PlayContext
import state.VideoStateItem

/**
 * The default videoStateItem is built from the argument's display item and is handed to both
 * action delegates, so every later replacement of its value reaches them as well.
 */
class DetailItemViewModel(
    val item: DetailItemFragment.Item,
    val videoStateItem: MutableLiveData<VideoStateItemDelegate> = MutableLiveData(VideoStateItemDelegate.create(item.displayItem)),
) : BaseViewModel(), DetailHandlers.ItemPresenter, VideoRightActionButtonContract.VideoRightActionButtonModel, VideoDetailContracts.VideoTagModel {

    companion object {
        /**
         * Used as the log tag for the display-item and create-status messages below.
         */
        const val TAG = "VideoDetailItemViewModel"
    }

    var isPageVisible: Boolean = false

    // State of the whole image group, kept while a single image of it is shown.
    var groupVideoState: VideoStateItemDelegate? = null
        /**
         * Only fetchItemDetail assigns this. Its playerState is passed into every
         * VideoStateItemDelegate that is rebuilt for a new display item, so each single image of a
         * group shares the group's player state.
         */
        private set

    private val leftActionDelegate = VideoLeftActionButtonDelegate(videoStateItem, item.entranceScene)

    /**
     * clear() is registered as a closeable so it runs when the view model is cleared.
     */
    private val rightActionDelegate = VideoRightActionButtonDelegate(videoStateItem, item.entranceScene).also { addCloseable { it.clear() } }

    /**
     * True when the author id of the shown feed equals the current user's id. observeForever keeps
     * it updated for direct reads until the view model is cleared.
     */
    override val ownVideo: MediatorLiveData<Boolean> by lazy {
        MediatorLiveData(false).combine(videoStateItem, UserSession.userInfo) { state, user ->
            state?.displayItem?.feed?.let { authorIdOf(it) } == user?.userId
        }.also { mediator ->
            val keepActive = Observer<Boolean> { }
            // The empty observer exists only to keep the mediator active, so the combine stays
            // subscribed to its sources.
            mediator.observeForever(keepActive)
            // Removing the observer on clear keeps the forever-observer from outliving the view
            // model.
            addCloseable { mediator.removeObserver(keepActive) }
        }
    }

    // Only re-emits when the feed type of the video state actually changes.
    val feedType: MediatorLiveData<FeedType?> = MediatorLiveData<FeedType?>().apply {
        addSource(videoStateItem) { state ->
            val current = value
            // Replacing the state object with a new one that has the same type emits nothing. For
            // example, image followed by image stays silent, so isCollectionType and isImageType
            // do not re-notify.
            if (state.feedType != current) {
                val newType = state.feedType
                if (newType != value) {
                    value = newType
                }
            }
        }
        // Keeps the mediator subscribed so its value stays current with no UI observer;
        // currentIndex reads through it during construction.
        observeForever { }
    }

    val isCollectionType: LiveData<Boolean?> = feedType.map { it?.isCollection }.also { it.observeForever { } }

    val isImageType: LiveData<Boolean?> = feedType.map { it?.isImage }.also { it.observeForever { } }

    /**
     * Evaluated once at construction, so later type changes do not update it. For example, a
     * mediaIndex of -1 on an image item gives 0.
     */
    var currentIndex: Int = if (isImageType.value == true) item.displayItem.mediaIndex.coerceAtLeast(0) else 0

    /**
     * Set to true only after a load that produced content.
     */
    val isDetailLoaded: MutableLiveData<Boolean> = MutableLiveData(false)

    var feedList: List<Feed> = emptyList()
        /**
         * Only the asset path assigns this. It holds the page's full list, taken before any
         * collection filtering.
         */
        private set

    val currentDisplayItem: MutableLiveData<FeedDisplayItem> = MutableLiveData(item.displayItem).also { liveData ->
        liveData.observeForever { displayItem ->
            Logger.info(TAG, LogConfig(true)) {
                "displayItem: feedId=${displayItem.feedId}, mediaIndex=${displayItem.mediaIndex}"
            }
            // This also runs once at construction, because the current value is delivered to a new
            // forever-observer. It replaces the default videoStateItem and passes on the group
            // player state when a group exists.
            videoStateItem.value = VideoStateItemDelegate.create(displayItem, groupVideoState?.playerState)
        }
    }

    val createStatus: LiveData<CreateStatus> = currentDisplayItem.map { displayItem ->
        Logger.info(TAG, LogConfig(true)) { "createStatus: feedId=${displayItem.feedId}" }
        // Recomputed for each new display item and observed forever so its value can be read
        // directly.
        createStatusOf(displayItem)
    }.also { it.observeForever { } }

    val mediaList: MutableLiveData<AuthorInfo> = MutableLiveData(
        AuthorInfo(
            FeedListAction.Initial,
            imageDisplayItemsOf(item.displayItem.feed)
                ?.filter { isImageContent(it.feed) }
                ?.map { ImageDetailItemFragment.Item(it) }
                ?: ArrayList<ImageDetailItemFragment.Item>().apply {
                    // This fallback runs only when imageDisplayItemsOf returns null. A non-null
                    // empty list stays empty, and a non-image argument also yields an empty list.
                    if (isImageContent(item.displayItem.feed)) {
                        add(ImageDetailItemFragment.Item(item.displayItem))
                    }
                }
        )
    )

    /**
     * The display-item value is ignored; currentDisplayItem only triggers a recompute. The text
     * comes from the video state's display item and is empty when there is none.
     */
    val label: LiveData<String> = MediatorLiveData("").combine(currentDisplayItem, videoStateItem) { _, state ->
        state?.displayItem?.let { labelOf(it) } ?: ""
    }

    val thumbnailItems: LiveData<List<ImageThumbnailAdapter.Item>> = mediaList.map { data ->
        data.items.filterIsInstance<ImageDetailItemFragment.Item>().map { imageItem ->
            val thumbnail = ImageThumbnailAdapter.Item(imageItem.displayItem)
            // Selection is matched against the fragment argument's feed id, which is fixed at
            // construction, not against the item currently shown.
            thumbnail.selected.value = imageItem.displayItem.feedId == item.displayItem.feedId
            thumbnail
        }
    }

    /**
     * Stays null until fetchItemDetail sets the selected index.
     */
    val scrollPosition: MutableLiveData<ScrollPosition?> = MutableLiveData()

    val thumbnailCount: LiveData<Int> = thumbnailItems.map { it.size }

    /**
     * A null position counts as the first page.
     */
    val scrollIndex: LiveData<Int> = scrollPosition.map { it?.position ?: 0 }

    // Only rebuilds the player item when the media url changes.
    val playerItem: MediatorLiveData<PlayerMedia?> = MediatorLiveData<PlayerMedia?>().apply {
        addSource(currentDisplayItem) { displayItem ->
            val current = value
            // Both sides are compared by media url. A new display item with the same url keeps the
            // current player, so mediaSource, aspectRatio, itemState and buffering keep tracking
            // it.
            if (mediaUrlOf(displayItem) != current?.mediaMeta?.url) {
                val newItem = playerItemOf(displayItem)
                if (newItem != value) {
                    value = newItem
                }
            }
        }
    }

    val mediaSource: LiveData<MediaSource?> = playerItem.map { it?.mediaSource }

    /**
     * Width divided by height, with 1 used for a missing side. For example, 1080 by 1920 gives
     * 0.5625, and missing metadata gives 1.0.
     */
    val aspectRatio: LiveData<Double> = playerItem.map { player ->
        orDefault(player?.mediaMeta?.width, 1) * 1.0 / orDefault(player?.mediaMeta?.height, 1)
    }.also { it.observeForever { } }

    val showBuffering: MutableLiveData<Boolean> = MutableLiveData(false).also { liveData ->
        val showRunnable = Runnable { liveData.value = true }
        var observedPlayer: PlayerMedia? = null
        val bufferingObserver = Observer<Boolean?> { buffering ->
            if (buffering == true) {
                // Show the indicator only if buffering lasts longer than 500 ms.
                mainHandler().postDelayed(showRunnable, 500L)
            } else {
                // Cancels a pending show, so buffering that ends within 500 ms never shows the
                // indicator.
                mainHandler().removeCallbacks(showRunnable)
                liveData.value = false
            }
        }
        // Moves the buffering observer to the new player and detaches it from the old one, so only
        // the shown player drives the indicator. This forever-observer also keeps playerItem
        // active.
        playerItem.observeForever { player ->
            observedPlayer?.isBuffering?.removeObserver(bufferingObserver)
            observedPlayer = player
            player?.isBuffering?.observeForever(bufferingObserver)
        }
    }

    /**
     * Empty for zero or one thumbnail. Otherwise it is 1-based: position 2 of 5 thumbnails gives
     * "3/5", and a null position gives "1/5".
     */
    val indexText: MediatorLiveData<String> = MediatorLiveData("").combine(scrollPosition, thumbnailItems) { position, thumbnails ->
        if (orDefault(thumbnails?.size, 0) <= 1) {
            ""
        } else {
            "${(position?.position ?: 0) + 1}/${thumbnails?.size}"
        }
    }

    val showIndexText: MediatorLiveData<Boolean> = MediatorLiveData(false).combine(indexText, isImageType) { text, isImage ->
        text != null && text.isNotEmpty() && isImage == true
    }

    val tabIndex: MutableLiveData<Int> = MutableLiveData(0)

    /**
     * This is an exact string match on the scene name.
     */
    val isFromAssetsOrFolder: Boolean = item.entranceScene == "assets" || item.entranceScene == "folder"

    /**
     * Starts false for those two scenes and is mutable, so it can be switched later.
     */
    val actionsEnabled: MutableLiveData<Boolean> = MutableLiveData(!isFromAssetsOrFolder)

    val showPrimaryJump: LiveData<Boolean> = currentDisplayItem.map {
        // Hidden in asset and folder scenes, and also whenever the jump url fails isValidUrl.
        !isFromAssetsOrFolder && isValidUrl(it.feed.jumpInfo.primaryJump)
    }

    val showSecondaryJump: LiveData<Boolean> = currentDisplayItem.map {
        !isFromAssetsOrFolder && isValidUrl(it.feed.jumpInfo.secondaryJump)
    }

    override val entranceScene: String? = item.entranceScene

    val showOwnerActions: LiveData<Boolean> = ownVideo.map { it }

    val titleText: LiveData<String> = currentDisplayItem.map { titleOf(it.feed) ?: "" }

    val descriptionText: LiveData<CharSequence> = currentDisplayItem.map {
        val description = descriptionOf(it.feed)
        // An empty description falls back to the string resource, because takeIf turns an empty
        // text into null.
        textOrDefault(
            description.takeIf { text -> text.isNotEmpty() },
            resString(R.string.detail_description_empty)
        )
    }

    val secondaryJumpUrl: LiveData<String> = currentDisplayItem.map { it.feed.jumpInfo.secondaryJump }

    val primaryJumpUrl: LiveData<String> = currentDisplayItem.map { it.feed.jumpInfo.primaryJump }

    val isExpanded: MutableLiveData<Boolean> = MutableLiveData(false)

    val isCollapsed: LiveData<Boolean> = isExpanded.map { !it }

    /**
     * Each tag is paired with the feed id of the shown item.
     */
    override val videoTags: LiveData<List<VideoTagItem>> = currentDisplayItem.map { displayItem ->
        tagsOf(displayItem.feed).map { VideoTagItem(displayItem.feedId, it) }
    }

    /**
     * Observed forever so selectMedia and containsItem can read its value synchronously.
     */
    val imageDisplayItems: LiveData<List<FeedDisplayItem>> = mediaList.map { data ->
        data.items.filterIsInstance<ImageDetailItemFragment.Item>().map { it.displayItem }
    }.also { it.observeForever { } }

    override val title: LiveData<String>
        get() = leftActionDelegate.title

    override val videoState: MutableLiveData<VideoStateItemDelegate>
        get() = leftActionDelegate.videoState

    override val visible: LiveData<Boolean>
        get() = leftActionDelegate.visible

    override val enabled: LiveData<Boolean>
        get() = leftActionDelegate.enabled

    override val loading: LiveData<Boolean>
        get() = leftActionDelegate.loading

    override val imageFlag: LiveData<Boolean>
        get() = leftActionDelegate.imageFlag

    override val imageTemplateFlag: LiveData<Boolean>
        get() = leftActionDelegate.imageTemplateFlag

    override val hiddenFlag: LiveData<Boolean>
        get() = leftActionDelegate.hiddenFlag

    override val subjectReferEnabled: LiveData<Boolean>
        get() = rightActionDelegate.subjectReferEnabled

    override val visibleFlag: LiveData<Boolean>
        get() = rightActionDelegate.visibleFlag

    override val likeLabel: LiveData<LiveData<String>>
        get() = rightActionDelegate.likeLabel

    override val editableState: LiveData<LiveData<Boolean>>
        get() = rightActionDelegate.editableState

    override val draftFlags: LiveData<LiveData<Boolean>>
        get() = rightActionDelegate.draftFlags

    override val ownVideoLive: LiveData<Boolean>
        get() = rightActionDelegate.ownVideoLive

    /**
     * The list of images is served as the contract's feed items.
     */
    override val feedItems: LiveData<List<FeedDisplayItem>>
        get() = imageDisplayItems

    /**
     * Removes the image item with the given id from the media list.
     * Returns false if no item would remain.
     */
    fun removeImageItem(videoID: String): Boolean {
        // The index is taken over all items, while the remaining list keeps image items only; ids
        // are compared through toString.
        val index = mediaList.value?.items?.indexOfFirst { it.id.toString() == videoID }
        if (index != null && index != -1) {
            val remaining = mediaList.value?.items
                ?.filterIsInstance<ImageDetailItemFragment.Item>()
                ?.filter { it.id.toString() != videoID }
                ?: ArrayList()
            // Removing the last item is refused and the list is left unchanged.
            if (remaining.isEmpty()) {
                return false
            }
            // For example, items a, b and c with b removed give index 1, remaining a and c, and
            // Append(1). An id that is not found changes nothing and still returns true.
            mediaList.value = AuthorInfo(FeedListAction.Append(index), remaining)
        }
        return true
    }

    fun fetchItemDetail() {
        viewModelScope.launch {
            // An empty state is shown while loading only when neither the argument nor the shown
            // item is image content; image items keep their content on screen.
            if (!isImageContent(item.displayItem.feed)) {
                val shownFeed = currentDisplayItem.value?.feed
                if (shownFeed == null || !isImageContent(shownFeed)) {
                    pageState.value = EmptyState()
                }
            }
            // Only the "assets" scene uses the asset endpoint; every other scene, including
            // "folder", fetches the feed detail.
            val result: ApiResponse<*>? = if (entranceScene != "assets") {
                // The request runs on the IO dispatcher, and the results are written back in
                // viewModelScope's context.
                val feedResult = withContext(ioDispatcher()) {
                    FeedRepository.fetchFeedDetail(item.displayItem.feedId, item.entranceScene)
                }
                if (isSuccess(feedResult) && dataOf(feedResult).feed != null) {
                    val feed = dataOf(feedResult).feed!!
                    val displayItem = displayItemOf(feed)
                    val mediaInfos = feed.extInfo.imageTemplateMetaInfo?.mediaList ?: emptyList()
                    // A template with more than one media entry becomes one display item per
                    // index. groupVideoState is set before currentDisplayItem so the observer that
                    // rebuilds videoStateItem picks up the group player state.
                    if (displayItem.feedType == FeedType.ImageTemplateFeed && mediaInfos.size > 1) {
                        groupVideoState = VideoStateItemDelegate.create(displayItem)
                        val displayItems = mediaInfos.mapIndexed { index, _ -> imageDisplayItemOf(feed, index) }
                        mediaList.value = AuthorInfo(FeedListAction.Initial, displayItems.map { ImageDetailItemFragment.Item(it) })
                        currentDisplayItem.value = displayItems.first()
                        // A freshly loaded group always starts at its first image.
                        scrollPosition.value = ScrollPosition(0)
                    } else {
                        // Non-image results keep the existing mediaList and only replace the shown
                        // item.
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
                        pageState.value = ErrorState(onRetry = { fetchItemDetail() })
                    }
                }
                feedResult
            } else {
                val assetResult = withContext(ioDispatcher()) {
                    FeedRepository.fetchAssetDetail(assetRequestOf(item.displayItem), item.folderId)
                }
                if (isSuccess(assetResult) && dataOf(assetResult).page != null) {
                    feedList = dataOf(assetResult).page?.feedList ?: emptyList()
                    // For a collection, the page is narrowed to the feeds whose id matches the
                    // argument. For example, a page of four feeds with one match keeps one.
                    val page = if (FeedType.fromValue(dataOf(assetResult).page?.feedType ?: item.displayItem.feed.feedTypeValue).isCollection) {
                        val feedId = item.displayItem.feedId
                        dataOf(assetResult).page?.let { source ->
                            source.copy(feedList = source.feedList.filter { feedIdOf(it) == feedId })
                        }
                    } else {
                        dataOf(assetResult).page
                    }
                    val feeds = page?.feedList ?: emptyList()
                    if (feeds.isNotEmpty()) {
                        val typeValue = page?.feedType ?: item.displayItem.feed.feedTypeValue
                        // A type value with no matching entry is treated as NotSupported.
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
                        // If no item matches the argument's feed id, -1 is raised to 0 and the
                        // first item is selected.
                        val selectedIndex = displayItems.indexOfFirst { it.feedId == item.displayItem.feedId }.coerceAtLeast(0)
                        mediaList.value = AuthorInfo(FeedListAction.Initial, displayItems.map { ImageDetailItemFragment.Item(it) })
                        scrollPosition.value = ScrollPosition(selectedIndex)
                        val selected = displayItems.getOrNull(selectedIndex) ?: displayItems.first()
                        // When this assignment triggers the rebuild, groupVideoState still holds
                        // its previous value.
                        currentDisplayItem.value = selected
                        groupVideoState = if (displayItems.size > 1) VideoStateItemDelegate.create(selected) else null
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
            // Checked for both endpoints. A deleted work posts an event keyed by the argument's
            // feed id and marks this item removed.
            if (result?.error?.code == ErrorCode.VIDEO_DELETED.code) {
                EventBus.getDefault().post(FeedDeletedEvent(item.displayItem.feedId))
                isRemoved.value = true
            }
        }
    }

    /* ---- What the page and its layout read, under their names. ---- */

    val args: DetailItemFragment.Item get() = item
    val requestScene: String? get() = entranceScene
    /**
     * Built from the argument's media key, so it does not change when a different image of the
     * group is shown.
     */
    val itemKey: String get() = item.displayItem.mediaKey
    val displayItem: MutableLiveData<FeedDisplayItem> get() = currentDisplayItem
    val isPersonal: MediatorLiveData<Boolean> get() = ownVideo
    val isMine: MediatorLiveData<Boolean> get() = ownVideo
    val isDisplayReady: MutableLiveData<Boolean> get() = isDetailLoaded
    val templateItems: LiveData<List<FeedDisplayItem>> get() = imageDisplayItems
    val templateIndex: LiveData<Int> get() = scrollIndex
    val imageIndex: MutableLiveData<ScrollPosition?> get() = scrollPosition

    /**
     * Converted for each new display item and kept active so its value can be read directly.
     */
    val mediaInfo: LiveData<MediaInfo> = currentDisplayItem.map { it.toMediaInfo() }.also { it.observeForever { } }

    /** True while this item's page is the one on screen. */
    val isPageSelected: MutableLiveData<Boolean> = MutableLiveData(false)

    val isSeeking: MutableLiveData<Boolean> = MutableLiveData(false)

    /** Set once the server reports the work deleted. */
    val isRemoved: MutableLiveData<Boolean> = MutableLiveData(false)

    /** The shown item's playback, rebuilt with each new player item. */
    val itemState: MediatorLiveData<ItemState?> = MediatorLiveData<ItemState?>().apply {
        // A new ItemState is created for each player item, and the value is null when there is no
        // player.
        addSource(playerItem) { value = it?.let { player -> ItemState(player) } }
    }

    val playContext: MediatorLiveData<PlayContext?> = MediatorLiveData<PlayContext?>().apply {
        // Keyed by itemKey, so every image of a group gets the same context key.
        addSource(itemState) { value = it?.let { PlayContext(itemKey) } }
    }

    /** The creation progress of the shown item. */
    val createState: MutableLiveData<VideoStateItem> = MutableLiveData(VideoStateItem.create(item.displayItem, null))

    val currentCreateState: VideoStateItem? get() = createState.value

    /**
     * True only while a progress value exists and is not finished; a null progress gives false.
     * The switchMap follows each new create state.
     */
    val isCreateMode: LiveData<Boolean> = createState.switchMap { state -> state.progress.map { it?.isFinished == false } }.also { it.observeForever { } }

    class ImagePage(val feedItem: FeedDisplayItem, val url: String)

    /**
     * A missing image url becomes an empty string.
     */
    val imagePages: LiveData<List<ImagePage>> = imageDisplayItems.map { items ->
        items.map { ImagePage(it, it.imageUrl().orEmpty()) }
    }.also { it.observeForever { } }

    /** Shows the image of [mediaKey] among this item's images. */
    fun selectMedia(mediaKey: String) {
        // Unknown keys are ignored.
        val selected = imageDisplayItems.value?.firstOrNull { it.mediaKey == mediaKey } ?: return
        // Re-selecting the shown key writes nothing. Any other key rebuilds videoStateItem and may
        // swap the player if its url differs.
        if (currentDisplayItem.value?.mediaKey != mediaKey) currentDisplayItem.value = selected
    }

    fun clearCreateStatus() {
        // Resets to a fresh state from the shown item, or from the argument before any item has
        // been set.
        createState.value = VideoStateItem.create(currentDisplayItem.value ?: item.displayItem, null)
    }

    fun containsItem(id: String): Boolean = imageDisplayItems.value?.any { it.id == id } == true

    /**
     * Reads the raw description, so it is false even when descriptionText shows the placeholder.
     */
    fun showDescription(): Boolean = descriptionOf((currentDisplayItem.value ?: item.displayItem).feed).isNotEmpty()

    /**
     * These values are set once here and no code in this class updates them.
     */
    val spacerHeight: Int? = 0
    val avatarUrl: LiveData<String> = MutableLiveData("")
    val avatarVisible: LiveData<Boolean> = MutableLiveData(false)
    val timeText: MediatorLiveData<String> get() = indexText
    val timeVisible: MediatorLiveData<Boolean> get() = showIndexText
    val tagText: LiveData<String> get() = label
    val tagVisible: LiveData<Boolean> = label.map { it.isNotEmpty() }
    val coverUrl: LiveData<String> = currentDisplayItem.map { it.coverUrl().orEmpty() }
    val collectVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    val pageCount: LiveData<Int> get() = thumbnailCount
    val currentPage: LiveData<Int> get() = scrollIndex
    val progressVisible: MutableLiveData<Boolean> get() = showBuffering
    val likeCountText: LiveData<LiveData<String>> get() = likeLabel
    val likeVisible: LiveData<Boolean> get() = visibleFlag
    val imageMode: LiveData<Boolean?> get() = isImageType
    /**
     * True for video and for an unknown type, and false only when the item is known to be an
     * image.
     */
    val playerVisible: LiveData<Boolean> = isImageType.map { it != true }
    val caption: LiveData<String> get() = titleText
    val spannedText: LiveData<CharSequence> get() = descriptionText
    val infoPanelVisible: LiveData<Boolean> get() = isCollapsed
    val pages: MutableLiveData<AuthorInfo> get() = mediaList
    val topOffset: MutableLiveData<Int> = MutableLiveData(0)

    /** The like area shows for every item, and takes taps unless actions are off here. */
    val actionVisible: LiveData<LiveData<Boolean>> = MutableLiveData(visibleFlag)
    val actionEnabled: LiveData<LiveData<Boolean>> = MutableLiveData(actionsEnabled)

    /**
     * modelClass is ignored, so the cast only holds when this view model is the class requested.
     */
    class Factory(val item: DetailItemFragment.Item) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = DetailItemViewModel(item) as T
    }
}
