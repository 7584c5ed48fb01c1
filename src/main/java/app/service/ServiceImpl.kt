package app.service

import kotlin.reflect.KClass

/** Marks an implementation of the service [value]; the app's start registers it in ServiceLocator. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ServiceImpl(val value: KClass<*>)
