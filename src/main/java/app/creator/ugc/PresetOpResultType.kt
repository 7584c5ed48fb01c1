/*
 * Gson type token for an ApiResponse whose payload type is Any.
 */
package app.creator.ugc

import api.ApiResponse
import com.google.gson.reflect.TypeToken

class PresetOpResultType : TypeToken<ApiResponse<Any>>()
