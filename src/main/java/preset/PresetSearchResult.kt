package preset

import com.google.gson.annotations.SerializedName
import creation.PresetItem

/** The presets whose name matches a search. */
data class PresetSearchResult(
    @SerializedName("list")
    val list: List<PresetItem>? = null,
    @SerializedName("total")
    val total: Int = 0,
    @SerializedName("hasMore")
    val hasMore: Boolean = false,
)
