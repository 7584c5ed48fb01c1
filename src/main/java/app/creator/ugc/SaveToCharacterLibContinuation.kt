/*
 * Confirms a list of character IDs with the server and returns its parsed ApiResponse. Invoking
 * the instance posts the request, waits for the reply, and deserializes the success or error body
 * through Gson. A failure the server reports goes to the API logger. Any exception is handed to
 * NetworkManager and becomes a locally built error response. Every non-success result is also
 * logged under UgcRepo.
 */
package app.creator.ugc

import api.ApiError
import api.ApiResponse
import com.google.gson.reflect.TypeToken
import json.jsonObjectOf
import logging.Logger
import network.NetworkManager

@Suppress("UNCHECKED_CAST")
internal class SaveToCharacterLibContinuation(
    private val characterIds: List<String>,
) {
    suspend operator fun invoke(): ApiResponse<Any> {
        val path = "/v2/api/multimodal/video/character/confirm"
        val body = jsonObjectOf("characterIDList" to characterIds)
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
            // The anonymous subclass keeps the generic type ApiResponse<Any> visible to Gson at
            // runtime.
            val type = object : TypeToken<ApiResponse<Any>>() {}.type
            val parsed = gson.fromJson(raw, type) as ApiResponse<Any>
            if (!parsed.isSuccess) {
                NetworkManager.apiLogger.reportFailure(path, parsed.error?.message ?: "", null)
            }
            parsed
        } catch (e: Exception) {
            e.printStackTrace()
            NetworkManager.handleRequestException(e, path, null)
            // No server reply exists here, so a fixed error code is used and the caught exception
            // is stored on the result.
            ApiResponse<Any>(ApiError(-9528), null).apply { exception = e }
        }
        if (!result.isSuccess) Logger.log("UgcRepo") { "saveToCharacterLib failed: $result" }
        return result
    }
}
