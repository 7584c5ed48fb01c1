/*
 * Base for named key-value stores whose subclasses supply a property delegate for each key, type
 * and default.
 */
package app.base

import kotlin.properties.ReadWriteProperty

/**
 * Key-value storage from multiplatform config
 *
 */
abstract class KVStorage(val repoName: String) {
    abstract fun <T : Any> createStorageDelegate(key: String, clazz: Class<T>, defaultValue: T): ReadWriteProperty<Any, T>
}
