/*
 * Runs a preset search and returns an ApiResponse holding a PresetSearchResult. The request object
 * is serialized to JSON and posted. The reply, or its error body when there is no body, is parsed
 * through the nested type token. A parsed failure is reported to the API logger. An exception
 * thrown while sending, executing or parsing falls into the catch and becomes an error response
 * that carries it. Any non-success result is logged before returning.
 */
package app.creator.ugc

import api.ApiError
import api.ApiResponse
import com.google.gson.reflect.TypeToken
import utils.toJsonObject
import logging.Logger
import network.NetworkManager
import preset.PresetSearchResult
import preset.SearchPresetRequest

@Suppress("UNCHECKED_CAST")
internal class SearchPresetContinuation(
    private val request: SearchPresetRequest,
) {
    suspend operator fun invoke(): ApiResponse<PresetSearchResult> {
        val path = "/v1/api/multimodal/preset/search"
        // The search request is sent as the whole JSON body, with no extra headers or query
        // parameters.
        val body = request.toJsonObject()
        val headers: Map<String, Any>? = emptyMap()
        val queries: Map<String, String> = emptyMap()
        val result = try {
            val httpInterface = NetworkManager.httpInterface
            val call = httpInterface.postJson(
                path,
                headers?.mapValues { it.value.toString() },
                body,
                queries,
                null
            )
            val gson = NetworkManager.gson
            val response = call.execute()
            // Fall back to the error body when the response carries no body
            val raw = response.body() ?: response.errorBody()?.string()
            // The nested token tells Gson the full generic type, so the payload is built as a
            // PresetSearchResult and not as a generic map.
            val parsed = gson.fromJson(raw, SearchPresetResultType().type) as ApiResponse<PresetSearchResult>
            if (!parsed.isSuccess) {
                NetworkManager.apiLogger.reportFailure(path, parsed.error?.message ?: "", null)
            }
            parsed
        } catch (e: Exception) {
            e.printStackTrace()
            NetworkManager.handleRequestException(e, path, null)
            ApiResponse<PresetSearchResult>(ApiError(-9528), null).apply { exception = e }
        }
        if (!result.isSuccess) Logger.log("UgcRepo") { "searchPreset failed: $result" }
        return result
    }

    /**
     * Subclassing TypeToken captures ApiResponse<PresetSearchResult> with its type argument for
     * Gson.
     */
    class SearchPresetResultType : TypeToken<ApiResponse<PresetSearchResult>>()
}
