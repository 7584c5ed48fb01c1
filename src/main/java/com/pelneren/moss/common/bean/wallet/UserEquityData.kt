package com.pelneren.moss.common.bean.wallet

import com.google.gson.annotations.SerializedName

/** The user's membership rights: the privilege level (0 for none), their description and the credits left. */
class UserEquityData(
    @SerializedName("privilegeType") val privilegeType: Int = 0,
    @SerializedName("equityDesc") val equityDesc: String = "",
    @SerializedName("balance") val balance: Int = 0,
)
