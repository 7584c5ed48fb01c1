package com.pelneren.moss.common.model.event.wallet

import com.pelneren.moss.common.model.event.EventModel
import kotlinx.parcelize.Parcelize

/** The analytics context of a subscription page: the page that opened it and what led there. */
@Parcelize
class SubscribeEventModel(val page: String, val source: String = "") : EventModel(page, source) {
    fun getAnalyticsModel(): String = page

    fun getTrigger(): String = source
}
