package com.pelneren.moss.business.feed.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A feed page's setup: its layout columns and the tab whose works it lists. */
@Parcelize
data class VideoFeedConfig(val spanCount: Int, val tabId: String) : Parcelable

/**
 * The creations grid's setup: where it is opened from, which works it lists (null: all) and the
 * folder whose works it lists (null: all the user's works).
 */
@Parcelize
data class AssetFeedParams(val source: String, val filterType: Int? = null, val folderId: String? = null) : Parcelable
