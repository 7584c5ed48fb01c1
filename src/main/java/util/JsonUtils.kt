package util

import com.google.gson.Gson
import com.google.gson.JsonArray

/** The app's Gson for what it stores as JSON. */
val gson: Gson = Gson()

fun Any.toJson(): String = gson.toJson(this)

object JsonUtils {
    fun toJsonArray(list: List<*>): JsonArray = gson.toJsonTree(list).asJsonArray
}
