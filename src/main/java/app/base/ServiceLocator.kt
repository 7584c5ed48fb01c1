/*
 * Top-level accessors read the current config from ServiceConfigurator on each call and return
 * fallback implementations when an instance is null.
 */
package app.base

import android.app.Application

fun kvStorage(repoName: String): KVStorage = ServiceConfigurator.getConfig().getKvStorageFactoryInstance()?.createKVStorage(repoName) ?: NoopKVStorage(repoName)

/**
 * There is no fallback here, so the non-null assertion throws NullPointerException if no
 * Application was set.
 */
fun application(): Application = ServiceConfigurator.getConfig().getApplicationInstance()!!
fun environment(): DebugFlag = ServiceConfigurator.getConfig().getDebugFlagValue()
fun ioDispatcher(): IoDispatcher = ServiceConfigurator.getConfig().getIoDispatcherInstance() ?: DefaultIoDispatcher()
fun eventSender(): EventSender = ServiceConfigurator.getConfig().getEventSenderInstance() ?: NoopEventSender()
fun logger(): Logger = ServiceConfigurator.getConfig().getLoggerInstance() ?: DefaultLogger()
