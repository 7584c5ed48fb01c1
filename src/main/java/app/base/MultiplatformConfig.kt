/*
 * Mutable holder for the platform services that shared code needs. Every service is nullable
 * except the debug flag, which defaults to a non-debug DebugFlag.
 */
package app.base

import android.app.Application

data class MultiplatformConfig(
    var application: Application? = null,
    var logger: Logger? = null,
    var eventSender: EventSender? = null,
    var ioDispatcher: IoDispatcher? = null,
    var kvStorageFactory: KvStorageFactory? = null,
    var debugFlag: DebugFlag = DebugFlag(),
) {
    fun getApplicationInstance() = application
    fun getLoggerInstance() = logger
    fun getEventSenderInstance() = eventSender
    fun getIoDispatcherInstance() = ioDispatcher
    fun getKvStorageFactoryInstance() = kvStorageFactory
    fun getDebugFlagValue() = debugFlag
}
