/*
 * Pages media for a selection grid from one of two sources, the user's creations or uploads,
 * chosen by sourceType, and turns each page into selectable grid rows. loadPage resets both
 * cursors when the load type is NotLoadingState and then hands off to the loader for the current
 * source. Each loader calls UgcRepository and advances that source's cursor from the last item
 * returned. mapItems then wraps each raw MediaInfo or Feed as an AssetItem, drops items that do
 * not match fileType, and reads the selected, index and disabled state from selection.
 */
package select.asset

import android.os.Bundle
import app.creator.ugc.UgcRepository
import base.EmptyState
import listitem.ClickableItem
import app.loadstate.LoadResult
import app.loadstate.LoadType
import app.loadstate.NotLoadingState
import app.media.AssetAdapter
import app.media.upload.MediaInfo
import app.media.upload.UploadListRequest
import app.net.getData
import app.paging.BaseSelectGridViewModel
import app.paging.SelectPanelContract
import app.state.setLoadState
import com.pelneren.moss.business.creator.api.bean.SelectMediaPanelParam
import com.pelneren.moss.common.bean.video.Feed
import com.pelneren.moss.common.bean.video.FeedType

class AssetGridViewModel(private val param: SelectMediaPanelParam) : BaseSelectGridViewModel() {
    var hasMore: Boolean = false
    var selection: SelectPanelContract? = null
    private var uploadCursor: String? = null
    var sourceType = AssetSource.SourceType.UPLOADS
    var fileType = AssetFilter.ALL
    /**
     * Feed type codes for creations that param allows: image and image-template feeds when images
     * may be chosen, and video feeds when videos may be. It is null when neither count is
     * positive; for example, an image count of 0 and a video count of 2 give only the video code.
     */
    private val creationFeedTypes: List<Int>?
        get() {
            val feedTypes = mutableListOf<Int>()
            if (param.imageConfig.count > 0) {
                feedTypes.add(FeedType.ImageFeed.value)
                feedTypes.add(FeedType.ImageTemplateFeed.value)
            }
            if (param.videoConfig.count > 0) {
                feedTypes.add(FeedType.VideoFeed.value)
            }
            return feedTypes.takeIf { it.isNotEmpty() }
        }
    // Upload file types: 1 image, 0 video, 2 audio
    private val uploadFeedTypes: List<Int>?
        get() {
            val feedTypes = mutableListOf<Int>()
            if (param.imageConfig.count > 0) {
                feedTypes.add(1)
            }
            if (param.videoConfig.count > 0) {
                feedTypes.add(0)
            }
            if (param.audioConfig.count > 0) {
                feedTypes.add(2)
            }
            // With images and audio allowed and a video count of 0 this gives [1, 2]; when no
            // media is allowed it gives null rather than an empty list.
            return feedTypes.takeIf { it.isNotEmpty() }
        }

    private var creationCursor = ""

    override suspend fun mapItems(result: LoadResult, loadType: LoadType): List<ClickableItem> {
        return result.items.mapNotNull {
            // Results that are neither MediaInfo nor Feed are dropped instead of failing the page.
            val item = when (it) {
                is MediaInfo -> toAssetItemFromUpload(it)
                is Feed -> toAssetItem(it)
                else -> null
            } ?: return@mapNotNull null

            val expectedFilterType = fileType

            // When not showing all, check the item type
            if (expectedFilterType != AssetFilter.ALL && item.fileType != expectedFilterType) {
                return@mapNotNull null
            }

            val selectItem = selection
            val itemId = item.id

            // Without a selection contract every item is unselected, enabled and at index 0;
            // disabled is the inverse of isSelectable.
            AssetAdapter.AssetItem(
                assetItem = item,
                selected = selectItem?.isSelected(itemId) ?: false,
                index = selectItem?.selectedIndex(itemId) ?: 0,
                disabled = selectItem?.isSelectable(itemId)?.not() ?: false
            )
        }
    }

    private suspend fun loadCreationFeeds(): LoadResult {
        // SOUND and any other unlisted filter give a null type list, and ALL defers to
        // creationFeedTypes, which can also be null.
        val typeList = when (fileType) {
            AssetFilter.VIDEO -> listOf(FeedType.VideoFeed.value)
            AssetFilter.IMAGE -> listOf(FeedType.ImageFeed.value, FeedType.ImageTemplateFeed.value)
            AssetFilter.ALL -> creationFeedTypes
            else -> null
        }
        // hasMore is sent as true or as null, never as false.
        val resp = UgcRepository.loadCreations(
            creationCursor,
            PAGE_SIZE,
            if (hasMore) true else null,
            typeList,
        )
        // A failed response leaves creationCursor unchanged, so the next request asks for the same
        // page again.
        if (!resp.isSuccess) {
            return LoadResult(false)
        }
        val feeds = resp.getData().feeds.orEmpty()
        if (feeds.lastOrNull() != null) {
            // Create time 1700 and id 42 give "1700_42"; an empty page keeps the previous
            // cursor.
            creationCursor = "${feeds.last().statInfo.createTime}_${feeds.last().baseInfo.id}"
        }
        return LoadResult(
            true,
            resp.getData().hasMore,
            items = feeds,
        )
    }

    override suspend fun loadPage(loadType: LoadType, isRefresh: Boolean, bundle: Bundle?): LoadResult {
        // NotLoadingState starts over: the grid shows the empty state and both cursors go back to
        // their initial values, so the next request begins at the first page.
        if (loadType is NotLoadingState) {
            stateHost.setLoadState(
                EmptyState()
            )
            uploadCursor = null
            creationCursor = ""
        }

        return when (sourceType) {
            AssetSource.SourceType.CREATION -> loadCreationFeeds()
            AssetSource.SourceType.UPLOADS -> loadUploadFiles()
        }
    }

    private suspend fun loadUploadFiles(): LoadResult {
        val resp = UgcRepository.loadUploads(
            UploadListRequest(
                cursor = uploadCursor,
                pageSize = PAGE_SIZE,
                fileTypes = uploadFeedTypes,
                hasMore = if (hasMore) true else null,
            )
        )
        if (!resp.isSuccess) {
            return LoadResult(false)
        }
        val response = resp.getData()
        val mediaInfo = response.items

        if (mediaInfo?.lastOrNull() != null) {
            // The next upload page continues after the last item's id; an empty or null list keeps
            // the previous cursor.
            uploadCursor = mediaInfo.last().id
        }

        return LoadResult(
            true,
            response.hasMore,
            items = mediaInfo.orEmpty(),
        )
    }

    private fun toAssetItem(feed: Feed): AssetItem {
        // Every feed type other than video, including image templates, is treated as an image.
        val fileType = if (feed.type == FeedType.VideoFeed.value) {
            AssetFilter.VIDEO
        } else {
            AssetFilter.IMAGE
        }
        return AssetItem(feed = feed, fileType = fileType)
    }

    private fun toAssetItemFromUpload(file: MediaInfo): AssetItem {
        // Media type codes use the same mapping as uploadFeedTypes, and unknown codes fall back to
        // IMAGE.
        val fileType = when (file.mediaType) {
            0 -> AssetFilter.VIDEO
            2 -> AssetFilter.SOUND
            else -> AssetFilter.IMAGE
        }
        return AssetItem(uploadFile = file, fileType = fileType)
    }

    companion object {
        /**
         * Page size requested from both creations and uploads.
         */
        internal const val PAGE_SIZE = 30
    }
}
