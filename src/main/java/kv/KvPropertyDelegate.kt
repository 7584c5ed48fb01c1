/*
 * Stores a property's value in MMKV under one key and supports only Boolean, Int, Long and String.
 * Reads choose the decode call by the declared type, writes choose the encode call by the value's
 * runtime type. Any other type throws IllegalArgumentException on both reads and writes.
 */
package kv

import com.tencent.mmkv.MMKV
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * A property stored in [store] under [key], read back as [default] until it is first written.
 */
class KvPropertyDelegate<T : Any>(
    private val type: KClass<T>,
    private val store: MMKV,
    private val key: String,
    private val default: T,
) : ReadWriteProperty<Any?, T> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = when (type) {
        Boolean::class -> store.decodeBool(key, default as Boolean)
        Int::class -> store.decodeInt(key, default as Int)
        Long::class -> store.decodeLong(key, default as Long)
        // decodeString may return null, so the default also covers a null result.
        String::class -> store.decodeString(key, default as String) ?: default
        else -> throw IllegalArgumentException("Unsupported type ${type.qualifiedName}")
    } as T

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // This branches on the value rather than on type, so the kind that gets stored follows
        // what is written.
        when (value) {
            is Boolean -> store.encode(key, value)
            is Int -> store.encode(key, value)
            is Long -> store.encode(key, value)
            is String -> store.encode(key, value)
            else -> throw IllegalArgumentException("Unsupported type ${type.qualifiedName}")
        }
    }
}
