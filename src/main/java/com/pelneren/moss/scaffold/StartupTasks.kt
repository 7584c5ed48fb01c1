package com.pelneren.moss.scaffold

import android.app.Application
import app.home.HomeApiImpl
import app.home.HomeNavigator
import app.push.init.DialogRouterImpl
import appcontext.EnvConfig
import appcontext.SettingEnvConfig
import com.pelneren.moss.common.ui.dialog.DialogRouting.DialogRouter
import com.tencent.mmkv.MMKV
import home.HomeApi
import route.RouteApi
import routing.RouteNavigator
import service.ServiceLocator
import setting.ImageModelConfigApi
import setting.impl.ImageModelConfig
import setting.impl.NoopAppSetting
import tracker.ActivityTracker

/**
 * The application's startup work, run from AiApplication.onCreate: storage, activity tracking,
 * and the services, each implementation registered under every name its interface stands under.
 */
class StartupTasks {
    fun start(app: Application) {
        MMKV.initialize(app)
        ActivityTracker.init(app)
        registerServices(app)
    }

    private fun registerServices(app: Application) {
        ServiceLocator.register(DialogRouter::class.java) { DialogRouterImpl() }
        val home = lazy { HomeApiImpl() }
        ServiceLocator.register(HomeNavigator::class.java) { home.value }
        ServiceLocator.register(HomeApi::class.java) { home.value }
        val setting = lazy { NoopAppSetting() }
        ServiceLocator.register(ImageModelConfig::class.java) { setting.value }
        ServiceLocator.register(ImageModelConfigApi::class.java) { setting.value }
        ServiceLocator.register(EnvConfig::class.java) { SettingEnvConfig(app) }
    }
}
