/*
 * Lists the user's own creation feeds by posting a JSON body to the creation feed endpoint and
 * parsing the reply into an ApiResponse of CreationFeedList. The constructor values go into the
 * body along with fixed fields. A parsed but unsuccessful reply is reported, and a thrown
 * exception is passed to handleRequestError and wrapped in a failure response. Any failure is
 * logged before the response is returned.
 */
package app.creator.ugc

import api.ApiError
import api.ApiResponse
import com.google.gson.JsonObject
import feed.CreationFeedList
import logging.Logger
import network.NetworkManager
import json.JsonUtils

/**
 * Use case for listing user's created feeds.
 */
internal class FetchMyCreationFeeds(
    private val cursor: String,
    private val limit: Int,
    private val isBookmarked: Boolean?,
    private val feedTypes: List<Int>?
) {

    suspend operator fun invoke(): ApiResponse<CreationFeedList> {
        val body = JsonObject().apply {
            addProperty("cursor", cursor)
            addProperty("limit", limit)
            addProperty("type", "next")
            addProperty("scene", "mine")
            // The time bounds are sent as zero and containsS2I as false on every call, so only
            // cursor, limit and the two optional filters vary.
            addProperty("startTime", 0L)
            addProperty("endTime", 0L)
            addProperty("containsS2I", false)

            // A null filter leaves its key out of the body rather than sending JSON null:
            // isBookmarked = null omits the key, while false sends false.
            if (isBookmarked != null) {
                addProperty("isBookmarked", isBookmarked)
            }

            if (feedTypes != null) {
                add("feedTypes", JsonUtils.toJsonArray(feedTypes))
            }
        }

        val response = try {
            val request = NetworkManager.getHttpInterface().postJson(
                "/api/feed/creation/my",
                emptyMap(),
                body,
                emptyMap(),
                null
            )
            val http = request.execute()
            val raw = http.body() ?: http.errorBody()?.string()
            NetworkManager.getJsonParser().fromJson<ApiResponse<CreationFeedList>>(raw, MyCreationFeedsType().type).also { result ->
                if (!result.isSuccess()) {
                    NetworkManager.getErrorReporter().report(
                        "/api/feed/creation/my",
                        result.getError()?.getMessage().orEmpty(),
                        null
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            NetworkManager.handleRequestError(
                exception = e,
                endpoint = "/api/feed/creation/my",
                requestBody = null
            )
            // Status code used when the request throws before a response is parsed
            ApiResponse<CreationFeedList>(ApiError(-9528), null).also { errorResponse ->
                errorResponse.setException(e)
            }
        }

        if (!response.isSuccess()) {
            Logger.error("UgcRepo") { "fetchMyCreationFeeds failed: $response" }
        }
        return response
    }
}
