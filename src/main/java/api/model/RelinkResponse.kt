/*
 * Response envelope read through Gson names: code defaults to zero, while msg, requestId and
 * nested data default to null.
 */
package api.model

import com.google.gson.annotations.SerializedName

data class RelinkResponse(
    @SerializedName("code") val code: Int = 0,
    @SerializedName("msg") val msg: String? = null,
    @SerializedName("requestId") val requestId: String? = null,
    @SerializedName("data") val data: RelinkData? = null
)
