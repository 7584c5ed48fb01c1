package com.pelneren.moss.business.detail.api

import android.os.Parcelable
import com.pelneren.moss.common.bean.video.FeedDisplayItem
import com.pelneren.moss.common.model.event.detail.DetailEventModel
import kotlinx.parcelize.Parcelize

/** What the detail page opens on: the work, where it was opened from and the feed tab it came from. */
@Parcelize
data class DetailArgs(
    val eventModel: DetailEventModel,
    val feedItem: FeedDisplayItem,
    val source: String? = null,
    val tabId: String? = null,
    /** Whether only bookmarked works are paged (the assets and folder lists). */
    val bookmarked: Boolean = false,
    val folderId: String? = null,
    /** The kinds of works the opening list showed: 2 images, 3 videos, 4 templates, else all. */
    val feedType: Int? = null,
) : Parcelable {
    /** The work the page opens at. */
    val item: FeedDisplayItem get() = feedItem
}
