package com.pelneren.moss.common.bean.wallet

import com.google.gson.annotations.SerializedName

/** The user's membership rights: the privilege level (0 for none) and their description. */
class UserEquityData(
    @SerializedName("privilegeType") val privilegeType: Int = 0,
    @SerializedName("equityDesc") val equityDesc: String = "",
)
