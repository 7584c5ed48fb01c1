/*
 * Fetches the download addresses of several works in one POST. fetchBatch moves the blocking call
 * onto the IO dispatcher. load sends the ids as a JSON body and parses the reply into ApiResponse.
 * It reports any thrown exception, then returns a response with error code -9528 that carries the
 * exception.
 */
package download

import api.ApiError
import api.ApiResponse
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import dispatchers.AppDispatchers
import json.JsonUtils
import kotlinx.coroutines.withContext
import network.NetworkManager

class VideoDownloads(@SerializedName("downloads") val downloads: List<Download> = emptyList()) {
    class Download(@SerializedName("url") val url: String = "")
}

/** The download addresses of works. */
object VideoDownloadRepository {
    const val PATH = "/api/feed/download/batch"

    suspend fun fetchBatch(ids: List<String>): ApiResponse<VideoDownloads>? = withContext(AppDispatchers.io) { load(ids) }

    private fun load(ids: List<String>): ApiResponse<VideoDownloads>? = try {
        val body = JsonUtils.jsonObjectOf("ids" to ids)
        val response = NetworkManager.httpInterface.postJson(PATH, emptyMap(), body, emptyMap(), null).execute()
        // The error body is parsed too, so a server error reply still goes through the same parse
        // as a success.
        val raw = response.body() ?: response.errorBody()?.string()
        NetworkManager.jsonParser.fromJson(raw, object : TypeToken<ApiResponse<VideoDownloads>>() {}.type)
    } catch (e: Exception) {
        NetworkManager.reportException(e, PATH, null)
        ApiResponse<VideoDownloads>(ApiError(-9528), null).apply { exception = e }
    }
}
