package analytics.tracking

import attribution.AttributionEnvironment
import attribution.environment

/**
 * An attribution SDK the app reports launches to. Channels are written against two forms of
 * this base, each pair one step: startSdk/onInit (start the SDK), onStateChanged/setEnabled
 * (switch it), getName/getChannelName and extraParams/getExtraParams. Callers use the first
 * form; by default it hands on to the second.
 */
abstract class AttributionChannel {
    open val host: AttributionEnvironment get() = environment()

    open fun startSdk() = onInit()

    open fun onInit() {}

    open fun onStateChanged(enabled: Boolean) = setEnabled(enabled)

    open fun setEnabled(enabled: Boolean) {}

    open fun getName(): String = getChannelName()

    open fun getChannelName(): String = javaClass.simpleName

    open fun extraParams(): Map<String, Any> = getExtraParams()

    open fun getExtraParams(): Map<String, Any> = emptyMap()
}
