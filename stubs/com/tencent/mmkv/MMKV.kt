package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

/**
 * Stand-in for Tencent's MMKV key-value store. The served AAR's native library is built for
 * Android (it needs bionic's liblog.so) and does not load on a desktop JVM, so this keeps the
 * members the app calls and stores each MMKV id in SharedPreferences of the same name.
 */
class MMKV private constructor(private val id: String) {
    private val prefs: SharedPreferences
        get() = (context ?: throw IllegalStateException("MMKV.initialize was not called"))
            .getSharedPreferences("mmkv_$id", Context.MODE_PRIVATE)

    fun encode(key: String, value: Boolean): Boolean = put { putBoolean(key, value) }
    fun encode(key: String, value: Int): Boolean = put { putInt(key, value) }
    fun encode(key: String, value: Long): Boolean = put { putLong(key, value) }
    fun encode(key: String, value: String?): Boolean = put { putString(key, value) }

    fun decodeBool(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)
    fun decodeInt(key: String, defaultValue: Int): Int = prefs.getInt(key, defaultValue)
    fun decodeLong(key: String, defaultValue: Long): Long = prefs.getLong(key, defaultValue)
    fun decodeString(key: String, defaultValue: String?): String? = prefs.getString(key, defaultValue)

    private inline fun put(block: SharedPreferences.Editor.() -> Unit): Boolean {
        prefs.edit().apply(block).apply()
        return true
    }

    companion object {
        @Volatile
        private var context: Context? = null
        private val instances = HashMap<String, MMKV>()

        /** Must run before the first read or write; returns the root folder name as MMKV does. */
        @JvmStatic
        fun initialize(context: Context): String {
            this.context = context.applicationContext ?: context
            return "mmkv"
        }

        @JvmStatic
        fun defaultMMKV(): MMKV = mmkvWithID("mmkv.default")

        @JvmStatic
        fun mmkvWithID(id: String): MMKV = synchronized(instances) { instances.getOrPut(id) { MMKV(id) } }

        /** One process here, so the mode changes nothing. */
        @JvmStatic
        fun mmkvWithID(id: String, mode: Int): MMKV = mmkvWithID(id)

        const val MULTI_PROCESS_MODE = 2
    }
}
