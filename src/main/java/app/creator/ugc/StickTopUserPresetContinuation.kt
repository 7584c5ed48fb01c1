/*
 * Pins or unpins a user preset by posting its id and the isTop flag, then returns the server's
 * ApiResponse. The flow is the same as in the other request classes here. The reply or error body
 * is parsed with the nested token, and a parsed failure is reported to the API logger. An
 * exception goes to NetworkManager and is wrapped in an error response. A non-success result of
 * either kind is logged under UgcRepo.
 */
package app.creator.ugc

import api.ApiError
import api.ApiResponse
import com.google.gson.reflect.TypeToken
import json.jsonObjectOf
import logging.Logger
import network.NetworkManager

@Suppress("UNCHECKED_CAST")
internal class StickTopUserPresetContinuation(
    private val id: String,
    private val isTop: Boolean,
) {
    suspend operator fun invoke(): ApiResponse<Any> {
        val path = "/v1/api/multimodal/preset/top"
        // isTop true asks for the preset to be pinned, and false asks for it to be unpinned; both
        // are sent in one JSON object.
        val body = jsonObjectOf("id" to id, "isTop" to isTop)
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
            val parsed = gson.fromJson(raw, StickTopUserPresetResultType().type) as ApiResponse<Any>
            if (!parsed.isSuccess) {
                NetworkManager.apiLogger.reportFailure(path, parsed.error?.message ?: "", null)
            }
            parsed
        } catch (e: Exception) {
            e.printStackTrace()
            NetworkManager.handleRequestException(e, path, null)
            // The stored exception is the only detail kept, because no server response was parsed.
            ApiResponse<Any>(ApiError(-9528), null).apply { exception = e }
        }
        if (!result.isSuccess) Logger.log("UgcRepo") { "stickTopUserPreset failed: $result" }
        return result
    }

    /**
     * Captures ApiResponse<Any> so Gson parses the reply without a typed payload.
     */
    class StickTopUserPresetResultType : TypeToken<ApiResponse<Any>>()
}
