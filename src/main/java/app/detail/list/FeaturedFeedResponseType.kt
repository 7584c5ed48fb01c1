package app.detail.list

import com.google.gson.reflect.TypeToken
import api.ApiResponse
import feedmodel.FeedPageResponse

/**
 * Subclassing TypeToken keeps the generic type arguments available at runtime for parsing.
 */
class FeaturedFeedResponseType : TypeToken<ApiResponse<FeedPageResponse>>()
