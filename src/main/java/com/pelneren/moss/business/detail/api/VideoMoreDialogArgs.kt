package com.pelneren.moss.business.detail.api

import android.os.Parcelable
import com.pelneren.moss.common.bean.video.FeedDisplayItem
import kotlinx.parcelize.Parcelize

/**
 * What the more dialog offers actions on: the works, the one it starts at, and, for an image
 * template, the template's other images ([extraItems]) that the dialog may add.
 */
@Parcelize
data class VideoMoreDialogArgs(
    val items: List<FeedDisplayItem> = emptyList(),
    val isSelf: Boolean = false,
    val requestScene: String? = null,
    val playerContext: String = "",
    val startPosition: Int = 0,
    val isPlaying: Boolean = false,
    val skipTemplateChoice: Boolean = false,
    val extraItems: List<FeedDisplayItem> = emptyList(),
    val restored: Boolean = false,
) : Parcelable
