package create.jsb

import com.pelneren.moss.business.creator.api.bean.NativeMedia
import com.pelneren.moss.business.creator.api.bean.SelectImageParam
import com.pelneren.moss.business.creator.impl.create.ui.CreateFragment
import jsbridge.BridgeContext
import jsbridge.BridgeResult
import service.ServiceLocator
import com.pelneren.moss.common.util.StringCheck
import param.PreviewReferMediaParam
import preview.CreateMediaPreviewNavigator
import androidx.fragment.app.FragmentActivity
import panel.CreateWebContext

class PreviewReferMediaBridge(
    fragment: CreateFragment,
    webContext: CreateWebContext,
) : BaseCreatorBridge(fragment, webContext) {

    override fun getBridgeName(): String = "previewReferMedia"

    override fun handleInActivity(bridgeContext: BridgeContext, data: PreviewReferMediaParam, activity: FragmentActivity) {
        // Null entries and entries whose url fails StringCheck.isValid are dropped; a null list
        // becomes empty.
        val imageList = data.mediaList()
            ?.mapNotNull { media -> media.takeIf { StringCheck.isValid(it?.url) } }
            ?: emptyList<NativeMedia>()
        // Nothing to preview without at least one valid media entry
        if (imageList.isEmpty()) {
            bridgeContext.send(BridgeResult(message = "preview url empty imageList:$imageList"))
            return
        }
        // The index is passed unchanged, so it points into the filtered list; each dropped entry
        // before it shifts the target by one. A missing index defaults to the first item.
        ServiceLocator.get(CreateMediaPreviewNavigator::class.java)
            .openPreview(
                activity,
                data.index() ?: 0,
                imageList,
                SelectImageParam(
                    actionKind = data.actionKind(),
                    flag = data.flag(),
                    targetSize = data.targetSize(),
                )
            )
    }
}
