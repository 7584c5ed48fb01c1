package startup

import android.app.Application

/** Work a module needs done once the application exists; the app's start runs each. */
interface AppInitializer {
    fun initialize(application: Application)
}
