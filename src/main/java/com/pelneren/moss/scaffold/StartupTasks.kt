package com.pelneren.moss.scaffold

import analytics.AnalyticsEvent
import android.app.Application
import app.base.EventSender
import app.base.IoDispatcher
import app.base.KVStorage
import app.base.KvStorageFactory
import app.base.ServiceConfigurator
import app.compose.composeModule
import app.bundle.BundleInfo
import app.host.ActivityHost
import app.kama.KamaModule
import app.home.HomeApiImpl
import app.home.HomeNavigator
import app.push.init.AttributionService
import app.push.init.DialogRouterImpl
import com.pelneren.moss.business.wallet.impl.WalletImpl
import googlepay.GooglePayImpl
import googlepay.GooglePayInitializer
import payment.PaymentProvider
import startup.AppInitializer
import subconfig.DefaultSubscribeConfig
import subconfig.SubscribeConfig
import webroute.RoutedPageService
import webroute.WebRouteService
import appcontext.EnvConfig
import appcontext.SettingEnvConfig
import android.content.Context
import android.content.pm.PackageManager
import guard.SuperGuard
import device.DeviceInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import service.ConfigService
import uniapp.core.Factory
import uniapp.ext.UniApp
import uniapp.ext.getDefaultInstance
import attribution.AppAttributionService
import com.pelneren.moss.common.ui.dialog.DialogRouting.DialogRouter
import com.pelneren.moss.business.creator.impl.CreatorImpl
import com.tencent.mmkv.MMKV
import navigation.FeedNavigator
import dispatchers.AppDispatchers
import home.HomeApi
import kotlin.coroutines.CoroutineContext
import kotlin.properties.ReadWriteProperty
import kv.KvPropertyDelegate
import permission.ScreenProtectionService
import logging.Logger
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import push.FcmTokenHelper
import route.RouteApi
import router.RouterImpl
import routing.RouteNavigator
import service.ServiceLocator
import setting.ImageModelConfigApi
import setting.impl.ImageModelConfig
import setting.impl.NoopAppSetting
import task.TaskService
import task.TaskServiceImpl
import tracker.ActivityTracker
import webservice.IWebViewService
import webservice.WebViewService
import wallet.RealWalletService

/**
 * The application's startup work, run from AiApplication.onCreate: storage, activity tracking,
 * and the services, each implementation registered under every name its interface stands under;
 * then the install attribution and push.
 */
class StartupTasks {
    fun start(app: Application) {
        MMKV.initialize(app)
        ActivityTracker.init(app)
        registerServices()
        // One Koin per process: a new Application (tests start several) replaces the last one's.
        stopKoin()
        startKoin { modules(composeModule) }
        ServiceLocator.get(AppInitializer::class.java).initialize(app)
        ServiceConfigurator.configure {
            application = app
            logger = AppLogger()
            eventSender = AppEventSender()
            ioDispatcher = AppIoDispatcher()
            kvStorageFactory = MmkvStorageFactory()
        }.addModule(KamaModule.configure { service = AssetsConfigService() })
        ServiceLocator.register(UniApp::class.java) { Factory.getDefaultInstance() }
        SuperGuard.initialize(GuardHost(app))
        // The install's activation (its device id, and a deferred deep link) waits for the launch
        // the privacy dialog lets go, as the push status does.
        DeviceInfo.addPermissionListener { _, _ -> ServiceLocator.get(RouteNavigator::class.java).initialize(app) }
        FcmTokenHelper.init()
        // The task service's counts are the processing poll's, which follows each sign-in from here.
        ServiceLocator.get(TaskService::class.java).taskRepository
        account.UserSession.followSubscription(ServiceLocator.get(walletapi.EnvConfig::class.java))
    }

    private fun registerServices() {
        val router = lazy { RouterImpl() }
        ServiceLocator.register(RouteNavigator::class.java) { router.value }
        ServiceLocator.register(RouteApi::class.java) { router.value }
        ServiceLocator.register(DialogRouter::class.java) { DialogRouterImpl() }
        val home = lazy { HomeApiImpl() }
        ServiceLocator.register(HomeNavigator::class.java) { home.value }
        ServiceLocator.register(HomeApi::class.java) { home.value }
        val setting = lazy { NoopAppSetting() }
        ServiceLocator.register(ImageModelConfig::class.java) { setting.value }
        ServiceLocator.register(ImageModelConfigApi::class.java) { setting.value }
        ServiceLocator.register(EnvConfig::class.java) { SettingEnvConfig() }
        ServiceLocator.register(TaskService::class.java) { TaskServiceImpl() }
        ServiceLocator.register(ScreenProtectionService::class.java) { ScreenProtection() }
        val attribution = lazy { AppAttributionService() }
        ServiceLocator.register(AttributionService::class.java) { attribution.value }
        val creator = lazy { CreatorImpl() }
        ServiceLocator.register(FeedNavigator::class.java) { creator.value }
        ServiceLocator.register(IWebViewService::class.java) { WebViewService() }
        val detailNavigator = lazy { detail.video.DetailNavigator() }
        ServiceLocator.register(detail.api.DetailApi::class.java) { detailNavigator.value }
        ServiceLocator.register(detail.video.DetailNavigator::class.java) { detailNavigator.value }
        ServiceLocator.register(com.pelneren.moss.business.share.api.ShareService::class.java) { share.ShareServiceStandIn() }
        registerWallet()
        ServiceLocator.register(template.TemplateCardService::class.java) { detailNavigator.value }
        ServiceLocator.register(feed.FeedService::class.java) { com.pelneren.moss.business.feed.impl.home.internal.TemplateListService() }
    }

    /** The wallet service under its interface's names, the store, and the subscription config. */
    private fun registerWallet() {
        val wallet = lazy { WalletImpl() }
        ServiceLocator.register(walletapi.EnvConfig::class.java) { wallet.value }
        ServiceLocator.register(PaymentProvider::class.java) { GooglePayImpl() }
        ServiceLocator.register(AppInitializer::class.java) { GooglePayInitializer() }
        ServiceLocator.register(SubscribeConfig::class.java) { DefaultSubscribeConfig() }
        ServiceLocator.register(WebRouteService::class.java) { RoutedPageService() }
        ServiceLocator.register(web.WebRouter::class.java) { com.pelneren.moss.business.web.impl.WebPageRouter() }
        ServiceLocator.register(walletapi.WalletService::class.java) { RealWalletService }
    }
}

/** The multiplatform service's log, written to the app's log. */
private class AppLogger : app.base.Logger {
    override fun d(tag: String, msg: String) = Logger.d(tag) { msg }
    override fun log(tag: String, msg: String) = Logger.log(tag) { msg }
    override fun debug(tag: String, msg: String) = Logger.debug(tag) { msg }
    override fun warn(tag: String, msg: String) = Logger.w(tag) { msg }
    override fun error(tag: String, msg: String) = Logger.e(tag) { msg }
}

/** The multiplatform service's events, sent as the app's analytics events. */
private class AppEventSender : EventSender {
    override fun logEvent(event: String, params: Map<String, Any?>, sync: Boolean) = AnalyticsEvent(event, params).send()

    override fun logException(tr: Throwable, map: Map<String, Any?>?) =
        AnalyticsEvent("exception", map.orEmpty()).put("error", tr.toString()).send()
}

/** The multiplatform service's background work, on the app's io dispatcher. */
private class AppIoDispatcher : IoDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) = AppDispatchers.io.dispatch(context, block)
}

/** The multiplatform service's key-value stores, each an MMKV of the store's name. */
private class MmkvStorageFactory : KvStorageFactory {
    override fun createKVStorage(repoName: String): KVStorage = object : KVStorage(repoName) {
        override fun <T : Any> createStorageDelegate(key: String, clazz: Class<T>, defaultValue: T): ReadWriteProperty<Any, T> =
            KvPropertyDelegate(clazz.kotlin, MMKV.mmkvWithID(repoName), key, defaultValue)
    }
}

/** The H5 bundles' settings: the assets file lists them, and no name is forced to assets. */
private class AssetsConfigService : ConfigService {
    override val bundles: List<BundleInfo>? = null

    override fun isForceAssets(bundleName: String) = false
}

/** The integrity guard's host: the application on its main thread, its requested permissions and its router. */
private class GuardHost(private val app: Application) : ActivityHost {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

    override fun getTag() = "SuperGuard"

    override fun setLoading(bEnable: Boolean) = Logger.log(tag) { "guard enabled: $bEnable" }

    override fun getPermissions(): List<String> = app.packageManager
        .getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty().toList()

    override fun getContext(): Context = app

    override fun getNavigator(): RouteNavigator = ServiceLocator.get(RouteNavigator::class.java)
}

/** Pages that ask for FLAG_SECURE get it. */
private class ScreenProtection : ScreenProtectionService {
    override fun isEnabled() = true
}
