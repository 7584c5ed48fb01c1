/*
 * Gives creator bridge handlers a common entry point for calls carrying MediaCallData. If the data
 * is null or the fragment has no activity, it answers the caller with an error message and stops.
 * Otherwise it passes the non-null data and activity to the subclass's onCall.
 */
package create.jsb

import androidx.fragment.app.FragmentActivity
import bridgedata.MediaCallData
import com.pelneren.moss.business.creator.impl.create.ui.CreateFragment
import creatorpanel.WebContext
import jsbridge.BridgeContext
import jsbridge.BridgeHandler
import jsbridge.BridgeResult
import logging.LogCategory
import logging.Logger
import kotlin.reflect.KClass

/**
 * 创作器 JSB 基类：校验参数和 Activity 后交给子类处理
 */
abstract class BaseCreatorBridge(val fragment: CreateFragment, val webContext: WebContext) : BridgeHandler<MediaCallData> {
    /**
     * Tells the bridge framework to decode each call's payload as MediaCallData.
     */
    override fun getParameterType(): KClass<MediaCallData> {
        return MediaCallData::class
    }

    override fun doCall(bridgeContext: BridgeContext, data: MediaCallData?) {
        Logger.debug(LogCategory.CREATOR, scene = "creator_jsb") { describeCallWithClass(data) }
        if (data == null) {
            bridgeContext.callback(BridgeResult(message = "param parse error"))
            return
        }
        // fragment.activity is null once the fragment is detached, so this check runs before any
        // subclass work gets an activity.
        val activity = fragment.activity
        if (activity == null) {
            bridgeContext.callback(BridgeResult(message = "context is null"))
            return
        }
        onCall(bridgeContext, data, activity)
    }

    abstract fun onCall(bridgeContext: BridgeContext, data: MediaCallData, activity: FragmentActivity)

    private fun describeCallWithClass(data: MediaCallData?): String {
        val bridge = this
        return "call ${bridge::class.simpleName} data:$data"
    }
}
