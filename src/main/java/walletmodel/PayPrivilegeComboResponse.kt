package walletmodel

import com.google.gson.annotations.SerializedName

/** A created charge: its id, which the purchase carries and the charge status is asked by. */
class PayPrivilegeComboResponse(
    @SerializedName("chargeID") val chargeId: String? = null,
    @SerializedName("status") val status: Int = 0,
)
