package com.pelneren.moss.common.bean.video

/** Where a work stands in a list the server pages by cursor: its creation time and id. */
data class FeedCursor(val time: Long, val id: String)

val Feed.cursor: FeedCursor get() = FeedCursor(statInfo.createTime, baseInfo.id)
