/*
 * Fetches one page of presets with a GET request and parses the reply into an ApiResponse of
 * PresetList. The type, page and page size come from the supplied PresetListRequest. A parsed
 * reply that is not successful is sent to the error reporter. An exception is passed to
 * handleRequestError and wrapped in a failure response that holds it, and either failure is logged
 * before returning.
 */
package app.creator.ugc

import api.ApiError
import api.ApiResponse
import creation.PresetList
import creation.PresetListRequest
import logging.Logger
import network.NetworkManager

/**
 * Use case for fetching the preset list.
 */
internal class FetchPresetList(
    private val request: PresetListRequest
) {

    suspend operator fun invoke(): ApiResponse<PresetList> {
        val params = mapOf(
            "type" to request.getType(),
            "page" to request.getPage(),
            "pageSize" to request.getPageSize()
        )

        val response = try {
            val apiRequest = NetworkManager.getHttpInterface().get(
                "/v1/api/multimodal/preset/list",
                params.mapValues { it.value.toString() },
                emptyMap(),
                null
            )
            val http = apiRequest.execute()
            // If the response has no success body, the error body text is parsed instead, so a
            // server error reply can still produce an ApiResponse to inspect.
            val raw = http.body() ?: http.errorBody()?.string()
            NetworkManager.getJsonParser().fromJson<ApiResponse<PresetList>>(raw, PresetListType().type).also { result ->
                if (!result.isSuccess()) {
                    NetworkManager.getErrorReporter().report(
                        "/v1/api/multimodal/preset/list",
                        result.getError()?.getMessage().orEmpty()
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            NetworkManager.handleRequestError(
                exception = e,
                endpoint = "/v1/api/multimodal/preset/list",
                requestBody = null
            )
            // Status code used when the request throws before a response is parsed
            ApiResponse<PresetList>(ApiError(-9528), null).also {
                it.setException(e)
            }
        }

        if (!response.isSuccess()) {
            Logger.error("UgcRepo") { "fetchPresetList failed: $response" }
        }
        return response
    }
}
