/*
 * Reports the device's push status to the server's device_sync endpoint. syncPushStatus moves the
 * blocking HTTP call onto the IO dispatcher. requestDeviceSync posts the data as JSON, with no
 * query parameters or headers, and parses whichever body came back into an ApiResponse.
 */
package app.push.init

import dispatchers.AppDispatchers
import network.NetworkManager
import api.ApiError
import api.ApiResponse
import com.google.gson.reflect.TypeToken
import com.pelneren.moss.common.util.runSafely
import kotlinx.coroutines.withContext
import push.PushStatusData
import utils.toJsonObject

private object SyncPushStatusRequest {
    fun requestDeviceSync(data: PushStatusData): ApiResponse<Any> {
        val requestBody = data.toJsonObject()
        val params = mapOf<String, Any>()

        val headers = mapOf<String, String>()

        return try {
            val call = NetworkManager.httpInterface().postJson(
                "/public/v1/api/user/push/device_sync",
                params.mapValues { it.value.toString() },
                requestBody,
                headers,
                null)

            val gson = NetworkManager.gson()
            val result = call.execute()
            // Retrofit returns no body for unsuccessful replies, so the error body is parsed
            // instead. If both are missing, Gson returns null and the isSuccess check below throws
            // into the catch.
            val rawJson = result.body() ?: result.errorBody()?.string()

            val response = gson.fromJson<ApiResponse<Any>>(
                rawJson,
                SyncPushStatusResponseType().type
            )
            if (!response.isSuccess) {
                val errorMessage = response.error?.message ?: ""
                NetworkManager.apiLogger().logError("/public/v1/api/user/push/device_sync", errorMessage, null)
            }
            response
        } catch (e: Exception) {
            e.printStackTrace()
            NetworkManager.reportException(e, "/public/v1/api/user/push/device_sync", null)
            // Every exception, including that null parse, becomes an ApiResponse carrying error
            // code -9528 with the caught exception attached.
            ApiResponse<Any>(
                ApiError(-9528),
                null
            ).also { it.attachThrowable(e) }
        }
    }
}

/**
 * Subclassing TypeToken keeps the generic ApiResponse<Any> type available to Gson at runtime.
 */
private class SyncPushStatusResponseType : TypeToken<ApiResponse<Any>>()

suspend fun syncPushStatus(token: PushStatusData): ApiResponse<Any>? =
    withContext(AppDispatchers.io) {
        runSafely {
            SyncPushStatusRequest.requestDeviceSync(token)
        }
    }
