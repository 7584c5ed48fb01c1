/*
 * Fetches one work's detail. A published work goes through the detail repository, while one of the
 * user's own is posted as JSON with its id, type and optional folder id. The asset call runs
 * synchronously, parses the body or the error body into an ApiResponse, and turns any exception
 * into a failed response.
 */
package gk

import api.ApiError
import api.ApiResponse
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.pelneren.moss.common.bean.video.AssetRequest
import com.pelneren.moss.common.bean.video.Feed
import json.JsonUtils
import network.NetworkManager
import repository.DetailRepository

/** One work's detail from the server: a published work, or one of the user's own. */
object FeedRepository {
    const val ASSET_PATH = "/api/feed/creation/detail"

    /** The user's work and, for a set, the works it holds. */
    data class AssetPage(
        @SerializedName("feedList") val feedList: List<Feed> = emptyList(),
        @SerializedName("feedType") val feedType: Int? = null,
    )

    class AssetDetail(@SerializedName("page") val page: AssetPage? = null)

    /**
     * A null scene is sent as an empty string.
     */
    suspend fun fetchFeedDetail(feedId: String, scene: String?): ApiResponse<DetailRepository.VideoDetail>? =
        DetailRepository.getVideoById(feedId, scene.orEmpty())

    /**
     * Not a suspend function, and execute blocks, so callers must run it off the main thread.
     */
    fun fetchAssetDetail(request: AssetRequest, folderId: String?): ApiResponse<AssetDetail> = try {
        val body = JsonUtils.jsonObjectOf("id" to request.id, "type" to request.type, "folderID" to folderId)
        val response = NetworkManager.httpInterface.postJson(ASSET_PATH, emptyMap(), body, emptyMap(), null).execute()
        /**
         * The error body is parsed when the server returns no body, so server error replies still
         * become an ApiResponse.
         */
        val raw = response.body() ?: response.errorBody()?.string()
        NetworkManager.jsonParser.fromJson(raw, object : TypeToken<ApiResponse<AssetDetail>>() {}.type)
    } catch (e: Exception) {
        NetworkManager.reportException(e, ASSET_PATH, null)
        // Any exception is reported and returned inside a failed response with no data, so callers
        // never get a throw.
        ApiResponse<AssetDetail>(ApiError(-9528), null).apply { exception = e }
    }
}
