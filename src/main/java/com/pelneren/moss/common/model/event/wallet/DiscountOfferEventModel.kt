package com.pelneren.moss.common.model.event.wallet

import com.pelneren.moss.common.model.event.EventModel
import kotlinx.parcelize.Parcelize

/** The analytics context of the discount offer: what made it show. */
@Parcelize
class DiscountOfferEventModel(val trigger: String) : EventModel()
