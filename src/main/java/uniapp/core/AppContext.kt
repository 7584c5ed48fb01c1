package uniapp.core

import android.app.Application
import service.ConfigService

/** What an H5 runtime instance is bound to: the app and its bundle config source. */
data class AppContext(val application: Application, val configSource: ConfigService?)

/** Receiver of the H5 runtime's provider functions. */
object Factory
