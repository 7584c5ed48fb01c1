package creation

import com.google.gson.annotations.SerializedName

/** A creation preset: a named template the user can start from, pinned to the top or not. */
data class PresetItem(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("coverURL")
    val coverUrl: String? = null,
    @SerializedName("isTop")
    val isTop: Boolean = false,
)
