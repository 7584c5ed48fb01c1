package walletmodel

import com.google.gson.annotations.SerializedName

/** A charge's state: status 1 is paid, 0 is not (yet) paid. */
class ChargeStatusResponse(
    @SerializedName("chargeID") val chargeId: String? = null,
    @SerializedName("status") val status: Int = 0,
) {
    val isPaid: Boolean get() = status == 1
}
