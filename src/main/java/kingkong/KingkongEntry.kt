package kingkong

import com.google.gson.annotations.SerializedName

/**
 * One entry of the home's function grid: its title (or the key of a configured title), its icon
 * (a link or a drawable name), the route it opens and the function name it is reported under.
 */
data class KingkongEntry(
    @SerializedName("titleKey") val titleKey: String = "",
    @SerializedName("title") val title: String = "",
    @SerializedName("icon") val icon: String = "",
    @SerializedName("routeUrl") val routeUrl: String = "",
    @SerializedName("functionName") val functionName: String = "",
)
