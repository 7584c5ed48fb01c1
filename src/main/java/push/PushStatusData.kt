package push

/**
 * What the app tells the server about this device's push: its token, whether a visitor (1) or a
 * signed-in user (2) holds it, the push channel, and whether notifications are on.
 */
data class PushStatusData(
    val token: String,
    val userType: Int,
    val channel: String,
    val enabled: Boolean
)
