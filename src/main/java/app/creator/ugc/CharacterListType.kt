/*
 * A Gson TypeToken that keeps the full generic type ApiResponse<List<CharacterItem>> for parsing.
 */
package app.creator.ugc

import api.ApiResponse
import com.google.gson.reflect.TypeToken
import creation.CharacterItem

class CharacterListType : TypeToken<ApiResponse<List<CharacterItem>>>()
