package com.pelneren.moss.common.model.event.wallet

import com.pelneren.moss.common.model.event.EventModel
import kotlinx.parcelize.Parcelize

/** The analytics context the subscribe page is opened with: the page and what on it led there. */
@Parcelize
class SubscribeEventModel(private val page: String = "", val source: String = "") : EventModel(page)
