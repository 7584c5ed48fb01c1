/*
 * The type property of this TypeToken yields the parameterized ApiResponse<FeedListResponse> type
 * for JSON parsing.
 */
package app.detail.list

import com.google.gson.reflect.TypeToken
import api.ApiResponse
import model.FeedListResponse

class FeedListResponseType : TypeToken<ApiResponse<FeedListResponse>>()
