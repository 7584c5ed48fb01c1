/*
 * Backs a detail pager that opens on the single item from DetailArgs and grows the list by loading
 * neighbours before and after it. loadPage picks a loader by detailArgs.source: "assets" and
 * "folder" page with string cursors (preCursor/nextCursor), while "featured", "post" and "like"
 * page from the boundary ids preItemId/nextItemId, which onPageLoaded refreshes after each load.
 * Loaded items pass through filterNewItems and then into replaceData, appendData or updateResult.
 * Each of these rebuilds feedListState and recomputes scrollPositionState so the item matching
 * currentVideoId stays in view. removeFeed and updateCursors change the same paging state from
 * outside a load.
 */
package app.detail.list

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dispatchers.AppDispatchers
import model.FeedListResponse
import app.feed.FeedMapper
import listitem.ClickableItem
import app.list.AuthorInfo
import app.list.BaseViewModel
import app.list.FeedListAction
import app.loadstate.LoadBeforeState
import app.loadstate.LoadResult
import app.loadstate.LoadType
import api.ApiError
import api.ApiResponse
import app.scroll.ScrollPosition
import com.google.gson.reflect.TypeToken
import com.pelneren.moss.business.detail.api.DetailArgs
import com.pelneren.moss.business.detail.impl.ui.item.DetailItemFragment
import com.pelneren.moss.common.bean.video.Feed
import com.pelneren.moss.common.bean.video.FeedType
import com.pelneren.moss.common.bean.video.getLikeCount
import com.pelneren.moss.common.bean.video.getMediaType
import com.pelneren.moss.common.bean.video.getModelName
import com.pelneren.moss.common.bean.video.isTypeInGroupC
import com.pelneren.moss.common.bean.video.cursor
import json.JsonUtils
import network.NetworkManager
import kotlinx.coroutines.withContext

/**
 * 详情页的VM
 */
class DetailListViewModel(
    val detailArgs: DetailArgs
) : BaseViewModel() {

    /**
     * Both paging flags start true only when the opening feed passes isTypeInGroupC; otherwise
     * both directions start closed.
     */
    override var hasPrevious: MutableLiveData<Boolean> = MutableLiveData(detailArgs.item.feed.isTypeInGroupC())

    override var hasNext: MutableLiveData<Boolean> = MutableLiveData(detailArgs.item.feed.isTypeInGroupC())
    /**
     * Boundary ids used only by the id-paged sources ("featured", "post", "like"); the cursor
     * sources leave them at the opening id.
     */
    private var preItemId = ""
    private var nextItemId = ""

    /**
     * 向前翻页的cursor
     */
    private var preCursor = ""

    /**
     * 向后翻页的cursor
     */
    private var nextCursor = ""

    /**
     * 单个图集 禁用加载更多
     */
    private val isAssetsSingleFeed =
        detailArgs.source == "assets" && (detailArgs.item.type == FeedType.ImageFeed || detailArgs.item.feed.getMediaType() == 0)
    /**
     * False only for a single-image "assets" item; updateCursors is the one place in this class
     * that turns it back on.
     */
    val loadMoreEnabled = MutableLiveData(!isAssetsSingleFeed)

    /**
     * Runs after the property initializers above it, so both cursors exist. Both cursors start
     * from the same seed "<id>_<likeCount>", e.g. item 42 with 7 likes gives "42_7".
     * Server-derived cursors later use the "<time>_<id>" form instead.
     */
    init {
        preItemId = detailArgs.item.id
        nextItemId = detailArgs.item.id
        preCursor = "${detailArgs.item.id}_${detailArgs.item.feed.getLikeCount()}"
        nextCursor = preCursor
    }

    /**
     * Seeded with a one-item list holding the opening item, so observers get data before any load.
     * A null folderId is stored as "".
     */
    val feedListState = MutableLiveData(
        AuthorInfo(  // 初始值不为null, 不需要先设置, 再刷新
            FeedListAction.Initial,
            mutableListOf(
                DetailItemFragment.Item(
                    detailArgs.item,
                    detailArgs.source,
                    detailArgs.bookmarked,
                    detailArgs.folderId ?: ""
                )
            )
        )
    )

    /**
     * Must parse as a Long, because every scroll-position lookup compares it with item ids through
     * toLong().
     */
    var currentVideoId: String = detailArgs.item.id

    /**
     * Position 0 matches the single item in the initial list.
     */
    val scrollPositionState = MutableLiveData(
        ScrollPosition(
            0
        )
    )

    /**
     * Replaces the whole list and scrolls to the current video. If that id is not in the new list,
     * indexOfFirst posts -1.
     */
    override fun replaceData(data: List<ClickableItem>) {
        feedListState.value = AuthorInfo(
            FeedListAction.Initial,
            data.toMutableList()
        )
        scrollPositionState.value =
            ScrollPosition(
                data.indexOfFirst { it.id == currentVideoId.toLong() }
            )
    }

    /**
     * New items go after the existing ones, so the current item's index does not change. The ?: 0
     * only applies when the state is null, which cannot happen right after the assignment, so a
     * missing id still posts -1.
     */
    override fun appendData(result: List<ClickableItem>) {
        val currentData = feedListState.value?.list ?: emptyList()
        feedListState.value = AuthorInfo(
            FeedListAction.Replace(result.size),
            currentData + result, // 将新数据追加到现有数据后
        )
        scrollPositionState.value = ScrollPosition(
            feedListState.value?.list?.indexOfFirst { it.id == currentVideoId.toLong() }
                ?: 0
        )
    }

    /**
     * Removes duplicates within the batch, keeping the first of each, and then drops ids already
     * on screen. Example: batch ids [5, 5, 6] against shown [6] gives [5].
     */
    override fun filterNewItems(data: List<ClickableItem>): List<ClickableItem> {
        return data.distinctBy { it.id }.filter { item -> (feedListState.value?.list ?: emptyList()).none { it.id == item.id } }
    }

    /**
     * For id-paged sources, a before-load records the first loaded item's id and any other load
     * records the last one. If the batch has no DetailItemFragment.Item, the boundary becomes "".
     */
    override fun onPageLoaded(loadResult: LoadResult?, result: List<ClickableItem>, loadType: LoadType) {
        super.onPageLoaded(loadResult, result, loadType)
        if (detailArgs.source != "assets" && detailArgs.source != "folder") {
            if (loadType is LoadBeforeState) {
                preItemId =
                    (result.filterIsInstance<DetailItemFragment.Item>().firstOrNull()?.displayItem?.id
                        ?: "")
            } else {
                nextItemId =
                    (result.filterIsInstance<DetailItemFragment.Item>().lastOrNull()?.displayItem?.id
                        ?: "")
            }

        }
    }

    /**
     * Prepending shifts the current item right by the batch size. Example: current item at 0 with
     * 3 new items gives position 3.
     */
    override fun updateResult(result: List<ClickableItem>) {
        val currentData = feedListState.value?.list ?: emptyList()
        feedListState.value = AuthorInfo(
            FeedListAction.Prepend(result.size),
            result + currentData, // 将新数据插入到现有数据之前
        )
        scrollPositionState.value =
            ScrollPosition(
                feedListState.value?.list?.indexOfFirst { it.id == currentVideoId.toLong() }
                    ?: 0
            )
    }

    /**
     * Deduplication runs on the default dispatcher so the comparison against the full list stays
     * off the main thread.
     */
    override suspend fun loadInBackground(loadResult: LoadResult, loadType: LoadType): List<ClickableItem> {
        return withContext(AppDispatchers.default) { filterNewItems(loadResult.result) }
    }

    override suspend fun loadPage(loadType: LoadType, ignoreInsert: Boolean, bundle: Bundle?): LoadResult {
        // The "pre"/"next" string is the direction value sent with every source's request.
        val type = when (loadType) {
            is LoadBeforeState -> "pre"  // 加载前面的数据
            else -> "next"  // 加载后面的数据
        }
        // Any other source returns only the opening item and reports no previous page.
        return when (detailArgs.source) {  //该页面所有逻辑都由source判断
            "assets" -> loadAssetsBatchData(loadType, type) //自己的图集(单图集，多图集)
            "featured" -> loadFeaturedFeedData(loadType, type) //精选
            "post" -> loadMyPostData(loadType, type) //我的发布
            "like" -> loadMyLikeData(loadType, type) //我赞过的
            "folder" -> loadFolderFeedData(loadType, type) //收藏夹作品
            else -> LoadResult(success = true, hasPrevious = false, result = mutableListOf(DetailItemFragment.Item(detailArgs.item, detailArgs.source)))
        }
    }

    /**
     * Maps the folder's feedType filter to request types: 2 gives images, 3 gives videos, and 4
     * gives both template kinds. Null or any other value requests all four.
     */
    private fun feedTypesFor(feedType: Int?): List<Int> = when (feedType) {
        2 -> listOf(FeedType.ImageFeed.value)
        3 -> listOf(FeedType.VideoFeed.value)
        4 -> listOf(FeedType.TemplateFeed.value, FeedType.ImageTemplateFeed.value)
        else -> listOf(
            FeedType.VideoFeed.value, FeedType.ImageFeed.value, FeedType.TemplateFeed.value, FeedType.ImageTemplateFeed.value
        )
    }

    /**
     * Cursor-paged load for the user's own asset sets. The cursor is chosen by direction and
     * advanced only after a successful, non-empty response.
     */
    private suspend fun loadAssetsBatchData(loadType: LoadType, queryType: String): LoadResult {
        val cursor = when (loadType) {
            is LoadBeforeState -> preCursor  // 加载前面的数据
            else -> nextCursor  // 加载后面的数据
        }
        val resp = withContext(AppDispatchers.io) { with(LoadAssetsBatchDataRequest(cursor, queryType, this@DetailListViewModel)) { load() } }
        // Pages of a type with isMultiple and more than one feed are split into one page per feed.
        // Example: a 3-feed page becomes three 1-feed pages.
        val newPages = resp?.data?.pages?.flatMap { page ->
            val feedType = FeedType.values().find { it.value == page.type }
            if (feedType?.isMultiple == true && page.feeds.size > 1) {
                page.feeds.map { page.copy(feeds = listOf(it)) }
            } else {
                listOf(page)
            }
        }
        // Before-loads take the first feed of the first page and other loads take the last feed of
        // the last page, formatted "<time>_<id>". On failure or empty data the old cursor stays,
        // so the next request repeats it.
        if (resp?.isSuccess == true && !newPages.isNullOrEmpty()) {
            if (loadType is LoadBeforeState) {
                preCursor = newPages.firstOrNull()?.feeds?.firstOrNull()?.let { "${it.cursor.time}_${it.cursor.id}" } ?: preCursor
            } else {
                nextCursor = newPages.lastOrNull()?.feeds?.lastOrNull()?.let { "${it.cursor.time}_${it.cursor.id}" } ?: nextCursor
            }
        }
        return if (resp?.isSuccess == true) {
            // 按feed类型切分page
            LoadResult(true, resp?.data?.hasPrevious == true, resp?.data?.hasNext == true, newPages?.flatMap {
                // An ImageFeed page maps to one item with its feeds reversed. Pages of other
                // isMultiple types map each feed to its own item. All remaining pages map to one
                // item each.
                when (FeedType.values().find { type -> type.value == it.type }) {
                    FeedType.ImageFeed -> {
                        listOf(FeedMapper.mapPage(it.copy(feeds = it.feeds.reversed())))
                    }

                    else -> {
                        if (FeedType.values().find { type -> type.value == it.type }?.isMultiple == true) {
                            it.feeds.map { feed ->
                                FeedMapper.mapFeed(feed)
                            }
                        } else {
                            listOf(FeedMapper.mapPage(it))
                        }
                    }
                }
            }?: emptyList())
        } else {
            // A failed load keeps the current hasPrevious/hasNext values and returns no items, so
            // one error does not close paging in either direction.
            LoadResult(false, hasPrevious.value==true, hasNext.value==true, mutableListOf())
        }
    }

    private suspend fun loadFeaturedFeedData(loadType: LoadType, queryType: String): LoadResult {
        val currentID = when (loadType) {
            is LoadBeforeState -> preItemId  // 加载前面的数据
            else -> nextItemId  // 加载后面的数据
        }
        // Id-paged load: sends the boundary id for the chosen direction; the id itself is updated
        // later in onPageLoaded.
        val resp = withContext(AppDispatchers.io) { with(LoadFeaturedFeedRequest(currentID, queryType, this@DetailListViewModel)) { load() } }

        return if (resp?.isSuccess == true) {
            LoadResult(
                success = true,
                hasPrevious = resp?.data?.hasPrevious == true,
                hasNext = resp?.data?.hasNext == true,
                result = resp?.data?.feeds?.map {
                    FeedMapper.mapFeed(it)
                } ?: emptyList()
            )
        } else {
            LoadResult(false, hasPrevious.value==true, hasNext.value==true, mutableListOf())
        }
    }

    private suspend fun loadFolderFeedData(loadType: LoadType, queryType: String): LoadResult {
        val cursor = when (loadType) {
            is LoadBeforeState -> preCursor  // 加载前面的数据
            else -> nextCursor  // 加载后面的数据
        }
        // The request is built and executed synchronously inside the IO context, asking for up to
        // 20 items per page.
        val resp = withContext(AppDispatchers.io) {
            try {
                val body = JsonUtils.jsonObjectOf(
                    "folderID" to (detailArgs.folderId ?: ""),
                    "cursor" to cursor,
                    "limit" to 20,
                    "type" to queryType,
                    "isBookmarked" to detailArgs.bookmarked,
                    "feedTypes" to feedTypesFor(detailArgs.feedType),
                    "isOnlyPing" to false,
                    "sortType" to 4
                )
                val call = NetworkManager.httpInterface.postJson(
                    "/api/feed/folder/creation",
                    emptyMap(),
                    body,
                    emptyMap(),
                    null
                )
                val rawResponse = call.execute()
                // Falls back to the error body text, so a server error payload still decodes into
                // ApiResponse and reports failure through isSuccess.
                val rawJson = rawResponse.body() ?: rawResponse.errorBody()?.string()
                val fullType = object : TypeToken<ApiResponse<FeedListResponse>>() {}.type
                val wrapped = NetworkManager.gson.fromJson<ApiResponse<FeedListResponse>>(rawJson, fullType)
                // Failed responses are only logged here; the failure still reaches the caller
                // through the returned object.
                if (!wrapped.isSuccess) {
                    NetworkManager.apiLogger.d("/api/feed/folder/creation", wrapped.error?.message.orEmpty(), null)
                }
                wrapped
            } catch (cause: Exception) {
                cause.printStackTrace()
                NetworkManager.logException(cause, "/api/feed/folder/creation", null)
                ApiResponse<FeedListResponse>(
                    error = ApiError(code = -9528), response = null
                ).also { it.setException(cause) }
            }
        }

        // Same cursor rule as the assets loader, but read directly from the feed list rather than
        // from pages.
        if (resp?.isSuccess == true && !resp?.data?.feeds.isNullOrEmpty()) {
            if (loadType is LoadBeforeState) {
                preCursor = resp?.data?.feeds?.firstOrNull()?.let { "${it.cursor.time}_${it.cursor.id}" } ?: preCursor
            } else {
                nextCursor = resp?.data?.feeds?.lastOrNull()?.let { "${it.cursor.time}_${it.cursor.id}" } ?: nextCursor
            }
        }
        return if (resp?.isSuccess == true) {
            LoadResult(
                success = true,
                hasPrevious = resp?.data?.hasPrevious == true,
                hasNext = resp?.data?.hasNext == true,
                result = resp?.data?.feeds?.map {
                    FeedMapper.mapFeed(it)
                } ?: emptyList()
            )
        } else {
            LoadResult(false, hasPrevious.value==true, hasNext.value==true, mutableListOf())
        }
    }

    private suspend fun loadMyLikeData(loadType: LoadType, queryType: String): LoadResult {
        val currentID = when (loadType) {
            is LoadBeforeState -> preItemId  // 加载前面的数据
            else -> nextItemId  // 加载后面的数据
        }
        // Unlike the featured request, this request takes no view-model reference.
        val resp = withContext(AppDispatchers.io) { with(LoadMyLikeRequest(queryType, currentID)) { load() } }
        return if (resp?.isSuccess == true) {
            LoadResult(
                success = true,
                hasPrevious = resp?.data?.hasPrevious == true,
                hasNext = resp?.data?.hasNext == true,
                result = resp?.data?.feeds?.map {
                    FeedMapper.mapFeed(it)
                } ?: emptyList()
            )
        } else {
            LoadResult(false, hasPrevious.value==true, hasNext.value==true, mutableListOf())
        }
    }

    private suspend fun loadMyPostData(loadType: LoadType, queryType: String): LoadResult {
        val currentID = when (loadType) {
            is LoadBeforeState -> preItemId  // 加载前面的数据
            else -> nextItemId  // 加载后面的数据
        }
        val resp = withContext(AppDispatchers.io) { with(LoadMyPostRequest(queryType, currentID)) { load() } }

        return if (resp?.isSuccess == true) {
            LoadResult(
                success = true,
                hasPrevious = resp?.data?.hasPrevious == true,
                hasNext = resp?.data?.hasNext == true,
                result = resp?.data?.feeds?.map {
                    FeedMapper.mapFeed(it)
                } ?: emptyList()
            )
        } else {
            LoadResult(false, hasPrevious.value==true, hasNext.value==true, mutableListOf())
        }
    }

    // 更新cursor
    fun updateCursors(feeds: List<Feed>) {
        val preFeed = feeds.firstOrNull()
        val nextFeed = feeds.lastOrNull()
        preCursor = preFeed?.let { "${it.getModelName()}_${it.getLikeCount()}" } ?: preCursor
        nextCursor = nextFeed?.let { "${it.getModelName()}_${it.getLikeCount()}" } ?: nextCursor
        hasPrevious.value = true
        hasNext.value = true
        loadMoreEnabled.value = true
    }

    /**
     * Returns the list without the removed item. When the id is not numeric or not present, it
     * returns an unchanged copy and posts nothing.
     */
    fun removeFeed(videoId: String): MutableList<ClickableItem> {
        val currentData = feedListState.value?.list ?: emptyList()

        val videoIdLong = videoId.toLongOrNull()
        val index =
            currentData.indexOfFirst { it.id == videoIdLong }
        val mutableList = currentData.toMutableList()
        if (index != -1) {
            mutableList.removeAt(index)
        }
        // Removing the only remaining item returns an empty list but leaves feedListState as it
        // was.
        if (mutableList.isNotEmpty() && index != -1) {
            feedListState.value =
                AuthorInfo(
                    FeedListAction.Append(index),
                    mutableList
                )
            // For id-paged sources, removing a boundary item moves that boundary to the new first
            // or last item. The list is known to be non-empty here, so the id is never the text
            // "null".
            if (detailArgs.source != "assets" && detailArgs.source != "folder") {
                if (videoId == preItemId) {
                    // 如果是第一个项目被移除，更新preItemId为移除项的下一个
                    preItemId = mutableList.firstOrNull()?.id.toString()
                } else if (videoId == nextItemId) {
                    // 如果是最后一个项目被移除，更新nextItemId为移除项的前一个
                    nextItemId = mutableList.lastOrNull()?.id.toString()
                }
            } else {
                // For cursor sources, both cursors are reseeded from the remaining end items in
                // the "<id>_<likeCount>" seed form.
                val list = mutableList.filterIsInstance<DetailItemFragment.Item>()
                list.firstOrNull()?.displayItem?.let {
                    preCursor = "${it.id}_${it.feed.getLikeCount()}"
                }
                list.lastOrNull()?.displayItem?.let {
                    nextCursor = "${it.id}_${it.feed.getLikeCount()}"
                }
            }
        }
        return mutableList
    }

    class ViewModelFactory(private val detailArgs: DetailArgs) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Ignores modelClass and always builds a DetailListViewModel, so it is only usable
            // when that class is requested.
            return DetailListViewModel(detailArgs) as T
        }
    }
}
