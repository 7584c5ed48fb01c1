/*
 * Application class that supplies app-wide identity, environment and session values through
 * AppLifecycleHook, and registers itself with AppContextHolder as soon as it is constructed.
 * Startup runs StartupTasks in onCreate, and AnalyticsTimer brackets launch: the timer starts in
 * attachBaseContext, the init span ends after the tasks return, and a home-screen span is opened
 * for other code to close. Environment values are fetched from ServiceLocator on each read, and
 * user fields read UserSession live.
 */
package com.pelneren.moss.scaffold

import logging.Logger
import setting.impl.ImageModelConfig
import appcontext.AppContextHolder
import appcontext.AppLifecycleHook
import device.DeviceInfo
import com.pelneren.moss.scaffold.StartupTasks
import android.app.Application
import android.content.Context
import com.tencent.vasdolly.helper.ChannelReaderUtil
import com.pelneren.moss.common.util.showToast
import account.UserSession
import routing.RouteNavigator
import util.ChannelInfo
import util.ContextAttacher
import util.FlowUtils
import appcontext.EnvConfig
import analytics.AnalyticsTimer
import service.ServiceLocator

class AiApplication : Application(), AppLifecycleHook {
    private val initializer = StartupTasks()

    override val appId: Int = 3001
    override val isOnlineEnv: Boolean = true

    /**
     * Distribution channel, resolved on first use.
     */
    private val channelLazy = lazy {
        defaultChannel(this@AiApplication)
    }

    override val channel: String = ChannelInfo.get() ?: ""

    /**
     * the launch time of the app.
     */
    private val startTime: Long = System.currentTimeMillis()

    override val channelName: String by channelLazy

    /** 通用弹窗 */
    val messageSink = FlowUtils.createSink { it ->
        this@AiApplication.showToast(it)
    }

    /**
     * Runs during construction, before attachBaseContext, so AppContextHolder holds this instance
     * before any lifecycle callback.
     */
    init {
        AppContextHolder.register(this)
    }

    val serviceNames: List<String>
        get() = ServiceLocator.get(ImageModelConfig::class.java).getSupportedLanguages()

    override val baseUrl: String
        get() = ServiceLocator.get(EnvConfig::class.java).baseUrl

    override val domain: String
        get() = ServiceLocator.get(EnvConfig::class.java).domain

    override val launchTime: Long
        get() = startTime

    override val deviceId: String
        get() = DeviceInfo.deviceId()

    /**
     * Blank when logged out, and also when userInfo has no value yet.
     */
    override val userId: String
        get() = if (UserSession.isLoggedIn) UserSession.userInfo.value?.userId.orEmpty() else ""

    override val userName: String
        get() = if (UserSession.isLoggedIn) UserSession.userInfo.value?.userName.orEmpty() else ""

    override val isLoggedIn: Boolean
        get() = UserSession.isLoggedIn

    override val language: String
        get() {
            // Falls back to "en" when the locale is not among serviceNames; for example, locale
            // "fr" with supported languages ["en", "ja"] gives "en".
            val currentLocale = ChannelInfo.locale()
            return if (serviceNames.contains(currentLocale)) {
                currentLocale
            } else {
                "en"
            }
        }

    override fun attachBaseContext(base: Context?) {
        // The attacher gets the raw base before super stores it, and a null base skips it.
        base?.let {
            ContextAttacher.attach(it)
        }
        super.attachBaseContext(base)
        AnalyticsTimer.start("rd_app_launch")
        AnalyticsTimer.record("rd_app_launch", "application_init_duration")
    }

    override fun onCreate() {
        super.onCreate()
        Logger.d("AiApplication") {
            "onCreate=> onlineEnv:${isOnlineEnv} ch:${channelName}"
        }
        initializer.start(this)
        // Closes the init span only after StartupTasks.start returns, so it covers the time from
        // attachBaseContext through the work done inside start.
        AnalyticsTimer.finish("rd_app_launch", "application_init_duration")
        AnalyticsTimer.record("rd_app_launch", "home_show_duration")
    }

    private fun defaultChannel(application: Application): String {
        return "gp"
    }

    private fun readChannel(application: Application): String {
        return ChannelReaderUtil.getChannel(application)
    }
    
    override fun openUrl(context: Context, url: String) {
        ServiceLocator.get(RouteNavigator::class.java).open(context, url)
    }

    override fun emitLog(msg: String) {
        messageSink(msg)
    }

    override fun app(): Application = this
}
