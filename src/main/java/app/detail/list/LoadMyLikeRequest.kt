/*
 * Requests the next page of liked items after currentId, 20 at a time, and parses the reply into
 * ApiResponse<MyLikeResponse> through MyLikeResponseType. Unlike the other loaders it takes no
 * view model, so the body holds only type, currentID and limit. execute() blocks, so it must run
 * off the main thread.
 */
package app.detail.list

import api.ApiError
import api.ApiResponse
import feedmodel.MyLikeResponse
import json.JsonUtils
import kotlinx.coroutines.CoroutineScope
import network.NetworkManager

class LoadMyLikeRequest(
    private val type: String,
    private val currentId: String
) {

    suspend fun CoroutineScope.load(): ApiResponse<MyLikeResponse> {
        val requestBody = JsonUtils.jsonObjectOf(
            "type" to type,
            "currentID" to currentId,
            "limit" to 20,
        )
        val footParams: Map<String, Any>? = mapOf()
        val headers: Map<String, String> = mapOf()
        try {
            val httpInterface = NetworkManager.httpInterface
            // query parameters are sent as strings
            val queryParams = footParams?.mapValues { it.value.toString() }
            val call = httpInterface.postJson("/api/feed/my/like", queryParams, requestBody, headers, null)
            val jsonParser = NetworkManager.jsonParser
            val response = call.execute()
            // Falls back to the error body so that a failed HTTP reply is still parsed into an
            // ApiResponse.
            val raw = response.body() ?: response.errorBody()?.string()
            val result = jsonParser.fromJson(raw, MyLikeResponseType().type) as ApiResponse<MyLikeResponse>
            // Reported failures are still returned, and callers decide from isSuccess.
            if (!result.isSuccess) {
                NetworkManager.apiErrorReporter.reportError(
                    "/api/feed/my/like",
                    result.error?.message ?: "",
                    null
                )
            }
            return result
        } catch (e: Exception) {
            e.printStackTrace()
            NetworkManager.reportException(e, "/api/feed/my/like", null)
            // Network, parse and cast errors all become code -9528 with the exception attached.
            return ApiResponse<MyLikeResponse>(ApiError(code = -9528), null).apply { this.exception = e }
        }
    }
}
