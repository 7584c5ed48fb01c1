package webbridge

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.google.gson.Gson
import com.google.gson.JsonObject
import jsbridge.BridgeContext
import jsbridge.BridgeHandler
import jsbridge.BridgeResult
import logging.Logger

/**
 * Runs a web page's calls to the app's bridges. The page calls, through the JavaScript interface
 * [INTERFACE_NAME], `call(name, params, callbackId)`: the bridge registered under [name] gets
 * [params] (JSON) parsed into its parameter type (null when they are missing or don't parse),
 * and its reply goes back to the page as `window[CALLBACK](callbackId, {code, data, message})`;
 * [emit] tells the page of the app's own events. A bridge runs on the main thread unless its
 * runOnMain() says otherwise; a name that no bridge holds is answered with [CODE_NO_BRIDGE].
 */
class BridgeDispatcher(private val context: Context?, private val evaluate: (script: String) -> Unit) {

    private val bridges = HashMap<String, BridgeHandler<Any>>()
    private val gson = Gson()
    private val main = Handler(Looper.getMainLooper())

    fun register(handler: BridgeHandler<*>) {
        @Suppress("UNCHECKED_CAST")
        val bridge = handler as BridgeHandler<Any>
        bridges[bridge.getBridgeName()] = bridge
    }

    /** The page's call of the bridge [name]; comes on the WebView's bridge thread. */
    @JavascriptInterface
    fun call(name: String, params: String?, callbackId: String?) {
        Logger.d(TAG) { "call $name params:$params" }
        val bridge = bridges[name]
        if (bridge == null) {
            answer(callbackId, BridgeResult(CODE_NO_BRIDGE, "no bridge named $name"))
            return
        }
        val data = parse(params, bridge)
        val pageContext = object : BridgeContext {
            override val context: Context? get() = this@BridgeDispatcher.context

            override fun callback(result: BridgeResult) = answer(callbackId, result)
        }
        if (bridge.runOnMain() && Looper.myLooper() != Looper.getMainLooper()) {
            main.post { bridge.handle(pageContext, data) }
        } else {
            bridge.handle(pageContext, data)
        }
    }

    private fun parse(params: String?, bridge: BridgeHandler<Any>): Any? {
        if (params.isNullOrBlank()) return null
        val type = bridge.getParameterType() ?: Any::class
        return try {
            gson.fromJson(params, type.java)
        } catch (e: RuntimeException) {
            Logger.w(TAG) { "params of ${bridge.getBridgeName()} don't parse as ${type.simpleName}: $e" }
            null
        }
    }

    private fun answer(callbackId: String?, result: BridgeResult) {
        val data = (result.data as? Lazy<*>)?.value ?: result.data
        val json = JsonObject().apply {
            addProperty("code", result.code)
            add("data", gson.toJsonTree(data))
            addProperty("message", result.message)
        }
        evaluate("window.$CALLBACK && window.$CALLBACK(${gson.toJson(callbackId)}, $json)")
    }

    /** Tells the page of [event], with [data] as JSON: `window[EVENT](event, data)`. */
    fun emit(event: String, data: Any?) {
        evaluate("window.$EVENT && window.$EVENT(${gson.toJson(event)}, ${gson.toJson(data)})")
    }

    companion object {
        private const val TAG = "BridgeDispatcher"

        /** The name the page finds the app's bridges under. */
        const val INTERFACE_NAME = "NativeBridge"

        /** The page's function that takes the answers. */
        const val CALLBACK = "__nativeBridgeCallback"

        /** The page's function that takes the app's events. */
        const val EVENT = "__nativeBridgeEvent"

        /** The answer to a call of a name that no bridge holds. */
        const val CODE_NO_BRIDGE = -404

        /** A dispatcher for [webView]'s page: added as its JavaScript interface, answering into it. */
        @SuppressLint("JavascriptInterface")
        fun attach(webView: WebView): BridgeDispatcher {
            val dispatcher = BridgeDispatcher(webView.context) { script -> webView.post { webView.evaluateJavascript(script, null) } }
            webView.addJavascriptInterface(dispatcher, INTERFACE_NAME)
            return dispatcher
        }
    }
}
