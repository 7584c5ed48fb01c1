/*
 * Storage backend that ignores writes. Each delegate it creates returns the default passed at
 * creation, whatever the key or type.
 */
package app.base

import kotlin.properties.ReadWriteProperty

/**
 * KV storage that stores nothing and always returns the default value
 */
class NoopKVStorage(repoName: String) : KVStorage(repoName) {

    override fun <T : Any> createStorageDelegate(
        key: String,
        clazz: Class<T>,
        defaultValue: T
    ): ReadWriteProperty<Any, T> {
        return NoopDelegate(defaultValue)
    }

    /**
     * Keeps only the default, and because setValue drops the value, a read after a write still
     * returns that default.
     */
    private class NoopDelegate<T : Any>(private val defaultValue: T) : ReadWriteProperty<Any, T> {
        override fun getValue(thisRef: Any, property: kotlin.reflect.KProperty<*>): T {
            return defaultValue
        }

        override fun setValue(thisRef: Any, property: kotlin.reflect.KProperty<*>, value: T) {
            // Noop - do nothing
        }
    }
}
