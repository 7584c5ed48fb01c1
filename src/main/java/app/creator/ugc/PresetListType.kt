/*
 * Gson type token keeping the generic ApiResponse of PresetList for parsing.
 */
package app.creator.ugc

import api.ApiResponse
import com.google.gson.reflect.TypeToken
import creation.PresetList

class PresetListType : TypeToken<ApiResponse<PresetList>>()
