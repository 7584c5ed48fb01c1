package json

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject

/** Builds request bodies: objects from key-value pairs, arrays from lists. */
object JsonUtils {
    private val parser = Gson()

    fun gson(): Gson = parser

    fun jsonObjectOf(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().apply {
        pairs.forEach { (key, value) -> add(key, toJson(value)) }
    }

    fun toJsonArray(list: List<*>): JsonArray = JsonArray().apply { list.forEach { add(toJson(it)) } }

    private fun toJson(value: Any?): JsonElement = when (value) {
        null -> JsonNull.INSTANCE
        is JsonElement -> value
        is List<*> -> toJsonArray(value)
        else -> parser.toJsonTree(value)
    }
}
