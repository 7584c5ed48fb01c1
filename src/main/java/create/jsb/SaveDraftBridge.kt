/*
 * Saves the page's "saveDraft" payload as the draft for its creation type, in a coroutine launched
 * on the app's IO dispatcher.
 */
package create.jsb

import com.pelneren.moss.business.creator.api.bean.CreateInitParam
import viewmodel.CreateViewModel
import jsbridge.BridgeContext
import jsbridge.BridgeResult
import jsbridge.BridgeHandler
import logging.LogCategory
import logging.Logger
import dispatchers.AppDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import draft.DraftManager
import kotlin.reflect.KClass

class SaveDraftBridge(val vm: CreateViewModel
) : BridgeHandler<CreateInitParam> {

    override fun paramType(): KClass<CreateInitParam> = CreateInitParam::class

    override fun getBridgeName(): String = "saveDraft"

    override fun handle(bridgeContext: BridgeContext, data: CreateInitParam?) {
        Logger.log(LogCategory.CREATOR, "creator_jsb") {
            describeCall(data)
        }
        // A payload that failed to parse gets an error result, and nothing is saved.
        data ?: run {
            bridgeContext.send(BridgeResult(message = "param parse error"))
            return
        }
        // Each call launches on a new scope that is not kept, so handle returns before the save
        // finishes and the page gets no result.
        CoroutineScope(AppDispatchers.io()).launch {
            DraftManager.save(data.type(), data)
        }
    }

    private fun describeCall(data: CreateInitParam?) : String {
        return "SaveDraftBridge call data:$data"
    }
}
