/*
 * Posts the type, the current id and a limit of 20 to /api/feed/my/post, then parses the body, or
 * the error body, into an ApiResponse. A failed status is reported, and any thrown exception
 * becomes a -9528 response that carries it.
 */
package app.detail.list

import api.ApiError
import api.ApiResponse
import feedmodel.FeedPageResponse
import json.JsonUtils
import kotlinx.coroutines.CoroutineScope
import network.NetworkManager

class LoadMyPostRequest(
    private val type: String,
    private val currentId: String
) {

    /**
     * The user's posted works before or after [currentId]. Blocks in
     * execute(), so call it off the main thread.
     */
    suspend fun CoroutineScope.load(): ApiResponse<FeedPageResponse> {
        val requestBody = JsonUtils.jsonObjectOf(
            "type" to type,
            "currentID" to currentId,
            "limit" to 20,
        )
        // Both maps are empty, so postJson sends no extra query parameters or headers.
        val footParams: Map<String, Any>? = mapOf()
        val headers: Map<String, String> = mapOf()
        try {
            val httpInterface = NetworkManager.httpInterface
            // query parameters are sent as strings
            val queryParams = footParams?.mapValues { it.value.toString() }
            val call = httpInterface.postJson("/api/feed/my/post", queryParams, requestBody, headers, null)
            val jsonParser = NetworkManager.jsonParser
            val response = call.execute()
            // When body is null, the error body is parsed instead, so a non-2xx answer's status
            // info still reaches the caller.
            val raw = response.body() ?: response.errorBody()?.string()
            val result = jsonParser.fromJson(raw, object : com.google.gson.reflect.TypeToken<ApiResponse<FeedPageResponse>>() {}.type) as ApiResponse<FeedPageResponse>
            // Any code other than 0, or a missing statusInfo, counts as a failure and is reported;
            // the result is still returned.
            if (!result.isSuccess) {
                NetworkManager.apiErrorReporter.reportError(
                    "/api/feed/my/post",
                    result.error?.message ?: "",
                    null
                )
            }
            return result
        } catch (e: Exception) {
            e.printStackTrace()
            NetworkManager.reportException(e, "/api/feed/my/post", null)
            // -9528 marks a request that failed before an answer was parsed; the exception is
            // attached for the caller.
            return ApiResponse<FeedPageResponse>(ApiError(code = -9528), null).apply { this.exception = e }
        }
    }
}
