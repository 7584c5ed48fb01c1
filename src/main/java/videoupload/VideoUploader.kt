package videoupload

import android.net.Uri
import api.ApiResponse
import appcontext.AppContextHolder
import upload.MediaUploader
import upload.UploadInfo

/** One video to upload. */
class UploadRequest(val uri: Uri)

object UploadRequestFactory {
    fun create(uri: Uri): UploadRequest = UploadRequest(uri)
}

/**
 * Uploads a picked video to the server as MediaUploader does an image; answers the server's
 * response, or a failed one when no answer came.
 */
object VideoUploader {
    suspend fun upload(request: UploadRequest): ApiResponse<UploadInfo>? =
        MediaUploader.uploadFile(AppContextHolder.get().app(), request.uri, emptyMap())
}
