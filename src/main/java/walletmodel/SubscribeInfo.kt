package walletmodel

import com.google.gson.annotations.SerializedName

/**
 * The user's subscription as the server reports it (part of the combo answer): whether this
 * platform may sell a subscription to the user (false when one runs on another platform, with
 * [Detail.option] choosing the message), whether one is active and which package, and whether the
 * countdown promotion is on.
 */
class SubscribeInfo(
    @SerializedName("eligible") private val eligible: Boolean = true,
    @SerializedName("isSubscribed") val isSubscribed: Boolean = false,
    @SerializedName("isExpired") val isExpired: Boolean? = null,
    @SerializedName("currentPackage") val currentPackage: CurrentPackage? = null,
    @SerializedName("detail") private val detail: Detail? = null,
    @SerializedName("countdownPromo") private val countdownPromo: Boolean = false,
    @SerializedName("subscription") val subscription: Subscription? = null,
) {
    val isVip: Boolean get() = isSubscribed

    fun isEligible(): Boolean = eligible

    fun getDetail(): Detail? = detail

    fun isCountdownPromoEnabled(): Boolean = countdownPromo

    class Detail(@SerializedName("option") private val option: Int? = null) {
        fun getOption(): Int? = option
    }

    /** The active subscription's term; expireTime in ms. */
    class Subscription(@SerializedName("expireTime") val expireTime: Long? = null)

    class CurrentPackage(@SerializedName("packageID") val packageId: String? = null)
}
