/*
 * Turns the user's folder and creation-feed HTTP endpoints into suspend calls, each returning a
 * parsed ApiResponse. Every public method switches to the IO dispatcher and builds either query
 * parameters or a JSON body. It then runs the request synchronously with execute() and parses the
 * success body, or else the error body, with the shared NetworkManager parser. A result that is
 * not a success is reported to the API logger. A thrown exception becomes a response with error
 * code -9528 and the exception attached, so request errors reach callers as values, not throws.
 * The request methods read or write no shared state of this object, folderCache included, so they
 * can be called in any order.
 */
package feed.asset

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import network.NetworkManager
import coroutines.CoroutineUtils
import dispatchers.AppDispatchers
import feed.FeedFilter
import json.JsonUtils
import model.AssetsFeedResponse
import model.CreateFolderResponse
import model.FeedListResponse
import model.FolderListResponse
import api.ApiError
import api.ApiResponse

/**
 * Repository for the user's asset folders and creation feeds.
 */
object AssetRepository {

    // Folder list response kept for callers
    var folderCache: ApiResponse<FolderListResponse>? = null

    suspend fun getFolderList(
        parentDirId: String = "0",
        currentId: String = "0",
        limit: Int = 30,
        isOnlyPing: Boolean = false,
        sortType: Int = 4,
        type: String = "next",
        isBookmarked: Boolean = false,
        filterType: FeedFilter
    ): ApiResponse<FolderListResponse> {
        // The blocking execute() call inside getUserFolder must not run on the caller's
        // dispatcher, so the whole request runs under the IO dispatcher; the lambda's last
        // expression is the value returned.
        return CoroutineUtils.withContext(AppDispatchers.io()) {
            val response = getUserFolder(parentDirId, currentId, limit, isOnlyPing, sortType, type, isBookmarked, filterType)
            response
        }
    }

    /**
     * Does one GET page of folders and never throws for request errors: it returns either the
     * parsed server response or a -9528 response built in the catch block.
     */
    private suspend fun getUserFolder(
        parentDirId: String,
        currentId: String,
        limit: Int,
        isOnlyPing: Boolean,
        sortType: Int,
        type: String,
        isBookmarked: Boolean,
        filterType: FeedFilter
    ): ApiResponse<FolderListResponse> {

        // Values are mixed types here, but every one is turned into a string by mapValues below
        // before being sent as a query parameter; with the defaults, limit 30 goes out as "30",
        // isOnlyPing false as "false", sortType 4 as "4", and only filterType.value is sent, not
        // the filter object itself.
        val params = mapOf(
            "folderID" to parentDirId,           // 父文件夹 ID
            "currentID" to currentId,            // 当前项 ID
            "limit" to limit,                    // 每页文件夹数量
            "isOnlyPing" to isOnlyPing,          // 是否只查看置顶
            "sortType" to sortType,              // 排序类型
            "type" to type,                      // 分页方向
            "filterType" to filterType.value,    // 筛选条件
            "isBookmarked" to isBookmarked
        )
        val headers = emptyMap<String, String>()

        return try {
            // execute() blocks until the server answers; connection failures and other thrown
            // errors skip the parsing and land in the catch block.
            val response = NetworkManager.httpInterface.get(
                "/v1/api/multimodal/video/folder/cursor",
                params.mapValues { it.value.toString() },
                headers,
                null
            ).execute()

            val gson = NetworkManager.jsonParser
            // A non-2xx reply usually has no body() but may carry an error body, so the error text
            // is parsed into the same ApiResponse shape. The server's own error code then reaches
            // the caller instead of the generic -9528.
            val jsonString = response.body() ?: response.errorBody()?.string()
            // This local type shadows the paging-direction parameter of the same name. params was
            // built above while type still meant the parameter, so moving the map below this line
            // would send the reflection Type instead.
            val type = object : TypeToken<ApiResponse<FolderListResponse>>() {}.type
            // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
            // ApiResponse<FolderListResponse> with a typed payload instead of generic maps. If
            // neither body exists, Gson returns null and the isSuccess call throws, which is
            // handled by the catch block.
            val result = gson.fromJson<ApiResponse<FolderListResponse>>(jsonString, type)
            // Only non-success results are reported, and a missing error or message is reported as
            // an empty string rather than skipped.
            if (!result.isSuccess()) {
                NetworkManager.apiLogger.reportFailure("/v1/api/multimodal/video/folder/cursor", result.error?.message ?: "")
            }
            result
        } catch (e: Exception) {
            e.printStackTrace()
            NetworkManager.onRequestException(e, "/v1/api/multimodal/video/folder/cursor", null)
            // Request failed with an exception: answer with a client-side error code
            val failed = ApiResponse<FolderListResponse>(ApiError(-9528), null)
            failed.attachException(e)
            failed
        }
    }

    /**
     * Runs the delete request under the IO dispatcher for the same reason as getFolderList, and
     * returns its ApiResponse unchanged.
     */
    suspend fun deleteFolder(folderIds: List<String>, isDeleteFile: Boolean = false): ApiResponse<Any> {
        return CoroutineUtils.withContext(AppDispatchers.io()) {
            val response = postFolderDelete(folderIds, isDeleteFile)
            response
        }
    }

    /**
     * Delete folder action.
     */
    private suspend fun postFolderDelete(folderIds: List<String>, isDeleteFile: Boolean = false): ApiResponse<Any> {
        // Ids go in the JSON body, not the query; for ids "a" and "b" with the default flag the
        // body is {"folderIDs":["a","b"],"isDeleteFile":false}, and an empty list is still sent as
        // [].
        val body = JsonUtils.jsonObjectOf("folderIDs" to folderIds, "isDeleteFile" to isDeleteFile)
        // No query parameters are used, so the mapValues call in the request just yields an empty
        // map; the map is kept so every request passes the same argument shapes.
        val params = emptyMap<String, Any>()
        val headers = emptyMap<String, String>()
        return try {
            val response = NetworkManager.httpInterface.postJson(
                "/v1/api/multimodal/folder/delete",
                params.mapValues { it.value.toString() },
                body,
                headers,
                null
            ).execute()
            val gson = NetworkManager.jsonParser
            val jsonString = response.body() ?: response.errorBody()?.string()
            val type = object : TypeToken<ApiResponse<Any>>() {}.type
            val result = gson.fromJson<ApiResponse<Any>>(jsonString, type)
            if (!result.isSuccess()) {
                NetworkManager.apiLogger.reportFailure("/v1/api/multimodal/folder/delete", result.error?.message ?: "", null)
            }
            result
        } catch (e: Exception) {
            e.printStackTrace()
            NetworkManager.onRequestException(e, "/v1/api/multimodal/folder/delete", null)
            val failed = ApiResponse<Any>(ApiError(-9528), null)
            failed.attachException(e)
            failed
        }
    }

    /**
     * Switches to the IO dispatcher and returns the add-to-folder result as received.
     */
    suspend fun addVideoToFolder(parentDirId: String, videoIds: List<String>): ApiResponse<Any> {
        return CoroutineUtils.withContext(AppDispatchers.io()) {
            val response = postAddVideoToFolder(parentDirId, videoIds)
            response
        }
    }

    /**
     * Add video to folder 视频加入到文件夹.
     */
    private suspend fun postAddVideoToFolder(parentDirId: String, videoIds: List<String>): ApiResponse<Any> {
        // Each id is wrapped in its own object; for folder "f1" and ids "a", "b" the body is
        // {"parentDirID":"f1","data":[{"videoID":"a"},{"videoID":"b"}]}.
        val body = JsonUtils.jsonObjectOf("parentDirID" to parentDirId, "data" to videoIds.map { JsonUtils.jsonObjectOf("videoID" to it) })
        val params = emptyMap<String, Any>()
        val headers = emptyMap<String, String>()
        return try {
            val response = NetworkManager.httpInterface.postJson(
                "/v1/api/multimodal/folder/add/file",
                params.mapValues { it.value.toString() },
                body,
                headers,
                null
            ).execute()
            val gson = NetworkManager.jsonParser
            val jsonString = response.body() ?: response.errorBody()?.string()
            val type = object : TypeToken<ApiResponse<Any>>() {}.type
            val result = gson.fromJson<ApiResponse<Any>>(jsonString, type)
            if (!result.isSuccess()) {
                NetworkManager.apiLogger.reportFailure("/v1/api/multimodal/folder/add/file", result.error?.message ?: "", null)
            }
            result
        } catch (e: Exception) {
            e.printStackTrace()
            NetworkManager.onRequestException(e, "/v1/api/multimodal/folder/add/file", null)
            val failed = ApiResponse<Any>(ApiError(-9528), null)
            failed.attachException(e)
            failed
        }
    }

    /**
     * Switches to the IO dispatcher and returns the rename result as received.
     */
    suspend fun renameFolder(folderId: String, name: String): ApiResponse<Any> {
        return CoroutineUtils.withContext(AppDispatchers.io()) {
            val response = postRenameFolder(folderId, name)
            response
        }
    }

    /**
     * Rename folder 修改文件夹名字.
     */
    private suspend fun postRenameFolder(folderId: String, name: String): ApiResponse<Any> {
        // The new name is sent as given; no trimming or empty check happens here, so any
        // validation is left to the server.
        val body = JsonUtils.jsonObjectOf("folderID" to folderId, "name" to name)
        val params = emptyMap<String, Any>()
        val headers = emptyMap<String, String>()
        return try {
            val response = NetworkManager.httpInterface.postJson(
                "/v1/api/multimodal/folder/update",
                params.mapValues { it.value.toString() },
                body,
                headers,
                null
            ).execute()
            val gson = NetworkManager.jsonParser
            val jsonString = response.body() ?: response.errorBody()?.string()
            val type = object : TypeToken<ApiResponse<Any>>() {}.type
            val result = gson.fromJson<ApiResponse<Any>>(jsonString, type)
            if (!result.isSuccess()) {
                NetworkManager.apiLogger.reportFailure("/v1/api/multimodal/folder/update", result.error?.message ?: "", null)
            }
            result
        } catch (e: Exception) {
            e.printStackTrace()
            NetworkManager.onRequestException(e, "/v1/api/multimodal/folder/update", null)
            val failed = ApiResponse<Any>(ApiError(-9528), null)
            failed.attachException(e)
            failed
        }
    }

    /**
     * Switches to the IO dispatcher; on success the payload is parsed as CreateFolderResponse, on
     * failure it is null.
     */
    suspend fun createFolder(name: String): ApiResponse<CreateFolderResponse> {
        return CoroutineUtils.withContext(AppDispatchers.io()) {
            val response = postCreateFolder(name)
            response
        }
    }

    /**
     * Create folder 文件夹创建.
     */
    private suspend fun postCreateFolder(name: String): ApiResponse<CreateFolderResponse> {
        // The parent is fixed at "0", the same value getFolderList uses by default for
        // parentDirId, so this method cannot create a folder inside another folder.
        val body = JsonUtils.jsonObjectOf("name" to name, "parentDirID" to "0")
        val params = emptyMap<String, Any>()
        val headers = emptyMap<String, String>()
        return try {
            val response = NetworkManager.httpInterface.postJson(
                "/v1/api/multimodal/folder/create",
                params.mapValues { it.value.toString() },
                body,
                headers,
                null
            ).execute()
            val gson = NetworkManager.jsonParser
            val jsonString = response.body() ?: response.errorBody()?.string()
            val type = object : TypeToken<ApiResponse<CreateFolderResponse>>() {}.type
            val result = gson.fromJson<ApiResponse<CreateFolderResponse>>(jsonString, type)
            if (!result.isSuccess()) {
                NetworkManager.apiLogger.reportFailure("/v1/api/multimodal/folder/create", result.error?.message ?: "", null)
            }
            result
        } catch (e: Exception) {
            e.printStackTrace()
            NetworkManager.onRequestException(e, "/v1/api/multimodal/folder/create", null)
            val failed = ApiResponse<CreateFolderResponse>(ApiError(-9528), null)
            failed.attachException(e)
            failed
        }
    }

    // 拉取 创作，置顶，收藏 列表
    suspend fun getFolderCreationFeeds(
        folderId: String = "0",     // 目录ID
        cursor: String = "0",       // 分页游标
        limit: Int = 30,            // 每页数量
        type: String = "next",      // 分页方向，next向下翻页
        isBookmarked: Boolean = false,  // 是否只查看收藏
        feedTypes: List<Int>? = null,  // 作品类型筛选
        isOnlyPing: Boolean = false,    // 是否只查看置顶
        sortType: Int = 4               // 排序类型
    ): ApiResponse<FeedListResponse> {
        // Passes every argument by name to the private call and returns its result under the IO
        // dispatcher.
        return CoroutineUtils.withContext(AppDispatchers.io()) {
            val response = getFolderCreationFeedsInternal(
                folderId = folderId,
                cursor = cursor,
                limit = limit,
                type = type,
                isBookmarked = isBookmarked,
                feedTypes = feedTypes,
                isOnlyPing = isOnlyPing,
                sortType = sortType
            )
            response
        }
    }

    /**
     * Same request pattern as getUserFolder, but the filters travel as a JSON POST body and the
     * response parses as FeedListResponse.
     */
    private suspend fun getFolderCreationFeedsInternal(
        folderId: String = "0",     // 目录ID
        cursor: String = "0",       // 分页游标
        limit: Int = 30,            // 每页数量
        type: String = "next",      // 分页方向，next向下翻页
        isBookmarked: Boolean = false,  // 是否只查看收藏
        feedTypes: List<Int>? = null,  // 作品类型筛选
        isOnlyPing: Boolean = false,    // 是否只查看置顶
        sortType: Int = 4               // 排序类型
    ): ApiResponse<FeedListResponse> {


        // Unlike the folder list, the values keep their JSON types here: limit 30 is sent as the
        // number 30 and isBookmarked as a boolean, not as strings.
        val body = JsonObject().apply {
            addProperty("folderID", folderId)
            addProperty("cursor", cursor)
            addProperty("limit", limit)
            addProperty("type", type)
            addProperty("isBookmarked", isBookmarked)
            addProperty("isOnlyPing", isOnlyPing)
            addProperty("sortType", sortType)
            // A null feedTypes leaves the key out entirely, while an empty list sends
            // "feedTypes":[]. The server may treat a missing filter differently from an empty one,
            // so callers should pass null, not an empty list, for "no filter".
            feedTypes?.let {
                add("feedTypes", JsonUtils.toJsonArray(it))
            }
        }
        val params = emptyMap<String, Any>()
        val headers = emptyMap<String, String>()

        return try {
            val response = NetworkManager.httpInterface
                .postJson("/api/feed/folder/creation", params.mapValues { it.value.toString() }, body, headers, null)
                .execute()

            val gson = NetworkManager.jsonParser
            // Same fallback to the error body as in getUserFolder, so server error codes come back
            // parsed rather than as -9528.
            val jsonString = response.body() ?: response.errorBody()?.string()
            val responseType =
                object : TypeToken<ApiResponse<FeedListResponse>>() {}.type
            val result = gson.fromJson<ApiResponse<FeedListResponse>>(jsonString, responseType)

            if (!result.isSuccess()) {
                NetworkManager.apiLogger.reportFailure("/api/feed/folder/creation", result.error?.message ?: "", null)
            }
            result
        } catch (e: Exception) {
            e.printStackTrace()
            NetworkManager.onRequestException(e, "/api/feed/folder/creation", null)
            val failed = ApiResponse<FeedListResponse>(ApiError(-9528), null)
            failed.attachException(e)
            failed
        }
    }

    /**
     * The default cursor here is the empty string, while the folder feeds default to "0"; callers
     * paging through this feed should pass back the cursor value the server returned.
     */
    suspend fun getAssetsFeeds(
        cursor: String = "",
        limit: Int = 30,
        type: String = "next",
        scene: String = "create",
        feedTypes: List<Int>? = null,
        modelIds: List<String>? = null,
        isBookmarked: Boolean? = null,
        startTime: Long = 0,
        endTime: Long = 0,
        containsS2I: Boolean? = null
    ): ApiResponse<AssetsFeedResponse> {
        return CoroutineUtils.withContext(AppDispatchers.io()) {
            // The arguments are named, so the private function's different parameter order does
            // not matter.
            val response = getAssetsFeedsInternal(
                cursor = cursor,
                limit = limit,
                type = type,
                scene = scene,
                startTime = startTime,
                endTime = endTime,
                feedTypes = feedTypes,
                modelIds = modelIds,
                isBookmarked = isBookmarked,
                containsS2I = containsS2I
            )
            response
        }
    }

    private suspend fun getAssetsFeedsInternal(
        cursor: String = "",
        limit: Int = 30,
        type: String = "next",
        scene: String = "create",
        startTime: Long = 0,
        endTime: Long = 0,
        feedTypes: List<Int>? = null,
        modelIds: List<String>? = null,
        isBookmarked: Boolean? = null,
        containsS2I: Boolean? = null
    ): ApiResponse<AssetsFeedResponse> {

        // Required fields are always sent. startTime and endTime are sent even at their default 0,
        // so a time range is always present in the request.
        val body = JsonObject().apply {
            addProperty("cursor", cursor)
            addProperty("limit", limit)
            addProperty("type", type)
            addProperty("scene", scene)
            addProperty("startTime", startTime)
            addProperty("endTime", endTime)
            // modelIds uses the key "modelIDs". Like feedTypes, it is left out when null but sent
            // as [] when empty.
            feedTypes?.let {
                add("feedTypes", JsonUtils.toJsonArray(it))
            }
            modelIds?.let {
                add("modelIDs", JsonUtils.toJsonArray(it))
            }
            // These two nullable Booleans are three-way: null omits the key, while false sends an
            // explicit false, so leaving them null is not the same as passing false.
            isBookmarked?.let { addProperty("isBookmarked", it) }
            containsS2I?.let { addProperty("containsS2I", it) }
        }
        val params = emptyMap<String, Any>()
        val headers = emptyMap<String, String>()

        return try {
            val response = NetworkManager.httpInterface
                .postJson("/api/feed/creation/my", params.mapValues { it.value.toString() }, body, headers, null)
                .execute()

            val gson = NetworkManager.jsonParser
            val jsonString = response.body() ?: response.errorBody()?.string()
            val responseType =
                object : TypeToken<ApiResponse<AssetsFeedResponse>>() {}.type
            val result = gson.fromJson<ApiResponse<AssetsFeedResponse>>(jsonString, responseType)

            if (!result.isSuccess()) {
                NetworkManager.apiLogger.reportFailure("/api/feed/creation/my", result.error?.message ?: "", null)
            }
            result
        } catch (e: Exception) {
            e.printStackTrace()
            NetworkManager.onRequestException(e, "/api/feed/creation/my", null)
            val failed = ApiResponse<AssetsFeedResponse>(ApiError(-9528), null)
            failed.attachException(e)
            failed
        }
    }

    /**
     * Delete assets batch action.
     */
    suspend fun postBatchDelete(videoIds: List<String>): ApiResponse<Any> {
        // The request is built and run inside the dispatcher block itself, with no private helper,
        // and the try expression is the block's last value, so it is what the method returns.
        return CoroutineUtils.withContext(AppDispatchers.io()) {
            // For ids "a" and "b" the body is {"videoIDs":["a","b"]}; an empty list still sends a
            // request with an empty array.
            val body = JsonUtils.jsonObjectOf("videoIDs" to videoIds)
            val params = emptyMap<String, Any>()
            val headers = emptyMap<String, String>()
            try {
                val response = NetworkManager.httpInterface.postJson(
                    "/v2/api/multimodal/video/batch_delete",
                    params.mapValues { it.value.toString() },
                    body,
                    headers,
                    null
                ).execute()
                val gson = NetworkManager.jsonParser
                val jsonString = response.body() ?: response.errorBody()?.string()
                val type = object : TypeToken<ApiResponse<Any>>() {}.type
                val result = gson.fromJson<ApiResponse<Any>>(jsonString, type)
                if (!result.isSuccess()) {
                    NetworkManager.apiLogger.reportFailure("/v2/api/multimodal/video/batch_delete", result.error?.message ?: "", null)
                }
                result
            } catch (e: Exception) {
                e.printStackTrace()
                NetworkManager.onRequestException(e, "/v2/api/multimodal/video/batch_delete", null)
                // Same client-side -9528 response as the other calls, with the thrown exception
                // attached.
                val failed = ApiResponse<Any>(ApiError(-9528), null)
                failed.attachException(e)
                failed
            }
        }
    }

    /**
     * 批量收藏和取消收藏
     */
    suspend fun postBatchBookmark(type: Int, videoIds: List<String>): ApiResponse<Any> {
        // Runs the whole request inline under the IO dispatcher, like postBatchDelete, and returns
        // the parsed response or the -9528 fallback.
        return CoroutineUtils.withContext(AppDispatchers.io()) {
            // This line still reads the Int parameter type; the local type declared below for the
            // Gson TypeToken shadows it only from that point on, so the body must be built before
            // that declaration.
            val body = JsonUtils.jsonObjectOf("type" to type, "videoIDs" to videoIds)
            val params = emptyMap<String, Any>()
            val headers = emptyMap<String, String>()
            try {
                val response = NetworkManager.httpInterface.postJson(
                    "/v2/api/multimodal/video/batch_bookmark",
                    params.mapValues { it.value.toString() },
                    body,
                    headers,
                    null
                ).execute()
                val gson = NetworkManager.jsonParser
                val jsonString = response.body() ?: response.errorBody()?.string()
                // From here on, type means the reflection Type used for parsing, not the bookmark
                // action passed in by the caller.
                val type = object : TypeToken<ApiResponse<Any>>() {}.type
                val result = gson.fromJson<ApiResponse<Any>>(jsonString, type)
                if (!result.isSuccess()) {
                    NetworkManager.apiLogger.reportFailure("/v2/api/multimodal/video/batch_bookmark", result.error?.message ?: "", null)
                }
                result
            } catch (e: Exception) {
                e.printStackTrace()
                NetworkManager.onRequestException(e, "/v2/api/multimodal/video/batch_bookmark", null)
                // On any thrown exception the caller gets this -9528 response with the exception
                // attached, not a throw.
                val failed = ApiResponse<Any>(ApiError(-9528), null)
                failed.attachException(e)
                failed
            }
        }
    }
}
