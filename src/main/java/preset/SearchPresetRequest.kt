package preset

import com.google.gson.annotations.SerializedName

/** A preset search by name. */
data class SearchPresetRequest(
    @SerializedName("keyword")
    val keyword: String,
)
