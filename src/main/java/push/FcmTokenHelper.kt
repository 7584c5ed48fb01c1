/*
 * Keeps the device's push token in a multi-process key-value store and reports it to the server's
 * heartbeat endpoint on a schedule. init asks Firebase Messaging for the token, schedules a
 * heartbeat every 600 seconds starting at once, and registers push listeners. When the token
 * arrives, onNewToken stores it, the stored value goes to AppPushManager with channel "fcm", and
 * the app subscribes to topic "all". Each heartbeat moves to an IO context, does nothing while no
 * token is stored, then posts the token as JSON and logs the parsed response.
 */
package push

import api.ApiError
import api.ApiResponse
import app.push.init.AppPushManager
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kv.KvPropertyDelegate
import logging.Logger
import network.NetworkManager
import dispatchers.AppDispatchers
import scheduling.Schedulers
import tracker.ActivityTracker
import json.JsonUtils
import java.util.concurrent.TimeUnit

object FcmTokenHelper {

    private const val LOG_TAG = "FcmHelper"
    private const val TOKEN_KEY = "FCM_TOKEN_KEY"
    private const val HEARTBEAT_INTERVAL_SECONDS = 600L
    private const val CHANNEL_TYPE = "fcm"

    private val prefs = MMKV.mmkvWithID("PushHelper", MMKV.MULTI_PROCESS_MODE)
    /**
     * Persisted under TOKEN_KEY, so a token saved on an earlier run lets heartbeats go out before
     * Firebase answers in this process.
     */
    private var fcmToken by KvPropertyDelegate(String::class, prefs, TOKEN_KEY, "")

    private val heartbeatTask = Runnable { runScheduledHeartbeat() }

    /**
     * Get FCM Token
     */
    fun getToken(): String {
        return fcmToken
    }

    fun postHeartbeat() {
        ActivityTracker.io { sendHeartbeatIfTokenSet() }
    }

    /**
     * If FCM Token has been already retrieved, call heartbeat directly.
     * Otherwise, skip heartbeat and wait for next heartbeat call.
     */
    private fun sendHeartbeatIfTokenSet() {
        // No token yet means no request and no retry; the next scheduled tick checks again.
        if (fcmToken.isEmpty()) return

        // The request runs on the IO dispatcher and its result comes back to the main dispatcher
        // for logging.
        CoroutineScope(AppDispatchers.main()).launch {
            val result = withContext(AppDispatchers.io()) {
                val body = JsonUtils.jsonObjectOf("pushToken" to fcmToken)
                val queryParams: Map<String, Any>? = emptyMap()
                val headers: Map<String, String> = emptyMap()
                try {
                    val httpInterface = NetworkManager.httpInterface
                    val stringParams = queryParams?.mapValues { it.value.toString() }
                    val call = httpInterface.postJson("/public/app/heartbeat", stringParams, body, headers, null)
                    val converter = NetworkManager.converter
                    val response = call.execute()
                    // Falls back to the error body, so a non-2xx reply is still parsed into an
                    // ApiResponse.
                    val json = response.body() ?: response.errorBody()?.string()
                    val type = object : TypeToken<ApiResponse<ApiResponse<String>>>() {}.type
                    val parsed = converter.fromJson<ApiResponse<ApiResponse<String>>>(json, type)
                    // Server-reported failures are logged through apiLogger but still returned, so
                    // they reach the debug log below.
                    if (!parsed.isSuccess()) {
                        NetworkManager.apiLogger.reportFailure(
                            "/public/app/heartbeat",
                            parsed.error?.message ?: "",
                            null
                        )
                    }
                    parsed
                } catch (e: Exception) {
                    // Any network or parsing exception becomes a local failure response, so the
                    // block always yields a value to log.
                    e.printStackTrace()
                    NetworkManager.reportException(e, "/public/app/heartbeat", null)
                    // Local failure response that carries the caught exception
                    ApiResponse<ApiResponse<String>>(ApiError(-9528), null).also { it.exception = e }
                }
            }

            Logger.debug(LOG_TAG) { stringifyResponse(result) }
        }
    }

    private fun stringifyResponse(result: ApiResponse<ApiResponse<String>>): String {
        return result.toString()
    }


    private fun runScheduledHeartbeat() {
        postHeartbeat()
    }

    fun init() {
        Logger.info(LOG_TAG) { "Push Init" }
        FirebaseMessaging.getInstance().token.addOnCompleteListener(::onTokenTaskComplete)
        // Initial delay 0 fires a heartbeat at once; with no stored token it is skipped, and the
        // next one runs 600 seconds later.
        Schedulers.executor().scheduleAtFixedRate(heartbeatTask, 0, HEARTBEAT_INTERVAL_SECONDS, TimeUnit.SECONDS)
        AppPushManager.registerListeners()
    }

    private fun onTokenTaskComplete(task: Task<String>) {
        if (!task.isSuccessful) {
            Logger.info(LOG_TAG) { "Fetching FCM registration token failed. ${task.exception}" }
            return
        }

        // Get new FCM registration token
        val token = task.result
        Logger.info(LOG_TAG) { "Get Token Success. token:$token" }

        onNewToken(token)
        // Sends the stored token rather than task.result, so an empty result passes on the
        // previously stored token.
        AppPushManager.updateToken(fcmToken, CHANNEL_TYPE)
        FirebaseMessaging.getInstance().subscribeToTopic("all")
    }

    /**
     * Synchronized so concurrent callers cannot interleave the compare and store; an empty or
     * unchanged token is ignored, so a stored "abc" is never cleared by "".
     */
    @Synchronized
    fun onNewToken(newToken: String) {
        Logger.info(LOG_TAG) { "onNewToken newToken: $newToken" }
        Logger.info(LOG_TAG) { "onNewToken oldToken: $fcmToken" }

        if (fcmToken != newToken && newToken.isNotEmpty()) {
            fcmToken = newToken
        }
    }
}
