/*
 * Gson type token for parsing an ApiResponse of CreationFeedList with generics kept.
 */
package app.creator.ugc

import api.ApiResponse
import com.google.gson.reflect.TypeToken
import feed.CreationFeedList

class MyCreationFeedsType : TypeToken<ApiResponse<CreationFeedList>>()
