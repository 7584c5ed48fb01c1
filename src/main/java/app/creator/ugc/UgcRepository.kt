package app.creator.ugc

import api.ApiError
import api.ApiResponse
import app.media.upload.UploadList
import app.media.upload.UploadListRequest
import com.google.gson.reflect.TypeToken
import dispatchers.AppDispatchers
import feed.CreationFeedList
import kotlinx.coroutines.withContext
import network.NetworkManager

/**
 * The creator's calls about the user's own content. Each answers the server's response, never
 * throws.
 */
object UgcRepository {
    suspend fun loadCreations(
        cursor: String,
        limit: Int,
        isBookmarked: Boolean?,
        feedTypes: List<Int>?
    ): ApiResponse<CreationFeedList> = withContext(AppDispatchers.io) { FetchMyCreationFeeds(cursor, limit, isBookmarked, feedTypes)() }

    /** A page of the user's uploaded files. */
    suspend fun loadUploads(request: UploadListRequest): ApiResponse<UploadList> = withContext(AppDispatchers.io) {
        try {
            val body = NetworkManager.gson.toJsonTree(request).asJsonObject
            val text = NetworkManager.httpInterface.postJson(UPLOAD_LIST_PATH, null, body, null, null).execute().body()
            NetworkManager.gson.fromJson<ApiResponse<UploadList>>(text, object : TypeToken<ApiResponse<UploadList>>() {}.type)
                ?: ApiResponse(ApiError(-9528), null)
        } catch (e: Exception) {
            NetworkManager.handleRequestError(exception = e, endpoint = UPLOAD_LIST_PATH, requestBody = request)
            ApiResponse<UploadList>(ApiError(-9528), null).apply { setException(e) }
        }
    }

    private const val UPLOAD_LIST_PATH = "/v1/api/multimodal/file/list"
}
