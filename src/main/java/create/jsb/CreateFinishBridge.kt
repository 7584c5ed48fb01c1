/*
 * Handles the page's "finishCreate" call by deleting the finished draft, posting a
 * CreateListEvent(true) and a ShowToast on the default EventBus, and resetting the shared
 * ImageModelConfig create type to Create. Pages opened as an agent template then close their
 * fragment, while others stay open.
 */
package create.jsb

import draft.DraftManager
import param.CreateFinishParam
import viewmodel.CreateViewModel
import logging.LogCategory
import logging.Logger
import com.pelneren.moss.common.util.close
import service.ServiceLocator
import jsbridge.BridgeContext
import jsbridge.BridgeHandler
import imagemodel.CreateType
import setting.impl.ImageModelConfig
import feed.ActionKind
import base.BaseFragment
import refresh.CreateListEvent
import org.greenrobot.eventbus.EventBus
import event.ShowToast
import kotlin.reflect.KClass

class CreateFinishBridge(
    private val viewModel: CreateViewModel,
    val fragment: BaseFragment,
) : BridgeHandler<CreateFinishParam> {

    override fun paramType(): KClass<CreateFinishParam> = CreateFinishParam::class

    override fun getBridgeName(): String = "finishCreate"


    override fun handle(bridgeContext: BridgeContext, data: CreateFinishParam?) {
        Logger.log(LogCategory.CREATOR, "creator_jsb") {
            describeCall(data)
        }
        // If the payload or its action kind is null, the view model's init type is used as the
        // draft key.
        DraftManager.delete(data?.actionKind() ?: viewModel.createInitParam().type())
        EventBus.getDefault().post(CreateListEvent(true))
        EventBus.getDefault().post(ShowToast())

        ServiceLocator.get(ImageModelConfig::class.java).setCreateType(CreateType.Create)

        // This uses the view model's init type, not the payload's action kind.
        if (viewModel.createInitParam().type() == ActionKind.AGENT_TEMPLATE) {
            fragment.close()
        }
    }

    private fun describeCall(data: CreateFinishParam?): String {
        return "CreateFinishBridge call params: $data"
    }
}
