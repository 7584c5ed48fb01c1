/*
 * Posts one cursor request for the home feed on the IO dispatcher and parses the body or the error
 * body into an ApiResponse. A response that is not a success is reported to the api logger. Any
 * exception becomes an ApiResponse with error -9528 that carries that exception.
 */
package loadstate

import api.ApiError
import api.ApiResponse
import com.google.gson.reflect.TypeToken
import dispatchers.AppDispatchers
import json.JsonUtils
import kotlinx.coroutines.withContext
import model.FeedListResponse
import network.NetworkManager

/** The home feed of a tab ("" for every tab), 20 works after [currentId] ("" from the top). */
object FeedPageRequest {
    const val PATH = "/public/v1/app/home/feed/cursor"

    suspend fun load(tabId: String, currentId: String, insertIds: List<String>? = null): ApiResponse<FeedListResponse> =
        withContext(AppDispatchers.io()) {
            // jsonObjectOf writes a null insertIds as JSON null instead of leaving the key out.
            val body = JsonUtils.jsonObjectOf(
                "tabID" to tabId, "currentID" to currentId, "limit" to 20, "type" to "next", "insertIDs" to insertIds
            )
            try {
                val response = NetworkManager.httpInterface.postJson(PATH, emptyMap(), body, emptyMap(), null).execute()
                // Falling back to the error body lets a non-2xx answer still parse into an
                // ApiResponse.
                val json = response.body() ?: response.errorBody()?.string()
                val type = object : TypeToken<ApiResponse<FeedListResponse>>() {}.type
                NetworkManager.jsonParser.fromJson<ApiResponse<FeedListResponse>>(json, type).also {
                    if (!it.isSuccess()) NetworkManager.apiLogger.reportFailure(PATH, it.error?.message ?: "")
                }
            } catch (e: Exception) {
                NetworkManager.onRequestException(e, PATH, null)
                ApiResponse<FeedListResponse>(ApiError(-9528), null).apply { attachException(e) }
            }
        }
}
