/*
 * Deletes the stored draft for the creation type named in the page's "deleteDraft" payload.
 */
package create.jsb

import com.pelneren.moss.business.creator.api.bean.CreateInitParam
import draft.DraftManager
import jsbridge.BridgeContext
import jsbridge.BridgeResult
import jsbridge.BridgeHandler
import logging.LogCategory
import logging.Logger
import kotlin.reflect.KClass

class DeleteDraftBridge() : BridgeHandler<CreateInitParam> {

    override fun paramType(): KClass<CreateInitParam> = CreateInitParam::class

    override fun getBridgeName(): String = "deleteDraft"

    override fun handle(bridgeContext: BridgeContext, data: CreateInitParam?) {
        Logger.log(LogCategory.CREATOR, "creator_jsb") {
            describeCall(data)
        }
        // A payload that failed to parse arrives as null, so the page gets an error result and no
        // draft is touched.
        data ?: run {
            bridgeContext.send(BridgeResult(message = "param parse error"))
            return
        }
        // A successful delete sends nothing back to the page.
        DraftManager.delete(data.type())
    }

    private fun describeCall(data: CreateInitParam?) : String {
        return "DeleteDraftBridge call $data"
    }
}
