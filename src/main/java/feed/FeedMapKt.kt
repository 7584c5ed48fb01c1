/*
 * Maps a Feed to the FeedDisplay variant the UI should draw. It chooses first by the integer
 * mediaType and then, for some media types, by feedStatus. Video results carry the first origin
 * file's URL and the reference count, task results carry only the error message, status results
 * add errorCode, and any unmatched code falls back to FeedDisplay.Unknown. itemToDisplayType
 * unwraps a FeedDisplayItem and delegates to the same mapping.
 */
package feed

import com.pelneren.moss.common.bean.video.Feed
import com.pelneren.moss.common.bean.video.FeedDisplayItem
import com.pelneren.moss.common.bean.video.errorCode
import com.pelneren.moss.common.bean.video.errorMessage
import com.pelneren.moss.common.bean.video.feedStatus
import com.pelneren.moss.common.bean.video.mediaType
import com.pelneren.moss.common.bean.video.originFiles
import com.pelneren.moss.common.bean.video.refCount

fun Feed.toDisplayType(): FeedDisplay {
    val type = mediaType
    return when (type) {
        1 -> {
            // Only the first origin file is used; an empty list or a null url yields an empty
            // string, so the video variants always receive a non-null url.
            val url = originFiles.firstOrNull()?.url.orEmpty()
            // Example: mediaType 1 with feedStatus 2 gives VideoItem.Failed, while a feedStatus
            // outside 0 to 2 drops the url and refCount and gives Unknown.
            when (feedStatus) {
                0 -> {
                    FeedDisplay.VideoItem.Generating(
                        refCount = refCount,
                        errorMessage = errorMessage,
                        url = url,
                    )
                }
                1 -> {
                    FeedDisplay.VideoItem.Completed(
                        refCount = refCount,
                        errorMessage = errorMessage,
                        url = url,
                    )
                }
                2 -> {
                    FeedDisplay.VideoItem.Failed(
                        refCount = refCount,
                        errorMessage = errorMessage,
                        url = url,
                    )
                }
                else -> {
                    FeedDisplay.Unknown(
                        errorMessage = errorMessage,
                    )
                }
            }
        }
        // These media codes are matched explicitly but give the same Unknown result as the final
        // else branch.
        2,
        6,
        10 -> {
            FeedDisplay.Unknown(
                errorMessage = errorMessage,
            )
        }
        // Both codes share one task mapping keyed by feedStatus: 0 gives Queued, 1 Running, 2 Done
        // and anything else Unknown.
        11,
        12 -> {
            when (feedStatus) {
                0 -> {
                    FeedDisplay.TaskItem.Queued(
                        errorMessage = errorMessage,
                    )
                }
                1 -> {
                    FeedDisplay.TaskItem.Running(
                        errorMessage = errorMessage,
                    )
                }
                2 -> {
                    FeedDisplay.TaskItem.Done(
                        errorMessage = errorMessage,
                    )
                }
                else -> {
                    FeedDisplay.Unknown(
                        errorMessage = errorMessage,
                    )
                }
            }
        }
        // Status variants ignore feedStatus and are chosen by mediaType alone.
        5,
        14 -> {
            FeedDisplay.StatusItem.Failed(
                errorMessage = errorMessage,
                errorCode = errorCode,
            )
        }
        3 -> {
            FeedDisplay.StatusItem.Waiting(
                errorMessage = errorMessage,
                errorCode = errorCode,
            )
        }
        7 -> {
            FeedDisplay.StatusItem.Stopped(
                errorMessage = errorMessage,
                errorCode = errorCode,
            )
        }
        8 -> {
            FeedDisplay.StatusItem.Expired(
                errorMessage = errorMessage,
                errorCode = errorCode,
            )
        }
        9 -> {
            FeedDisplay.StatusItem.Blocked(
                errorMessage = errorMessage,
                errorCode = errorCode,
            )
        }
        else -> {
            FeedDisplay.Unknown(
                errorMessage = errorMessage,
            )
        }
    }
}

fun FeedDisplayItem.itemToDisplayType(): FeedDisplay {
    return this.feed.toDisplayType()
}
