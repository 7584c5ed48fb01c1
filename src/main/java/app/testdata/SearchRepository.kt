package app.testdata

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import api.ApiResponse
import kv.KvPropertyDelegate
import model.TemplateBean
import network.NetworkManager

/** One page of templates matching a query. */
class SearchResult(val hasMore: Boolean, val templates: List<TemplateBean>?)

/** The template search on the server, and the saved queries (newest first) kept on the device. */
object SearchRepository {
    private const val PATH = "v1/api/multimodal/template/search"
    private const val PAGE_SIZE = 10

    private var stored: String by KvPropertyDelegate(String::class, MMKV.mmkvWithID("search"), "history", "[]")
    private var cached: List<String>? = null

    val history: List<String>
        get() = cached ?: NetworkManager.gson.fromJson<List<String>>(stored, object : TypeToken<List<String>>() {}.type)
            .orEmpty().also { cached = it }

    fun saveHistory(list: List<String>) {
        stored = NetworkManager.gson.toJson(list)
        cached = list.toList()
    }

    /** Reads the saved queries again from the device. */
    fun reload() {
        cached = null
    }

    /** The page after the template [cursor] ("" for the first); throws when the server fails. */
    fun search(query: String, cursor: String = ""): SearchResult? {
        val body = JsonObject().apply {
            addProperty("query", query)
            addProperty("cursor", cursor)
            addProperty("limit", PAGE_SIZE)
        }
        val call = NetworkManager.httpInterface.postJson(PATH, null, body, null, null)
        val text = call.execute().body() ?: throw IllegalStateException("Search failed")
        val type = object : TypeToken<ApiResponse<SearchResult>>() {}.type
        val response: ApiResponse<SearchResult> = NetworkManager.gson.fromJson(text, type)
        if (!response.isSuccess) throw IllegalStateException(response.error?.message ?: "Search failed")
        return response.data
    }
}
