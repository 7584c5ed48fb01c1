package json

import com.google.gson.Gson
import com.google.gson.JsonObject

private val gson = Gson()

/** A JSON object of [pairs], each value as Gson writes it. */
fun jsonObjectOf(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().apply {
    pairs.forEach { (key, value) -> add(key, gson.toJsonTree(value)) }
}
