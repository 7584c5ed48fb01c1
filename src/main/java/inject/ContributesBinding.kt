package inject

import kotlin.reflect.KClass

/** Marks an implementation bound to [boundType]; the app's start registers it in ServiceLocator. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ContributesBinding(val boundType: KClass<*>)
