/*
 * Shows a discount retention dialog through EnvConfig for the web page and reports the clicked
 * button back as a JSON string with an action key. The activity comes from the injected provider
 * at call time. A missing activity is answered as if the dialog was closed.
 */
package web.jsb.bridge

import android.app.Activity
import bridgeparam.RetentionDialogParam
import service.ServiceLocator
import walletapi.EnvConfig
import json.JsonUtils
import wallet.WalletBridge
import kotlin.reflect.KClass

/**
 * Web 端触发模态留存弹窗并异步返回用户点击的按钮
 */
internal class ShowRetentionDialogBridge(
    private val activityProvider: () -> Activity?
) : WalletBridge<RetentionDialogParam> {

    override fun paramType(): KClass<RetentionDialogParam> = RetentionDialogParam::class

    override fun name(): String = "showRetentionDialog"

    override fun callWithCallback(param: RetentionDialogParam?, callback: ((String) -> Unit)?) {
        val activity = activityProvider()
        if (activity == null) {
            // 无法响应，返回防御性 CLOSE
            callback?.invoke(JsonUtils.gson().toJson(mapOf("action" to "CLOSE")))
            return
        }

        val envConfig = ServiceLocator.get<EnvConfig>()
        // Missing fields default to a height of 70 and empty texts. A null callback still shows
        // the dialog but reports nothing.
        envConfig.showDiscountOfferDialog(
            activity,
            param?.height ?: 70,
            param?.title ?: "",
            param?.subtitle ?: "",
            param?.confirmText ?: "",
            param?.cancelText ?: "",
            param?.iconUrl ?: ""
        ) { action ->
            callback?.invoke(JsonUtils.gson().toJson(mapOf("action" to action.name)))
        }
    }
}
