package appcontext

import android.app.Application
import android.content.Context

/**
 * What the application tells the rest of the app about itself (ids, environment, user, language)
 * and the few things it does for them.
 */
interface AppLifecycleHook {
    val appId: Int
    val isOnlineEnv: Boolean
    val channel: String
    val channelName: String
    val baseUrl: String
    val domain: String
    val launchTime: Long
    val deviceId: String
    val userId: String
    val userName: String
    val isLoggedIn: Boolean
    val language: String

    fun openUrl(context: Context, url: String)

    fun emitLog(msg: String)

    fun app(): Application

    fun application(): Application = app()

    fun context(): Context = app()
}
