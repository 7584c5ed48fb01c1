package com.pelneren.moss.common.model.event.detail

import com.pelneren.moss.common.model.event.EventModel
import kotlinx.parcelize.Parcelize

/** The analytics context the detail page is opened with. */
@Parcelize
class DetailEventModel(private val page: String = "") : EventModel(page)
