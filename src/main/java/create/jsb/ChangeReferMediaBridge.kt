/*
 * Lets the web page replace its reference media by opening a native picker and sending the picked
 * items back through webContext.sendMedia. doChoose waits for media permission inside a
 * main-dispatcher coroutine in the fragment's lifecycle scope. It then sends I2V and
 * AGENT_TEMPLATE actions to the multi-media panel and every other action to the image picker. Both
 * paths keep the first media the page sent as origin and combine it with the result through
 * withSelected. Empty or unsuccessful results send nothing back, and neither path replies through
 * bridgeContext.
 */
package create.jsb

import feed.ActionKind
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import bridgedata.MediaCallData
import com.pelneren.moss.business.creator.api.bean.AudioMediaConfig
import com.pelneren.moss.business.creator.api.bean.ImageMediaConfig
import com.pelneren.moss.business.creator.api.bean.NativeMedia
import com.pelneren.moss.business.creator.api.bean.SelectImageParam
import com.pelneren.moss.business.creator.api.bean.SelectMediaPanelParam
import com.pelneren.moss.business.creator.api.bean.VideoMediaConfig
import com.pelneren.moss.business.creator.impl.R
import com.pelneren.moss.business.creator.impl.create.ui.CreateFragment
import com.pelneren.moss.common.model.event.EventModel
import com.pelneren.moss.common.util.getString
import creatorpanel.WebContext
import dispatchers.AppDispatchers
import jsbridge.BridgeContext
import jsbridge.BridgeResult
import kit.ImageSelectResult
import kit.intOrDefault
import kit.longOrDefault
import kotlinx.coroutines.launch
import logging.LogCategory
import logging.Logger
import mediautil.ensureMedia
import mediautil.withSelected
import navigation.FeedNavigator
import picker.PickedMedia
import privacy.UgcPrivacy
import service.ServiceLocator

/**
 * 更换参考媒体：按类型打开图片选择器或多媒体面板，并把选择结果回传给 Web
 */
internal class ChangeReferMediaBridge(fragment: CreateFragment, webContext: WebContext) : BaseCreatorBridge(fragment, webContext) {

    /**
     * Name the JS side uses to invoke this handler.
     */
    override val bridgeMethod: String = "changeReferMedia"

    override fun onCall(bridgeContext: BridgeContext, data: MediaCallData, activity: FragmentActivity) {
        val childFragmentManager = fragment.childFragmentManager
        doChoose(data, activity)
    }

    fun doChoose(data: MediaCallData, activity: FragmentActivity) {
        // lifecycleScope cancels this coroutine when the fragment's lifecycle is destroyed, so a
        // pending permission request or picker launch does not outlive the fragment.
        fragment.lifecycleScope.launch(AppDispatchers.main()) {
            // ensureMedia receives the action kind, the fragment and the inverse of subjectDetect;
            // if it returns false the coroutine ends with no reply of any kind.
            val granted = ensureMedia(data.actionKind, fragment, !data.subjectDetect)
            Logger.debug(LogCategory.CREATOR, scene = "creator_jsb") { describeGrant(granted) }
            if (!granted) return@launch
            // Only the first entry of data.media is used; a null or empty list yields a null
            // origin, which is still passed on to the chosen picker.
            val origin = data.media?.getOrNull(0)
            Logger.info("creator_jsb") { describeOrigin(origin) }

            if (data.actionKind != ActionKind.I2V && data.actionKind != ActionKind.AGENT_TEMPLATE) {
                openImagePicker(data, activity, origin)
            } else {
                // I2V / AGENT_TEMPLATE 使用多媒体面板选择
                openMediaPanel(data, activity, origin)
            }
        }
    }

    private fun openMediaPanel(data: MediaCallData, activity: FragmentActivity, origin: NativeMedia?) {
        val config = data.config
        val imageConfig = config?.imageSpec
        val videoSpec = config?.videoSpec
        val audioSpec = config?.audioSpec
        // The image count falls back first to the config's maxTotalCount and then to 0; for
        // example, imageSpec.maxCount null with maxTotalCount 3 gives 3, and both null gives 0.
        val mediaImageConfig = ImageMediaConfig(
            maxCount = intOrDefault(imageConfig?.maxCount, intOrDefault(config?.maxTotalCount, 0)),
            maxFileSizeBytes = longOrDefault(imageConfig?.maxFileSizeBytes, 0L),
            mimeTypes = imageConfig?.mimeTypes ?: listOf(),
            targetSize = data.targetSize
        )
        // Video and audio limits take no fallback from the total count: each missing number
        // becomes 0 and each missing MIME type list becomes an empty list.
        val mediaVideoConfig = VideoMediaConfig(
            maxCount = intOrDefault(videoSpec?.maxCount, 0),
            maxFileSizeBytes = longOrDefault(videoSpec?.maxFileSizeBytes, 0L),
            minDurationMs = longOrDefault(videoSpec?.minDurationMs, 0L),
            maxDurationMs = longOrDefault(videoSpec?.maxDurationMs, 0L),
            maxTotalDurationMs = longOrDefault(videoSpec?.maxTotalDurationMs, 0L),
            mimeTypes = videoSpec?.mimeTypes ?: listOf()
        )
        val mediaAudioConfig = AudioMediaConfig(
            maxCount = intOrDefault(audioSpec?.maxCount, 0),
            maxFileSizeBytes = longOrDefault(audioSpec?.maxFileSizeBytes, 0L),
            minDurationMs = longOrDefault(audioSpec?.minDurationMs, 0L),
            maxDurationMs = longOrDefault(audioSpec?.maxDurationMs, 0L),
            maxTotalDurationMs = longOrDefault(audioSpec?.maxTotalDurationMs, 0L),
            mimeTypes = audioSpec?.mimeTypes ?: listOf()
        )
        // maxTotalCount defaults to 1 here, unlike the per-type counts, which default to 0.
        val param = SelectMediaPanelParam(
            imageConfig = mediaImageConfig,
            videoConfig = mediaVideoConfig,
            audioConfig = mediaAudioConfig,
            maxTotalCount = intOrDefault(config?.maxTotalCount, 1),
        )
        val service = ServiceLocator.get(FeedNavigator::class.java)
        // The panel callback supplies an images list, an ignored second value and the list of all
        // picked items; only the list of all picked items decides what is sent back.
        service.showMediaPanel(activity.supportFragmentManager, param) { images, _, all ->
            handleMediaPanelResult(
                origin, images, all
            )
        }
    }

    private fun openImagePicker(
        data: MediaCallData, activity: FragmentActivity, origin: NativeMedia?
    ) {
        // maxCount becomes 1 when maxTotalCount is absent. Multi-select is enabled only above 1,
        // so a count of 1 or less opens single selection.
        val maxCount = intOrDefault(data.config?.maxTotalCount, 1)
        val service = ServiceLocator.get(FeedNavigator::class.java)
        service.showImagePicker(
            SelectImageParam(
                type = data.actionKind,
                subjectDetect = data.subjectDetect,
                maxCount = maxCount,
                supportMultiImage = maxCount > 1,
                targetSize = data.targetSize
            ),
            activity,
            EventModel(fragment.getEventName())
        ) { result ->
            handleImageSelectResult(origin, result)
        }
    }

    private fun handleMediaPanelResult(
        origin: NativeMedia?, images: List<*>, all: List<PickedMedia>
    ) {
        Logger.debug(LogCategory.CREATOR, scene = "creator_jsb") {
            describeChosenImages(images, all)
        }
        // An empty list of picked items ends here without calling sendMedia.
        if (all.isEmpty()) return
        // Each picked item becomes a NativeMedia, with a null url or path replaced by an empty
        // string.
        val media = all.map { NativeMedia(it.url.orEmpty(), it.path.orEmpty()) }
        webContext.sendMedia(media.withSelected(origin))
    }

    private fun describeChosenImages(
        images: List<*>,
        all: List<*>,
    ): String {
        return "ChangeReferMediaBridge doChoose result: images=${images.size}, all=${all.size}"
    }

    private fun handleImageSelectResult(origin: NativeMedia?, result: ImageSelectResult) {
        Logger.debug(LogCategory.CREATOR, scene = "creator_jsb") {
            describeImageResult(result)
        }

        // A failed selection sends nothing; on success result.data is sent after being combined
        // with origin through withSelected.
        if (!result.isSuccess) return
        webContext.sendMedia(result.data.withSelected(origin))
    }

    private fun describeImageResult(result: ImageSelectResult): String {
        return "ChangeReferMediaBridge doChoose selectImage result:$result"
    }

    private fun onPermissionAnswered(
        data: MediaCallData,
        activity: FragmentActivity,
        bridgeContext: BridgeContext,
        permission: String,
    ) {
        if (permission == getString(R.string.il)) {
            UgcPrivacy.setAccepted(true)
            doChoose(data, activity)
        } else {
            bridgeContext.callback(BridgeResult(message = "user cancel"))
        }
    }

    private fun describeGrant(granted: Boolean): String {
        return "ChangeReferMediaBridge doChoose grant:$granted"
    }

    private fun describeOrigin(origin: NativeMedia?): String {
        return "change image origin:$origin"
    }
}
