package home

import api.ApiResponse
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import dispatchers.AppDispatchers
import feature.FeatureFlags
import kotlinx.coroutines.withContext
import logging.Logger
import network.NetworkManager

/** The home's feed tabs: the last list the server sent (kept on the device), and a fresh load. */
object TabRepository {
    private const val PATH = "/public/v1/app/home/tab/list"
    private const val KEY_TABS = "tabs"

    private val store get() = MMKV.mmkvWithID(FeatureFlags.STORE)

    class TabListResponse(@SerializedName("tabs") private val tabs: List<Tab>? = null) {
        fun getTabs(): List<Tab>? = tabs
    }

    class Tab(
        @SerializedName("id") private val id: String = "",
        @SerializedName("name") private val name: String = "",
        @SerializedName("labels") private val labels: List<Label>? = null,
    ) {
        fun getId(): String = id
        fun getName(): String = name
        fun getLabels(): List<Label>? = labels
    }

    class Label(@SerializedName("labelID") private val labelId: String? = null) {
        fun getLabelId(): String? = labelId
    }

    /** The tabs of the last successful load; null before the first. */
    fun cachedTabs(): TabListResponse? = store.decodeString(KEY_TABS, null)?.let {
        runCatching { NetworkManager.jsonParser.fromJson(it, TabListResponse::class.java) }.getOrNull()
    }

    /** Loads the tabs and keeps them; null when the request fails. */
    suspend fun loadTabs(): TabListResponse? = withContext(AppDispatchers.io()) {
        try {
            val response = NetworkManager.httpInterface.get(PATH, emptyMap(), emptyMap(), null).execute()
            val json = response.body() ?: response.errorBody()?.string()
            val type = object : TypeToken<ApiResponse<TabListResponse>>() {}.type
            val result = NetworkManager.jsonParser.fromJson<ApiResponse<TabListResponse>>(json, type)
            if (!result.isSuccess()) {
                NetworkManager.apiLogger.reportFailure(PATH, result.error?.message ?: "")
                return@withContext null
            }
            result.data?.also { store.encode(KEY_TABS, NetworkManager.jsonParser.toJson(it)) }
        } catch (e: Exception) {
            Logger.w("TabRepository") { "tab list failed: $e" }
            NetworkManager.onRequestException(e, PATH, null)
            null
        }
    }

    /** Whether the home shows the credits guide; turned off once the user has pressed the bar. */
    fun setCreditsGuide(show: Boolean) {
        store.encode(FeatureFlags.KEY_CREDITS_GUIDE, show)
    }
}
