package com.pelneren.moss.business.detail.impl.ui.info

import android.os.Parcelable
import com.pelneren.moss.common.bean.video.FeedDisplayItem
import kotlinx.parcelize.Parcelize

/** What the info sheet shows: the work, and where it was opened from. */
@Parcelize
class DetailInfoDialogArgs(val displayItem: FeedDisplayItem, val source: String?) : Parcelable
