package app.state

import account.UserSession
import android.content.Intent
import android.net.Uri
import app.bridge.NativeCall
import app.serialization.AppJson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import tracker.ActivityTracker
import wallet.repo.WalletRepo

/** The H5 side's calls ({"methodName": .., "params": ..}), each answered once with a JSON string. */
fun interface JsBridge {
    fun call(request: String, callback: (String) -> Unit)
}

/** Calls to the native side, as NativeCall JSON. */
fun interface NativeBridge {
    fun callNative(json: String)
}

/**
 * The app's answers to the H5 calls the Compose screens make: launchLogin (200 when a user is
 * signed in), getUserEquity (the wallet's equity from the server) and showRetentionDialog (no
 * dialog here, so no action). Unknown methods answer 404.
 */
object AppJsBridge : JsBridge {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun call(request: String, callback: (String) -> Unit) {
        val method = runCatching {
            Json.parseToJsonElement(request).jsonObject["methodName"]?.jsonPrimitive?.contentOrNull
        }.getOrNull()
        when (method) {
            "launchLogin" -> callback(if (UserSession.isLoggedIn) """{"statusCode":200}""" else """{"statusCode":401}""")
            "getUserEquity" -> scope.launch {
                val equity = WalletRepo.fetchEquityJson()
                callback(if (equity != null) """{"statusCode":200,"data":$equity}""" else """{"statusCode":500}""")
            }
            "showRetentionDialog" -> callback("{}")
            else -> callback("""{"statusCode":404}""")
        }
    }
}

/** jumpPage opens its url as a VIEW intent from the current activity (RouteActivity takes the app's routes). */
object AppNativeBridge : NativeBridge {
    override fun callNative(json: String) {
        val call = runCatching { AppJson.json.decodeFromString(NativeCall.serializer(), json) }.getOrNull() ?: return
        if (call.method != "jumpPage") return
        val activity = ActivityTracker.currentActivity() ?: return
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(call.params.url)).setPackage(activity.packageName))
    }
}
