/*
 * Maps the JSON deepLink key to deeplink, which stays null when the key is absent.
 */
package api.model

import com.google.gson.annotations.SerializedName

data class RelinkData(
    @SerializedName("deepLink") val deeplink: String? = null
)
