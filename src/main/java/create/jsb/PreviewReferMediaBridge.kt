package create.jsb

import com.pelneren.moss.business.creator.api.bean.NativeMedia
import com.pelneren.moss.business.creator.api.bean.SelectImageParam
import com.pelneren.moss.business.creator.impl.create.ui.CreateFragment
import jsbridge.BridgeContext
import jsbridge.BridgeResult
import service.ServiceLocator
import com.pelneren.moss.common.util.StringCheck
import param.PreviewReferMediaParam
import navigation.FeedNavigator
import jsbridge.BridgeHandler
import kotlin.reflect.KClass
import androidx.fragment.app.FragmentActivity
import creatorpanel.WebContext as CreateWebContext

class PreviewReferMediaBridge(
    val fragment: CreateFragment,
    val webContext: CreateWebContext,
) : BridgeHandler<PreviewReferMediaParam> {

    override fun getBridgeName(): String = "previewReferMedia"

    override fun paramType(): KClass<PreviewReferMediaParam> = PreviewReferMediaParam::class

    /**
     * As the other creator bridges: a payload that failed to parse, or a page without its
     * activity, is answered to the page and goes no further.
     */
    override fun handle(bridgeContext: BridgeContext, data: PreviewReferMediaParam?) {
        if (data == null) {
            bridgeContext.send(BridgeResult(message = "param parse error"))
            return
        }
        val activity = fragment.activity
        if (activity == null) {
            bridgeContext.send(BridgeResult(message = "context is null"))
            return
        }
        handleInActivity(bridgeContext, data, activity)
    }

    fun handleInActivity(bridgeContext: BridgeContext, data: PreviewReferMediaParam, activity: FragmentActivity) {
        // Null entries and entries whose url fails StringCheck.isValid are dropped; a null list
        // becomes empty.
        val rawList = data.mediaList()
        val imageList = rawList
            ?.mapNotNull { media -> media.takeIf { StringCheck.isValid(it?.url) } }
            ?: emptyList<NativeMedia>()
        // Nothing to preview without at least one valid media entry
        if (imageList.isEmpty()) {
            bridgeContext.send(BridgeResult(message = "preview url empty imageList:$imageList"))
            return
        }
        // The index is mapped into the filtered list by counting the kept entries before it.
        // A missing index defaults to the first item.
        val rawIndex = data.index() ?: 0
        val index = rawList?.withIndex()
            ?.count { (i, media) -> i < rawIndex && StringCheck.isValid(media?.url) } ?: 0
        ServiceLocator.get(FeedNavigator::class.java)
            .openImagePreview(
                activity,
                index,
                imageList,
                SelectImageParam(
                    type = data.actionKind(),
                    targetSize = data.targetSize(),
                )
            )
    }
}
