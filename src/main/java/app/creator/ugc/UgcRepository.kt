package app.creator.ugc

import api.ApiResponse
import creation.CharacterItem
import creation.PresetList
import creation.PresetListRequest
import feed.CreationFeedList
import preset.PresetSearchResult
import preset.SearchPresetRequest

/**
 * The creator's calls about the user's own content: characters, creations and presets. Each
 * answers the server's response, never throws.
 */
object UgcRepository {
    suspend fun loadCharacters(): ApiResponse<List<CharacterItem>> = FetchCharacterList()()

    suspend fun loadCreations(
        cursor: String,
        limit: Int,
        isBookmarked: Boolean?,
        feedTypes: List<Int>?
    ): ApiResponse<CreationFeedList> = FetchMyCreationFeeds(cursor, limit, isBookmarked, feedTypes)()

    suspend fun loadPresets(request: PresetListRequest): ApiResponse<PresetList> = FetchPresetList(request)()

    suspend fun searchPresets(request: SearchPresetRequest): ApiResponse<PresetSearchResult> =
        SearchPresetContinuation(request)()

    suspend fun stickTopPreset(id: String, isTop: Boolean): ApiResponse<Any> = StickTopUserPresetContinuation(id, isTop)()

    suspend fun saveToCharacterLib(characterIds: List<String>): ApiResponse<Any> =
        SaveToCharacterLibContinuation(characterIds)()
}
