package app.state

import account.UserSession
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.bridge.NativeCall
import app.serialization.AppJson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import pagehost.requireLogin
import service.ServiceLocator
import tracker.ActivityTracker
import wallet.repo.WalletRepo
import walletapi.EnvConfig

/** The H5 side's calls ({"methodName": .., "params": ..}), each answered once with a JSON string. */
fun interface JsBridge {
    fun call(request: String, callback: (String) -> Unit)
}

/** Calls to the native side, as NativeCall JSON. */
fun interface NativeBridge {
    fun callNative(json: String)
}

/**
 * The app's answers to the H5 calls the Compose screens make: launchLogin (the login verify page
 * unless a user is signed in; 200 once one is, else 401), getUserEquity (the wallet's equity from
 * the server) and showRetentionDialog (the wallet's retention dialog, answering the tapped
 * action). Unknown methods answer 404.
 */
object AppJsBridge : JsBridge {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun call(request: String, callback: (String) -> Unit) {
        val call = runCatching { Json.parseToJsonElement(request).jsonObject }.getOrNull()
        when (call?.get("methodName")?.jsonPrimitive?.contentOrNull) {
            "launchLogin" -> launchLogin(callback)
            "getUserEquity" -> scope.launch {
                val equity = WalletRepo.fetchEquityJson()
                callback(if (equity != null) """{"statusCode":200,"data":$equity}""" else """{"statusCode":500}""")
            }
            "showRetentionDialog" -> showRetentionDialog(call["params"] as? JsonObject, callback)
            else -> callback("""{"statusCode":404}""")
        }
    }

    private fun launchLogin(callback: (String) -> Unit) {
        val activity = ActivityTracker.currentActivity() as? FragmentActivity
        if (activity == null) return callback(loginAnswer(UserSession.isLoggedIn))
        activity.runOnUiThread { requireLogin(activity, null) { callback(loginAnswer(it)) } }
    }

    private fun loginAnswer(signedIn: Boolean) = if (signedIn) """{"statusCode":200}""" else """{"statusCode":401}"""

    /** With no page to show it on, answers CLOSE, as the web container's bridge does. */
    private fun showRetentionDialog(params: JsonObject?, callback: (String) -> Unit) {
        val activity = ActivityTracker.currentActivity() as? FragmentActivity ?: return callback("""{"action":"CLOSE"}""")
        fun text(key: String) = params?.get(key)?.jsonPrimitive?.contentOrNull.orEmpty()
        activity.runOnUiThread {
            ServiceLocator.get(EnvConfig::class.java).showDiscountOfferDialog(
                activity,
                params?.get("discountPercent")?.jsonPrimitive?.intOrNull ?: 70,
                text("title"),
                text("subtitle"),
                text("planName"),
                text("planPrice"),
                text("planPeriod"),
            ) { action -> callback("""{"action":"${action.name}"}""") }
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
