package json

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import network.NetworkManager

/** JSON bodies for the app's requests. */
object JsonUtils {
    /** An object of [pairs]; values become JSON through Gson, nulls are left out. */
    fun toJsonObject(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().apply {
        for ((key, value) in pairs) {
            if (value != null) add(key, NetworkManager.jsonParser().toJsonTree(value))
        }
    }

    /** An object of [pairs]; a null value is sent as JSON null, a list as an array. */
    fun jsonObjectOf(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().apply {
        pairs.forEach { (key, value) -> add(key, toJson(value)) }
    }

    fun toJsonArray(list: List<*>): JsonArray = JsonArray().apply { list.forEach { add(toJson(it)) } }

    fun gson(): Gson = NetworkManager.jsonParser()

    /** The map as a JSON object's text; null when it can't be written. */
    fun mapToJson(map: Map<String, String>): String? = runCatching { gson().toJson(map) }.getOrNull()

    private fun toJson(value: Any?): JsonElement = when (value) {
        null -> JsonNull.INSTANCE
        is JsonElement -> value
        is List<*> -> toJsonArray(value)
        else -> gson().toJsonTree(value)
    }
}
