/*
 * Fetches the first page of the video character list with a GET request and parses the reply into
 * an ApiResponse of CharacterItem values. A reply that parses but is not successful goes to the
 * error reporter. An exception from the request or from parsing is handed to
 * NetworkManager.handleRequestError and turned into a failure response that carries the exception.
 * Either kind of failure is logged before the response is returned.
 */
package app.creator.ugc

import api.ApiError
import api.ApiResponse
import creation.CharacterItem
import logging.Logger
import network.NetworkManager

/**
 * Use case for fetching the first page of the character list.
 */
internal class FetchCharacterList {

    suspend operator fun invoke(): ApiResponse<List<CharacterItem>> {
        // Page 1 and size 50 are fixed here, and mapValues turns them into strings for the query
        // parameters.
        val params = mapOf("page" to 1, "pageSize" to 50)

        val response = try {
            val request = NetworkManager.getHttpInterface().get(
                "v2/api/multimodal/video/character/list",
                params.mapValues { it.value.toString() },
                emptyMap(),
                null
            )
            val http = request.execute()
            val raw = http.body() ?: http.errorBody()?.string()
            NetworkManager.getJsonParser().fromJson<ApiResponse<List<CharacterItem>>>(raw, CharacterListType().type).also { result ->
                if (!result.isSuccess()) {
                    NetworkManager.getErrorReporter().report(
                        "v2/api/multimodal/video/character/list",
                        result.getError()?.getMessage().orEmpty()
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            NetworkManager.handleRequestError(
                exception = e,
                endpoint = "v2/api/multimodal/video/character/list",
                requestBody = null
            )
            // Status code used when the request throws before a response is parsed
            ApiResponse<List<CharacterItem>>(ApiError(-9528), null).also {
                it.setException(e)
            }
        }

        if (!response.isSuccess()) {
            Logger.error("UgcRepo") { "fetchCharacterList failed: $response" }
        }
        return response
    }
}
