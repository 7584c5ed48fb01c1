package push

/**
 * One push message, as the push service's data payload carries it.
 */
data class PushBean(
    val title: String = "",
    val content: String = "",
    val url: String = "",
    val imageUrl: String = "",
    val secondImageUrl: String = "",
    val userId: String? = null,
    val notificationId: String? = null,
    val extra: String? = null,
    val styleType: String? = null,
    var messageId: String? = null,
)
