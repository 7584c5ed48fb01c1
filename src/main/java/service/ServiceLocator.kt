package service

import java.util.concurrent.ConcurrentHashMap

/**
 * The app's service registry. Implementations are marked @BindService / @ServiceImpl /
 * @ContributesBinding; with no annotation processor here, the app's start registers each one
 * under the interface it names, and callers look it up by that interface.
 */
object ServiceLocator {
    private val services = ConcurrentHashMap<Class<*>, Lazy<Any>>()

    /** Registers [create] for [type]; the instance is made on the first lookup and then shared. */
    fun <T : Any> register(type: Class<T>, create: () -> T) {
        services[type] = lazy(create)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> get(type: Class<T>): T =
        (services[type] ?: throw IllegalStateException("No service registered for ${type.name}")).value as T

    fun <T> getService(type: Class<T>): T = get(type)

    inline fun <reified T> get(): T = get(T::class.java)
}
