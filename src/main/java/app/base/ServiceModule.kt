package app.base

import android.app.Application

/**
 * A module registered with ModuleManager under key(); initialize() reports success.
 */
interface ServiceModule<T> : Configurable<T> {
    var isInitialized: Boolean
    val application: Application
    val moduleType: ModuleType

    fun initialize(): Boolean

    fun isEnabled(): Boolean

    fun key(): ModuleType = moduleType
}
