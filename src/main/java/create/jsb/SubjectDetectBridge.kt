/*
 * Runs subject detection on the first media the page sent and returns the detected subject to the
 * page. onCall checks the input synchronously. It then launches a main-dispatcher coroutine in the
 * fragment's lifecycle scope that calls pickImageSubject on the create view model.
 */
package create.jsb

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import bridgedata.MediaCallData
import com.pelneren.moss.business.creator.api.bean.NativeMedia
import com.pelneren.moss.business.creator.api.bean.SubjectDetectParam
import com.pelneren.moss.business.creator.impl.create.ui.CreateFragment
import creatorpanel.WebContext
import dispatchers.AppDispatchers
import jsbridge.BridgeContext
import jsbridge.BridgeResult
import kotlinx.coroutines.launch
import logging.LogCategory
import logging.Logger
import mediautil.toSubjectMedia

/**
 * 识别首个媒体的主体，并把结果回传给 Web
 */
internal class SubjectDetectBridge(fragment: CreateFragment, webContext: WebContext) : BaseCreatorBridge(fragment, webContext) {

    override val bridgeMethod: String = "detectSubject"

    override fun onCall(bridgeContext: BridgeContext, data: MediaCallData, activity: FragmentActivity) {
        val origin = data.media?.getOrNull(0)
        // A missing first item, or an empty url or path, fails fast with "detect url empty" before
        // any coroutine starts.
        if (origin == null || origin.url.isEmpty() || origin.path.isEmpty()) {
            bridgeContext.callback(BridgeResult(message = "detect url empty"))
            return
        }
        fragment.lifecycleScope.launch(AppDispatchers.main()) {
            val pickResult = fragment.getCreateViewModel().pickImageSubject(SubjectDetectParam(data.actionKind, origin))
            Logger.debug(LogCategory.CREATOR, scene = "creator_jsb") { describePickResult(pickResult) }
            // A null detection result sends nothing. A non-null result is converted with
            // toSubjectMedia against origin and sent as a one-item list.
            if (pickResult != null) {
                webContext.sendMedia(listOf(pickResult.toSubjectMedia(origin)))
            }
        }
    }

    private fun describePickResult(media: NativeMedia?): String {
        return "SubjectDetectBridge pickImageSubject result:$media"
    }
}
