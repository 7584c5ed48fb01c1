package uniapp.ext

import app.base.application
import app.kama.KamaModule
import java.util.concurrent.ConcurrentHashMap
import uniapp.core.AppContext

/** The H5 runtime: one instance per AppContext. */
class UniApp private constructor(val appContext: AppContext) {
    val configSource get() = appContext.configSource

    companion object {
        private val instances = ConcurrentHashMap<AppContext, UniApp>()

        /** The app's instance, with the Kama module's config source. */
        fun getInstance(): UniApp = getInstance(AppContext(application(), KamaModule.configService))

        fun getInstance(app: AppContext): UniApp = instances.getOrPut(app) { UniApp(app) }
    }
}
