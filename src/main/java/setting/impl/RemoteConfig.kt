package setting.impl

/** The remote configuration: what it holds before any has been loaded. */
class RemoteConfig {
    fun getUITextConfig(): UITextConfig = UITextConfig()
}

/** A configured home bar text and the time window (seconds) it shows in; none by default. */
class UITextConfig(private val text: String = "", private val startTime: Long = 0, private val endTime: Long = 0) {
    fun text(): String = text

    fun startTime(): Long = startTime

    fun endTime(): Long = endTime
}
