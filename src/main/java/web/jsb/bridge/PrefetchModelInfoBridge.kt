/*
 * Answers the web page's prefetchModelInfo call with the equity JSON held by EnvConfig. It replies
 * at once from the cached copy and otherwise fetches the JSON on a background coroutine. Both
 * success paths reply with code 0 and parse the value into a JsonObject lazily.
 */
package web.jsb.bridge

import service.ServiceLocator
import com.google.gson.JsonParser
import com.pelneren.moss.common.util.lazyValue
import walletapi.EnvConfig
import dispatchers.AppDispatchers
import jsbridge.BridgeContext
import jsbridge.BridgeHandler
import jsbridge.BridgeResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 向 Web 端返回模型信息
 */
class PrefetchModelInfoBridge : BridgeHandler<Any> {
    override fun name(): String {
        return "prefetchModelInfo"
    }

    override fun handle(bridgeContext: BridgeContext, param: Any?) {
        val envConfig = ServiceLocator.get<EnvConfig>()
        // 内存中有，直接返回
        val localModelInfo = envConfig.getCachedEquityJson()
        // A cache hit replies synchronously on the caller's thread and skips the fetch.
        if (localModelInfo != null) {
            bridgeContext.callback(
                BridgeResult(
                    0,
                    data = lazyValue { JsonParser.parseString(localModelInfo.toString()).asJsonObject }
                )
            )
            return
        }
        // 内存中没有，从远端拉取
        CoroutineScope(AppDispatchers.io()).launch {
            // This runs inside a scope built from AppDispatchers.io(), so the callback below comes
            // from that coroutine and not from the calling thread.
            val modelInfo = envConfig.fetchEquityJson()
            bridgeContext.callback(
                if (modelInfo == null) {
                    BridgeResult(-1, "get user modelList failed")
                } else {
                    BridgeResult(
                        0,
                        data = lazyValue { JsonParser.parseString(modelInfo.toString()).asJsonObject }
                    )
                }
            )
        }
    }
}
