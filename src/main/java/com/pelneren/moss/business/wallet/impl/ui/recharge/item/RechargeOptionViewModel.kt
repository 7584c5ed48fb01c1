package com.pelneren.moss.business.wallet.impl.ui.recharge.item

import androidx.lifecycle.MutableLiveData

/**
 * One recharge option row of recharge_option: its texts, its states, and whether the balance lets
 * the row show.
 */
class RechargeOptionViewModel(
    val title: String?,
    val description: CharSequence?,
    val price: String?,
    val bonus: String?,
    val isEnabled: Boolean,
    val isSelected: Boolean,
    val balanceLiveData: MutableLiveData<Boolean>,
)
