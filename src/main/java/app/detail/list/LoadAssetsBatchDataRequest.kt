/*
 * Fetches one page of works from the creation batch endpoint by POSTing a JSON body built from the
 * cursor, type and the view model's detailArgs. The reply is parsed into
 * ApiResponse<FeedPageResponse2> through AssetsBatchResponseType. load blocks on call.execute(),
 * so the caller must run it off the main thread.
 */
package app.detail.list

import api.ApiError
import api.ApiResponse
import feedmodel.FeedPageResponse2
import feedtype.FeedType
import feedtype.FeedTypes
import json.JsonUtils
import kotlinx.coroutines.CoroutineScope
import network.NetworkManager

class LoadAssetsBatchDataRequest(
    private val cursor: String,
    private val type: String,
    private val viewModel: DetailListViewModel
) {

    /**
     * 同步加载作品中, 接口请求, 请保证在子线程运行
     */
    suspend fun CoroutineScope.load(): ApiResponse<FeedPageResponse2> {
        val detailArgs = viewModel.detailArgs

        // feedTypes falls back to FeedType.All when detailArgs.feedType does not parse, and the
        // page size is fixed at 20.
        val requestBody = JsonUtils.jsonObjectOf(
            "cursor" to cursor,
            "limit" to 20,
            "type" to type,
            "scene" to "create",
            "feedTypes" to FeedTypes.toJson(FeedTypes.parse(detailArgs.feedType) ?: FeedType.All),
            "isBookmarked" to detailArgs.bookmarked
        )
        // Both maps are empty, so queryParams below is also an empty map.
        val footParams: Map<String, Any>? = mapOf()
        val headers: Map<String, String> = mapOf()

        try {
            val httpInterface = NetworkManager.httpInterface
            // query parameters are sent as strings
            val queryParams = footParams?.mapValues { it.value.toString() }
            val call = httpInterface.postJson("/api/feed/creation/my/batch", queryParams, requestBody, headers, null)
            val jsonParser = NetworkManager.jsonParser
            val response = call.execute()
            // Retrofit leaves body() null on a non-2xx reply, so the error body text is parsed
            // instead and error payloads also come back as an ApiResponse.
            val raw = response.body() ?: response.errorBody()?.string()
            val result = jsonParser.fromJson(raw, AssetsBatchResponseType().type) as ApiResponse<FeedPageResponse2>
            // An unsuccessful result is reported under the endpoint path and is still returned, so
            // callers check isSuccess themselves.
            if (!result.isSuccess) {
                NetworkManager.apiErrorReporter.reportError(
                    "/api/feed/creation/my/batch",
                    result.error?.message ?: "",
                    null
                )
            }
            return result
        } catch (e: Exception) {
            e.printStackTrace()
            NetworkManager.reportException(e, "/api/feed/creation/my/batch", null)
            // Any exception, including a failed parse or cast, is turned into a response with code
            // -9528 and null data, with the cause kept in exception.
            return ApiResponse<FeedPageResponse2>(ApiError(code = -9528), null).apply { this.exception = e }
        }
    }

}
