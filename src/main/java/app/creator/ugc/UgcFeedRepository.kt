package app.creator.ugc

import api.ApiError
import api.ApiResponse
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import dispatchers.AppDispatchers
import feed.FeedPageData
import feed.ProcessingItem
import kotlinx.coroutines.withContext
import network.NetworkManager
import java.lang.reflect.Type

/**
 * The user's creations still being made: the processing page for the pages still in progress
 * (all of them for an empty list), and marking finished ones read. Runs on the io dispatcher and
 * never throws.
 */
object UgcFeedRepository {
    suspend fun loadPage(items: List<ProcessingItem>): ApiResponse<FeedPageData> = post(
        PAGE_PATH,
        JsonObject().apply { add("items", NetworkManager.gson.toJsonTree(items)) },
        object : TypeToken<ApiResponse<FeedPageData>>() {}.type,
    )

    suspend fun markRead(ids: List<String>): ApiResponse<Any> = post(
        READ_PATH,
        JsonObject().apply { add("ids", NetworkManager.gson.toJsonTree(ids)) },
        object : TypeToken<ApiResponse<Any>>() {}.type,
    )

    private suspend fun <T> post(path: String, body: JsonObject, type: Type): ApiResponse<T> = withContext(AppDispatchers.io) {
        try {
            val http = NetworkManager.httpInterface.postJson(path, null, body, null, null).execute()
            NetworkManager.gson.fromJson<ApiResponse<T>>(http.body() ?: http.errorBody()?.string(), type)
                ?: ApiResponse(ApiError(-9528), null)
        } catch (e: Exception) {
            NetworkManager.handleRequestError(exception = e, endpoint = path, requestBody = body)
            ApiResponse<T>(ApiError(-9528), null).apply { setException(e) }
        }
    }

    private const val PAGE_PATH = "/api/feed/creation/processing"
    private const val READ_PATH = "/api/feed/creation/read"
}
