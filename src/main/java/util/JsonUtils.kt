package util

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** The app's Gson for what it stores as JSON. */
val gson: Gson = Gson()

fun Any.toJson(): String = gson.toJson(this)

object JsonUtils {
    fun toJsonArray(list: List<*>): JsonArray = gson.toJsonTree(list).asJsonArray

    fun gson(): Gson = gson

    /** A JSON object of [pairs], each value as Gson writes it. */
    fun jsonObjectOf(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().apply {
        pairs.forEach { (key, value) -> add(key, gson.toJsonTree(value)) }
    }

    /** The map as a JSON object's text; null when it can't be written. */
    fun mapToJson(map: Map<String, String>): String? = runCatching { gson.toJson(map) }.getOrNull()
}
