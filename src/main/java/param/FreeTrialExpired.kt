package param

/** The page's freeTrialExpired payload. */
class FreeTrialExpired(private val message: String? = null) {
    fun message(): String? = message
}
