/*
 * Wraps either an upload or a creation feed as one grid item, and exposes id, title and cover URLs
 * by preferring the upload and falling back to the feed.
 */
package select.asset

import listitem.ClickableItem
import app.media.upload.MediaInfo
import com.pelneren.moss.common.bean.video.Feed
import com.pelneren.moss.common.bean.video.getDownloadUrl

data class AssetItem(
    val uploadFile: MediaInfo? = null,
    val feed: Feed? = null,
    val fileType: AssetFilter = AssetFilter.IMAGE,
): ClickableItem {
    /**
     * The same source yields the same id across pages, which the selection lookups in mapItems
     * rely on.
     */
    override val id: Long get() = (uploadFile?.id ?: feed?.getDownloadUrl() ?: "").hashCode().toLong()
    val title get() = uploadFile?.title ?: feed?.commonInfo?.title ?: ""
    val coverUrl get() = uploadFile?.coverUrl ?: feed?.coverInfo?.coverUrl ?: fallbackCoverUrl
    val fallbackCoverUrl get() = uploadFile?.fallbackCoverUrl ?: feed?.coverInfo?.coverUrl ?: ""
    val isSound get() = fileType == AssetFilter.SOUND
    val isVideo get() = fileType == AssetFilter.VIDEO
}
