package app.detail.list

import app.loadstate.LoadResult
import com.pelneren.moss.business.detail.impl.ui.item.DetailItemFragment
import com.pelneren.moss.common.bean.video.FeedDisplayItem
import com.pelneren.moss.common.bean.video.isTypeInGroupC
import kotlinx.coroutines.CoroutineScope

// ---------------------------------------------------------------------------
// Main Mapper
// ---------------------------------------------------------------------------

/**
 * Maps the [FeedDisplayItem] entries of a [LoadResult] into
 * a [List] of [DetailItemFragment.Item] suitable for the detail-list UI.
 */
class FeedItemMapper(
    private val loadResult: LoadResult,
    private val viewModel: DetailListViewModel,
) {
    /**
     * Entries that are not FeedDisplayItem or not in GroupC are dropped, so the result can be
     * shorter than loadResult.items or empty. The kept entries stay in their original order.
     */
    suspend fun CoroutineScope.map(): List<DetailItemFragment.Item> {
        // Step 1 — keep only FeedDisplayItem entries of the LoadResult
        val videoList = loadResult.result
            .filterIsInstance<FeedDisplayItem>()

        // Step 2 — apply group filter (keep only GroupC)
        val filteredList = videoList
            .filter { it.feed.isTypeInGroupC() }

        // Step 3 — build DetailItemFragment.Item list
        val detailArgs = viewModel.detailArgs
        // Every item gets the same detailArgs values. A null folderId becomes an empty string.
        val displayItems = filteredList.map { item ->
            DetailItemFragment.Item(
                displayItem = item,
                entranceScene = detailArgs.source,
                isBookmarked = detailArgs.bookmarked,
                folderId = detailArgs.folderId.orEmpty(),
            )
        }

        return displayItems
    }
}
