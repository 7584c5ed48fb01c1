package creation

import com.google.gson.annotations.SerializedName

/** One page of presets. */
data class PresetList(
    @SerializedName("list")
    val list: List<PresetItem>? = null,
    @SerializedName("total")
    val total: Int = 0,
    @SerializedName("hasMore")
    val hasMore: Boolean = false,
)
