/*
 * Fetches one work's detail by posting the id and scene to PATH on the IO dispatcher and parsing
 * the reply into ApiResponse of VideoDetail. Server failures are reported to the API logger.
 * Thrown exceptions go to the network manager's handler and come back as a failed response, not a
 * throw.
 */
package repository

import api.ApiError
import api.ApiResponse
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.pelneren.moss.common.bean.video.Feed
import dispatchers.AppDispatchers
import json.JsonUtils
import kotlinx.coroutines.withContext
import network.NetworkManager

/** A work's detail from the server. */
object DetailRepository {
    const val PATH = "/public/v1/app/feed/detail"

    /**
     * The detail payload; feed stays null when the reply has no feed field.
     */
    class VideoDetail(@SerializedName("feed") val feed: Feed? = null)

    /** The work [id] as [scene] asks for it; a failed request answers a failed response. */
    suspend fun getVideoById(id: String, scene: String): ApiResponse<VideoDetail>? = withContext(AppDispatchers.io()) {
        try {
            val body = JsonUtils.jsonObjectOf("id" to id, "scene" to scene)
            val response = NetworkManager.httpInterface.postJson(PATH, emptyMap(), body, emptyMap(), null).execute()
            // An error reply's body is parsed too, so a server error message reaches the caller in
            // the same response type.
            val json = response.body() ?: response.errorBody()?.string()
            // The anonymous TypeToken keeps the generic type ApiResponse of VideoDetail, which
            // Gson needs to build the nested feed.
            val type = object : TypeToken<ApiResponse<VideoDetail>>() {}.type
            NetworkManager.jsonParser.fromJson<ApiResponse<VideoDetail>>(json, type).also {
                // Only parsed replies that are not successful are reported here, with an empty
                // message when the error has none.
                if (!it.isSuccess()) NetworkManager.apiLogger.reportFailure(PATH, it.error?.message ?: "")
            }
        } catch (e: Exception) {
            // Any exception, from the request, reading the body or parsing, ends here; it is
            // handed on and also attached to the returned response with the error code -9528.
            NetworkManager.onRequestException(e, PATH, null)
            ApiResponse<VideoDetail>(ApiError(-9528), null).apply { attachException(e) }
        }
    }
}
