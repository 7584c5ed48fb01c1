/*
 * Takes the page's "initFinished" result and hands it to the owning CreateFragment. The id goes to
 * setPageId, and the reported list, deduplicated into a set, goes to the view model's page set.
 */
package create.jsb

import com.pelneren.moss.business.creator.impl.create.ui.CreateFragment
import param.CreateInitFinished
import jsbridge.BridgeContext
import jsbridge.BridgeHandler
import livedata.update
import logging.LogCategory
import logging.Logger
import kotlin.reflect.KClass

class CreatePageInitFinishBridge(
    val fragment: CreateFragment
) : BridgeHandler<CreateInitFinished> {

    override fun paramType(): KClass<CreateInitFinished> = CreateInitFinished::class

    override fun getBridgeName(): String = "initFinished"

    override fun handle(bridgeContext: BridgeContext, data: CreateInitFinished?) {
        Logger.log(LogCategory.CREATOR, "creator_jsb") {
            describeCall(data)
        }
        fragment.setPageId(data?.id())
        // A null payload or list is passed on as an empty set, and setPageId then receives null.
        fragment.viewModel().pageSet().update(data?.list()?.toSet() ?: emptySet())
    }

    private fun describeCall(data: CreateInitFinished?): String {
        return "CreatePageInitFinishBridge call $data"
    }
}
