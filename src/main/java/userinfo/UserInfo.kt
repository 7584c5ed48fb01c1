package userinfo

import com.pelneren.moss.common.bean.video.FeedDisplayItem
import modelstate.ModelState

/** The viewer's like of a work and the like count as shown. */
data class UserInfo(val isLiked: Boolean, val countText: String)

fun FeedDisplayItem.toLikeState(): ModelState<UserInfo> =
    ModelState(UserInfo(feed.commonInfo.isLiked, feed.commonInfo.likeCount.takeIf { it > 0 }?.toString() ?: ""))
