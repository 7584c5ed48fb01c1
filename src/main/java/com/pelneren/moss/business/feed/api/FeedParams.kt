package com.pelneren.moss.business.feed.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A feed page's setup: its layout columns and the tab whose works it lists. */
@Parcelize
data class VideoFeedConfig(val spanCount: Int, val tabId: String) : Parcelable

/** The creations picker's setup: where it is opened from and which works it lists (null: all). */
@Parcelize
data class AssetFeedParams(val source: String, val filterType: Int? = null) : Parcelable
