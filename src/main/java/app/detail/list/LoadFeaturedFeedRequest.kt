/*
 * Loads the next featured home-feed page after currentId by POSTing a JSON body to the home feed
 * cursor endpoint. The reply is parsed into ApiResponse<FeedPageResponse> through
 * FeaturedFeedResponseType. load calls execute() synchronously, so it must run on a background
 * thread.
 */
package app.detail.list

import api.ApiError
import api.ApiResponse
import feedmodel.FeedPageResponse
import json.JsonUtils
import kotlinx.coroutines.CoroutineScope
import network.NetworkManager

class LoadFeaturedFeedRequest(
    private val currentId: String,
    private val type: String,
    private val viewModel: DetailListViewModel
) {

    /**
     * 同步加载作品中, 接口请求, 请保证在子线程运行
     */
    suspend fun CoroutineScope.load(): ApiResponse<FeedPageResponse> {
        val detailArgs = viewModel.detailArgs

        // A null detailArgs.tabId is sent as an empty tabID string, and limit is fixed at 20.
        val requestBody = JsonUtils.jsonObjectOf(
            "currentID" to currentId,
            "limit" to 20,
            "type" to type,
            "tabID" to (detailArgs.tabId ?: "")
        )
        val footParams: Map<String, Any>? = mapOf()
        val headers: Map<String, String> = mapOf()

        try {
            val httpInterface = NetworkManager.httpInterface
            // query parameters are sent as strings
            val queryParams = footParams?.mapValues { it.value.toString() }
            val call = httpInterface.postJson("/public/v1/app/home/feed/cursor", queryParams, requestBody, headers, null)
            val jsonParser = NetworkManager.jsonParser
            val response = call.execute()
            // When the reply is not a success, the error body is parsed instead, so server error
            // payloads still become a typed ApiResponse.
            val raw = response.body() ?: response.errorBody()?.string()
            val result = jsonParser.fromJson(raw, FeaturedFeedResponseType().type) as ApiResponse<FeedPageResponse>
            // The failure is reported but the parsed result is still returned to the caller.
            if (!result.isSuccess) {
                NetworkManager.apiErrorReporter.reportError(
                    "/public/v1/app/home/feed/cursor",
                    result.error?.message ?: "",
                    null
                )
            }
            return result
        } catch (e: Exception) {
            e.printStackTrace()
            NetworkManager.reportException(e, "/public/v1/app/home/feed/cursor", null)
            // Exceptions never escape: the caller gets code -9528, null data and the caught
            // exception attached.
            return ApiResponse<FeedPageResponse>(ApiError(code = -9528), null).apply { this.exception = e }
        }
    }
}
