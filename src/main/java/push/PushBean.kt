package push

import com.google.gson.annotations.SerializedName

/**
 * One push message, as the push service's data payload carries it (its extras under "extra_params").
 */
data class PushBean(
    val title: String = "",
    val content: String = "",
    val url: String = "",
    val imageUrl: String = "",
    val secondImageUrl: String = "",
    val userId: String? = null,
    val notificationId: String? = null,
    @SerializedName("extra_params") val extra: String? = null,
    val styleType: String? = null,
    var messageId: String? = null,
)
