/*
 * Calls each default-filling helper of RawHttpClient on a recording client and checks which null
 * arguments reach it replaced. The Int before the last argument is a bit mask: a set bit swaps
 * that parameter for its default, an empty map or JsonObject, whatever was passed.
 */
package analytics.tracking

import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Test

class RawHttpClientDefaultsTest {

    /**
     * Records the method name and the optional arguments of each call, in order. Post answers "ok"
     * so the helper's return value can be checked.
     */
    private class Recording : RawHttpClient {
        val calls = mutableListOf<List<Any?>>()
        override fun deleteJsonRaw(path: String, body: String, query: Map<String, Any>?, headers: Map<String, String>?) =
            null.also { calls += listOf("delete", query, headers) }
        override fun postJsonRaw(path: String, body: String, query: Map<String, Any>?, jsonObject: JsonObject, headers: Map<String, String>?) =
            "ok".also { calls += listOf("post", query, jsonObject, headers) }
        override fun getRaw(path: String, body: String, query: Map<String, Any>?, headers: Map<String, String>?) =
            null.also { calls += listOf("get", query, headers) }
    }

    @Test
    fun maskBitsFillQueryBodyAndHeaders() {
        val client = Recording()
        val json = JsonObject().apply { addProperty("a", 1) }
        val query = mapOf("q" to 1)

        // Mask 20 is 4 + 16: query and headers both arrive as empty maps, and the JSON is
        // untouched.
        assertEquals("ok", RawHttpClient.RawHttpClientDefaults.postJsonRaw(client, "/p", "", null, json, null, 20, null))
        RawHttpClient.RawHttpClientDefaults.postJsonRaw(client, "/p", "", query, null, mapOf("h" to "v"), 8, null)
        // For getRaw, 8 stands for the headers, so only they get the empty default.
        RawHttpClient.RawHttpClientDefaults.getRaw(client, "/g", "", query, null, 8, null)
        // Mask 4 fills only the query, so the null headers pass through as null.
        RawHttpClient.RawHttpClientDefaults.deleteJsonRaw(client, "/d", "", null, null, 4, null)

        assertEquals(
            listOf(
                listOf("post", emptyMap<String, Any>(), json, emptyMap<String, String>()),
                listOf("post", query, JsonObject(), mapOf("h" to "v")),
                listOf("get", query, emptyMap<String, String>()),
                listOf("delete", emptyMap<String, Any>(), null),
            ),
            client.calls,
        )
    }
}
