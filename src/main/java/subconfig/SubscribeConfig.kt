package subconfig

/** The subscription's remote configuration: the countdown offer's length and the frequency cap. */
interface SubscribeConfig {
    /** Minutes of the countdown offer; 0 or less means not configured. */
    fun getCountdownMinutes(): Int

    fun isFrequencyControlIgnored(): Boolean
}

/** No remote configuration is loaded: the countdown uses its default length, the cap applies. */
class DefaultSubscribeConfig : SubscribeConfig {
    override fun getCountdownMinutes(): Int = 0

    override fun isFrequencyControlIgnored(): Boolean = false
}
