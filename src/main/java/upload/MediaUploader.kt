/*
 * uploadFile reads the picked file whole, posts it as one JSON body with its name, type, extras
 * and Base64 data, and parses the answer. upload turns that answer into an UploadOutcome. Any
 * exception inside uploadFile becomes an error answer with code -9528 that carries the exception.
 */
package upload

import android.app.Application
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Base64
import api.ApiError
import api.ApiResponse
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import dispatchers.AppDispatchers
import kotlinx.coroutines.withContext
import network.NetworkManager
import uploadresult.UploadOutcome
import java.io.IOException

/**
 * Uploads a picked image to the server, which keeps it among the user's uploads and answers its
 * path and URL. A failed upload says why in its cause's message ("code:<server code> ...").
 */
class MediaUploader {
    suspend fun upload(context: Application, uri: Uri, options: Any?, extras: Map<String, Any>): UploadOutcome {
        val response = uploadFile(context, uri, extras)
        return if (response.isSuccess) {
            UploadOutcome.Success(response.data)
        } else {
            // The failure's cause is the caught exception if there is one, else one built from the
            // server's code and message: code 401 with "expired" reads "code:401 expired".
            val error = response.error
            UploadOutcome.Failure(
                response.exception ?: IOException("code:${error?.code} ${error?.message.orEmpty()}"),
                error?.message,
                error?.code?.toString(),
            )
        }
    }

    companion object {
        const val UPLOAD_PATH = "/v1/api/multimodal/file/upload"

        /** Sends the file's bytes, name and type with [extras]; a failure before an answer is code -9528. */
        suspend fun uploadFile(context: Context, uri: Uri, extras: Map<String, Any>): ApiResponse<UploadInfo> =
            withContext(AppDispatchers.io) {
                try {
                    val resolver = context.contentResolver
                    // The whole file is held in memory; an unreadable stream throws and ends as
                    // -9528.
                    val bytes = resolver.openInputStream(uri)?.use { it.readBytes() } ?: throw IOException("cannot read $uri")
                    // Takes the provider's display name from the first row, else the Uri's last
                    // path segment, else an empty name.
                    val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                        if (it.moveToFirst()) it.getString(0) else null
                    } ?: uri.lastPathSegment.orEmpty()
                    val body = JsonObject().apply {
                        addProperty("fileName", name)
                        addProperty("mimeType", resolver.getType(uri).orEmpty())
                        // Extras go in as strings and replace any field of the same name, except
                        // data, which is written last.
                        extras.forEach { (key, value) -> addProperty(key, value.toString()) }
                        addProperty("data", Base64.encodeToString(bytes, Base64.NO_WRAP))
                    }
                    // execute blocks, which is why this runs on the io dispatcher; a null body
                    // parses to null and throws "empty answer".
                    val text = NetworkManager.httpInterface.postJson(UPLOAD_PATH, null, body, null, null).execute().body()
                    NetworkManager.gson.fromJson<ApiResponse<UploadInfo>>(text, object : TypeToken<ApiResponse<UploadInfo>>() {}.type)
                        ?: throw IOException("empty answer")
                } catch (e: Exception) {
                    ApiResponse<UploadInfo>(ApiError(-9528), null).apply { setException(e) }
                }
            }
    }
}
