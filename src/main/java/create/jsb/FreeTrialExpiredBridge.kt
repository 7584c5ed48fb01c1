/*
 * Forwards the page's "freeTrialExpired" message to the default EventBus as a
 * FreeTrialExpiredEvent.
 */
package create.jsb

import param.FreeTrialExpired
import event.FreeTrialExpiredEvent
import jsbridge.BridgeContext
import jsbridge.BridgeHandler
import org.greenrobot.eventbus.EventBus
import kotlin.reflect.KClass

class FreeTrialExpiredBridge : BridgeHandler<FreeTrialExpired> {
    override fun paramType(): KClass<FreeTrialExpired> = FreeTrialExpired::class

    override fun getBridgeName(): String = "freeTrialExpired"

    override fun handle(bridgeContext: BridgeContext, data: FreeTrialExpired?) {
        val eventBus = EventBus.getDefault()
        // Nothing is posted if the payload or its message is null, and the page gets no reply
        // either way.
        data?.message()?.also {
            eventBus.post(FreeTrialExpiredEvent(it))
        }
    }
}
