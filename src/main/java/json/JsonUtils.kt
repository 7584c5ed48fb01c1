package json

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
}
