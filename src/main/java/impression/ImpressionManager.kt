package impression

import analytics.AnalyticsEvent
import java.util.Collections
import java.util.IdentityHashMap

/**
 * Counts the items of one list as they are shown: each item's event is sent once, the first time
 * its view is attached.
 */
class ImpressionManager {
    private val shown: MutableSet<Impression> = Collections.newSetFromMap(IdentityHashMap())

    fun onShown(item: Impression) {
        if (shown.add(item)) AnalyticsEvent(item.impressionName, item.impressionParams).send()
    }
}
