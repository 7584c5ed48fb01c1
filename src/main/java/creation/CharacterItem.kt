package creation

import com.google.gson.annotations.SerializedName

/** A character in the user's character library. */
data class CharacterItem(
    @SerializedName("id")
    val id: String? = null,
)
