package com.pelneren.moss.business.wallet.impl.ui.recharge.item

/** Takes the tap on a recharge option row. */
fun interface VideoBottomActionContract {
    fun onAction()
}
