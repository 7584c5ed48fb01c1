package com.pelneren.moss.common.model.event

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The analytics context a page hands to the pages it opens: the page it came from and the
 * entrance that led there.
 */
@Parcelize
open class EventModel(
    val pageName: String = "",
    val entrance: String? = null,
) : Parcelable
