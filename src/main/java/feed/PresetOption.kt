/*
 * Holds an optional tab index that Gson reads from the tab_index field.
 */
package feed

import com.google.gson.annotations.SerializedName

data class PresetOption(
    @SerializedName("tab_index")
    val tabIndex: Int? = null,
)
