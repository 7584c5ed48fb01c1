package push

/** This device's push state as the server keeps it. userType: 1 guest, 2 logged-in user. */
data class PushStatusData(
    val token: String,
    val userType: Int,
    val channel: String,
    val enabled: Boolean,
)
