/*
 * Each public function moves to AppDispatchers.io with withContext, so the blocking request stays
 * off the caller's thread. All but loadUploads build a request object and invoke it, and the
 * results come from those objects. loadUploads instead posts the Gson-serialized request itself
 * and parses the reply into an ApiResponse.
 */
package app.creator.ugc

import api.ApiError
import api.ApiResponse
import app.media.upload.UploadList
import app.media.upload.UploadListRequest
import com.google.gson.reflect.TypeToken
import creation.CharacterItem
import creation.PresetList
import creation.PresetListRequest
import dispatchers.AppDispatchers
import feed.CreationFeedList
import kotlinx.coroutines.withContext
import network.NetworkManager
import preset.PresetSearchResult
import preset.SearchPresetRequest

/**
 * The creator's calls about the user's own content: characters, creations, uploads and presets.
 * Each runs on the io dispatcher and answers the server's response, never throws.
 */
object UgcRepository {
    /**
     * FetchCharacterList()() builds the request and calls its invoke operator in one expression;
     * the other delegating functions follow the same pattern.
     */
    suspend fun loadCharacters(): ApiResponse<List<CharacterItem>> = withContext(AppDispatchers.io) { FetchCharacterList()() }

    suspend fun loadCreations(
        cursor: String,
        limit: Int,
        isBookmarked: Boolean?,
        feedTypes: List<Int>?
    ): ApiResponse<CreationFeedList> = withContext(AppDispatchers.io) { FetchMyCreationFeeds(cursor, limit, isBookmarked, feedTypes)() }

    /** A page of the user's uploaded files. */
    suspend fun loadUploads(request: UploadListRequest): ApiResponse<UploadList> = withContext(AppDispatchers.io) {
        try {
            // asJsonObject requires the request to serialize to a JSON object; anything else
            // throws and ends in the catch below.
            val body = NetworkManager.gson.toJsonTree(request).asJsonObject
            // execute() blocks, which is why it runs inside the io context. Only body() is read,
            // with no fallback to the error body.
            val text = NetworkManager.httpInterface.postJson(UPLOAD_LIST_PATH, null, body, null, null).execute().body()
            // Gson returns null for null text, and the elvis turns that into an ApiResponse with
            // error code -9528.
            NetworkManager.gson.fromJson<ApiResponse<UploadList>>(text, object : TypeToken<ApiResponse<UploadList>>() {}.type)
                ?: ApiResponse(ApiError(-9528), null)
        } catch (e: Exception) {
            // The request object, not its serialized body, is handed on for reporting.
            NetworkManager.handleRequestError(exception = e, endpoint = UPLOAD_LIST_PATH, requestBody = request)
            // A thrown failure uses the same -9528 code as an empty body, but carries the
            // exception attached.
            ApiResponse<UploadList>(ApiError(-9528), null).apply { setException(e) }
        }
    }

    suspend fun loadPresets(request: PresetListRequest): ApiResponse<PresetList> =
        withContext(AppDispatchers.io) { FetchPresetList(request)() }

    suspend fun searchPresets(request: SearchPresetRequest): ApiResponse<PresetSearchResult> =
        withContext(AppDispatchers.io) { SearchPresetContinuation(request)() }

    suspend fun stickTopPreset(id: String, isTop: Boolean): ApiResponse<Any> =
        withContext(AppDispatchers.io) { StickTopUserPresetContinuation(id, isTop)() }

    suspend fun saveToCharacterLib(characterIds: List<String>): ApiResponse<Any> =
        withContext(AppDispatchers.io) { SaveToCharacterLibContinuation(characterIds)() }

    private const val UPLOAD_LIST_PATH = "/v1/api/multimodal/file/list"
}
