/*
 * Keeps the media picked in this panel and uploads each one in the background as soon as the
 * selector reports it added, cancelling the upload when the selector reports it removed. Running
 * jobs and successful UploadInfo results are both keyed by media id, and awaitAllUploads merges
 * them back into copies of the selected items. The title and Next-button LiveData recompute from
 * two lists: the selected items and the AssetItems held in uploadedMedia. Images go through
 * MediaUploader and videos through VideoUploader, and every finished attempt is reported to
 * resultCallback with its elapsed time.
 */
package app.selectmedia

import logging.Logger
import appcontext.AppContextHolder
import upload.MediaUploader
import api.ApiResponse
import app.media.MediaDeleteAdapter
import app.paging.ItemSelectionDelegate
import app.paging.ItemStore
import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.pelneren.moss.business.creator.api.bean.SelectMediaPanelParam
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import localmedia.MediaItem
import upload.UploadInfo
import select.asset.AssetItem
import videoupload.UploadRequestFactory
import videoupload.VideoUploader
import uploadresult.UploadOutcome

/**
 * 媒体选择面板的 ViewModel。
 *
 * 管理媒体选择流程与选中后的后台预上传。
 */
class SelectMediaPanelViewModel(
    private val param: SelectMediaPanelParam,
    private val selector: ItemSelectionDelegate<MediaItem>,
) : BaseViewModel(), ItemStore<MediaItem> by selector {

    /**
     * These error-type strings are passed as errorType to resultCallback; classifyError chooses
     * among most of them for image failures.
     */
    companion object {
        const val TAG = "SelectMediaPanelVM"

        const val ERROR_FILE_SIZE_EXCEEDED = "file_size_exceeded"
        const val ERROR_UNSUPPORTED_FORMAT = "unsupported_format"
        const val ERROR_INVALID_ASPECT_RATIO = "invalid_aspect_ratio"
        const val ERROR_PROCESS_FAILED = "process_failed"
        const val ERROR_COMMUNITY_GUIDELINES = "community_guidelines"
        const val ERROR_UPLOAD_FAILED = "upload_failed"
        const val ERROR_UNKNOWN = "unknown"

        private fun formatImageUploadError(item: MediaItem, type: String, message: String) =
            "uploadImage failed for mediaId=${item.id} type=$type: $message"

        private fun formatVideoUploadError(item: MediaItem, message: String) =
            "uploadVideo failed for mediaId=${item.id}: $message"

        /**
         * 构造上传过程抛出异常时的日志内容（含异常堆栈）。
         */
        fun buildErrorMessage(item: MediaItem, e: Exception) = buildString {
            // The id comes first and the stack trace follows on a new line, so each log entry
            // names the failing item before the full trace.
            append("startUpload failed for mediaId=")
            append(item.id)
            appendLine()
            append(e.stackTraceToString())
        }
    }

    /**
     * The arguments are the item, the success flag, the error type, the error message, the user
     * message, the elapsed milliseconds and the oss path. It is read when each upload ends, so a
     * callback set after that point misses the result.
     */
    var resultCallback: ((MediaItem, Boolean, String, String, String, Long, String) -> Unit)? = null

    /**
     * 图片最大选择数。
     */
    val maxImages: Int = param.imageConfig.maxCount

    /**
     * 视频最大选择数。
     */
    val maxVideos: Int = param.videoConfig.maxCount

    /**
     * 是否正在上传。
     */
    val uploading = MutableLiveData(false)

    /**
     * Filled only by setUploadedMedia and removeUploaded, never by startUpload, but counted
     * alongside the selected items in the title and Next state.
     */
    val uploadedMedia = MutableLiveData<List<AssetItem>>(emptyList())

    /**
     * 标题（Selected（x/max)）。
     */
    override val title: LiveData<String> = MediatorLiveData<String>().apply {
        // Both sources call the same recompute, which reads the current value of each list, so the
        // changed list passed in is ignored.
        addSource(items) { list -> onJobsChangedForTitle(this, list) }
        addSource(uploadedMedia) { list -> onUploadsChangedForTitle(this, list) }
    }

    private fun updateTitle(target: MediatorLiveData<String>) {
        val selected = items.value?.size ?: 0
        val uploaded = uploadedMedia.value?.size ?: 0
        // For example, 2 selected items, 1 uploaded AssetItem and a totalMaxCount of 9 give
        // "Selected（3/9)".
        target.value = "Selected（${selected + uploaded}/${param.totalMaxCount})"
    }

    private fun onJobsChangedForTitle(target: MediatorLiveData<String>, @Suppress("UNUSED_PARAMETER") list: List<MediaItem>?) {
        updateTitle(target)
    }

    private fun onUploadsChangedForTitle(
        target: MediatorLiveData<String>,
        @Suppress("UNUSED_PARAMETER") list: List<AssetItem>?,
    ) {
        updateTitle(target)
    }

    /**
     * Next 按钮是否可用（最大可选数为 1 时不可用，否则选择任意媒体即可）。
     */
    override val nextEnabled: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(items) { list -> onJobsChangedForNext(this, list) }
        addSource(uploadedMedia) { list -> onUploadsChangedForNext(this, list) }
    }

    private fun updateNextEnabled(target: MediatorLiveData<Boolean>) {
        // With a single-item limit Next stays disabled whatever is selected.
        if (param.totalMaxCount == 1) {
            target.value = false
            return
        }
        val hasSelected = !items.value.isNullOrEmpty()
        val hasUploaded = !uploadedMedia.value.isNullOrEmpty()
        // For example, with no selected items but one uploaded AssetItem, the value is true.
        target.value = hasSelected || hasUploaded
    }

    private fun onJobsChangedForNext(
        target: MediatorLiveData<Boolean>,
        @Suppress("UNUSED_PARAMETER") list: List<MediaItem>?,
    ) {
        updateNextEnabled(target)
    }

    private fun onUploadsChangedForNext(
        target: MediatorLiveData<Boolean>,
        @Suppress("UNUSED_PARAMETER") list: List<AssetItem>?,
    ) {
        updateNextEnabled(target)
    }

    private val uploader = MediaUploader()
    /**
     * Entries stay after a job completes until cancelUpload or onCleared, so hasActiveUploads
     * checks isActive rather than emptiness.
     */
    private val pendingJobs = mutableMapOf<Long, Job>()
    /**
     * Written only on success with non-null data, so items whose upload failed have no entry.
     */
    private val uploadResults = mutableMapOf<Long, UploadInfo>()

    init {
        // 选中时开始上传，取消选中时取消上传
        selector.onItemAdded = { startUpload(it) }
        selector.onItemRemoved = { cancelUpload(it.id) }
    }

    /**
     * 为媒体项开始上传。
     */
    @Suppress("TooGenericExceptionCaught")
    fun startUpload(item: MediaItem) {
        // launch returns at once, so the job is recorded below while the upload still runs.
        // viewModelScope ties the upload to the ViewModel's lifetime.
        val job = viewModelScope.launch {
            // elapsedRealtime is monotonic, so costMs is unaffected by changes to the wall clock.
            val startTime = SystemClock.elapsedRealtime()
            try {
                val result = if (item.isVideo()) {
                    uploadVideo(item)
                } else {
                    uploadImage(item)
                }
                val costMs = SystemClock.elapsedRealtime() - startTime
                resultCallback?.invoke(
                    item, result.isSuccess, result.errorType, result.errorMsg,
                    result.userMsg, costMs, result.ossPath,
                )
            } catch (e: CancellationException) {
                // Rethrowing lets uploads cancelled through cancelUpload or onCleared end quietly.
                // Without it, the general catch below would report them as ERROR_UNKNOWN failures.
                throw e
            } catch (e: Exception) {
                val costMs = SystemClock.elapsedRealtime() - startTime
                Logger.error(TAG) { buildErrorMessage(item, e) }
                // For a thrown exception, its message fills both errorMsg and userMsg, or "" when
                // there is none, and the path is empty.
                resultCallback?.invoke(
                    item, false, ERROR_UNKNOWN, e.message ?: "",
                    e.message ?: "", costMs, "",
                )
            }
        }
        pendingJobs[item.id] = job
    }

    /**
     * 上传图片媒体。
     */
    private suspend fun uploadImage(item: MediaItem): MediaUploadResult {
        // The upload runs with the application context from AppContextHolder.
        val context = AppContextHolder.get().app()
        val result = uploader.upload(context, item.uri, null, extras = mapOf("fileScene" to param.uploadFileScene))

        return if (result.isSuccess) {
            val uploadInfo = result.data
            // A success with null data is still reported as success, but with an empty ossPath and
            // nothing for awaitAllUploads to merge.
            if (uploadInfo != null) uploadResults[item.id] = uploadInfo
            MediaUploadResult(isSuccess = true, ossPath = uploadInfo?.ossPath ?: "")
        } else {
            val errorMsg = result.errorMessage ?: ""
            // userMsg carries the outcome's errorCode, not a message text.
            val userMsg = result.errorCode ?: ""
            // A cause exists only for UploadOutcome.Failure; any other failed outcome passes null,
            // which classifyError maps to ERROR_UNKNOWN.
            val errorType = classifyError((result as? UploadOutcome.Failure)?.cause)
            Logger.error(TAG) { formatImageUploadError(item, errorType, errorMsg) }
            MediaUploadResult(
                false,
                errorType = errorType,
                errorMsg = errorMsg,
                userMsg = userMsg,
            )
        }
    }

    /**
     * 上传视频媒体。
     */
    private suspend fun uploadVideo(item: MediaItem): MediaUploadResult {
        val request = UploadRequestFactory.create(item.uri)
        val response = VideoUploader.upload(request)
        // A null response counts as failure with an empty error message.
        return if (response != null && ApiResponse.isSuccess(response)) {
            val uploadInfo = ApiResponse.data(response)
            if (uploadInfo != null) uploadResults[item.id] = uploadInfo
            MediaUploadResult(isSuccess = true, ossPath = uploadInfo?.ossPath ?: "")
        } else {
            val errorMsg = response?.error?.message ?: ""
            Logger.error(TAG) { formatVideoUploadError(item, errorMsg) }
            // Video failures skip classifyError and always use ERROR_UPLOAD_FAILED with an empty
            // userMsg.
            MediaUploadResult(false, errorType = ERROR_UPLOAD_FAILED, errorMsg = errorMsg)
        }
    }

    /**
     * 取消媒体项的上传。
     */
    fun cancelUpload(id: Long) {
        // An unknown id does nothing. The stored result is dropped too, so awaitAllUploads no
        // longer applies it to that id.
        pendingJobs.remove(id)?.cancel()
        uploadResults.remove(id)
    }

    /**
     * 等待所有上传完成。
     */
    suspend fun awaitAllUploads(): List<MediaItem> {
        // join returns at once for jobs already finished or cancelled. Items are read only after
        // every job ends, so later selection changes are reflected.
        pendingJobs.values.forEach { it.join() }
        return items.value.orEmpty().map { item ->
            val uploadInfo = uploadResults[item.id]
            // For example, an item whose upload stored a result gets coverPath set to its coverUrl
            // and uploadPath set to its ossPath. An item without a stored result is returned
            // unchanged.
            if (uploadInfo != null) item.copy(coverPath = uploadInfo.coverUrl, uploadPath = uploadInfo.ossPath)
            else item
        }
    }

    /**
     * 获取媒体项的预览错误信息。
     */
    fun getPreviewInfo(item: MediaItem): SelectionError? {
        // The check is delegated to param; null comes from there.
        return param.checkItemError(item)
    }

    /**
     * 获取视频选择时长信息。
     */
    fun getSelectionInfo(item: MediaItem): SelectionError.TotalDurationTooLong? {
        // Gives null before the selection list has a value.
        val list = items.value ?: return null
        return param.checkTotalDuration(list, item)
    }

    /**
     * 是否有正在进行的上传。
     */
    fun hasActiveUploads(): Boolean = pendingJobs.values.any { it.isActive }

    /**
     * 判断媒体项是否可以被添加。
     */
    fun canAddItem(item: MediaItem): Boolean {
        return param.isAcceptable(item)
    }

    /**
     * 判断是否已达到选择上限（总数上限或该媒体类型的数量上限）。
     */
    fun isLimitReachedFor(item: MediaItem): Boolean {
        // With no list yet, nothing counts as reached.
        val currentItems = items.value ?: return false
        // The total limit is checked first. For example, with totalMaxCount 9 and 9 items
        // selected, the result is true whatever the item's type.
        if (currentItems.size >= param.totalMaxCount) {
            return true
        }

        // Only items of the candidate's own type are counted. Anything neither video nor audio
        // falls to the image limit, so with one video selected and a video limit of 1, another
        // video is blocked while an image may not be.
        return if (item.isVideo()) {
            currentItems.count { it.isVideo() } >= param.videoConfig.maxCount
        } else if (item.isAudio()) {
            currentItems.count { it.isAudio() } >= param.audioConfig.maxCount
        } else {
            currentItems.count { it.isImage() } >= param.imageConfig.maxCount
        }
    }

    /**
     * 从已上传媒体列表中移除与 item 相同的媒体。
     */
    fun removeUploaded(item: AssetItem) {
        // The list is copied, so assigning it notifies observers.
        val current = uploadedMedia.value?.toMutableList() ?: mutableListOf()
        // Every entry sharing the id is removed, so duplicates go together.
        current.removeAll { it.isSameMedia(item) }
        uploadedMedia.value = current
    }

    /**
     * 设置已上传媒体的初始列表。
     */
    fun setUploadedMedia(items: List<AssetItem>) {
        // Replaces the whole list, and the title and Next state both recompute from it.
        uploadedMedia.value = items
    }

    /** 判断两个 AssetItem 是否代表同一个媒体（按 id 比较） */
    private fun AssetItem.isSameMedia(other: AssetItem): Boolean = id == other.id

    /**
     * 分类错误以了解错误类型。
     */
    fun classifyError(e: Throwable?): String {
        // The first match wins. A null throwable or a null message gives ERROR_UNKNOWN. For
        // example, a message holding both "unsupported format" and "code:2400007" yields
        // ERROR_UNSUPPORTED_FORMAT.
        return when {
            e?.message == null -> ERROR_UNKNOWN
            e.message?.contains("file size invalid") == true -> ERROR_FILE_SIZE_EXCEEDED
            e.message?.contains("unsupported format") == true -> ERROR_UNSUPPORTED_FORMAT
            e.message?.contains("aspect ratio out of range") == true -> ERROR_INVALID_ASPECT_RATIO
            e.message?.contains("toBitmap failed") == true ||
                    e.message?.contains("compressBitmap failed") == true ||
                    e.message?.contains("toBitmapResizeByShortSide failed") == true ||
                    e.message?.contains("getImageDimensions failed") == true -> ERROR_PROCESS_FAILED
            e.message?.contains("code:2400007") == true -> ERROR_COMMUNITY_GUIDELINES
            else -> ERROR_UPLOAD_FAILED
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling here also clears the maps, so a later hasActiveUploads or awaitAllUploads
        // sees nothing pending.
        pendingJobs.values.forEach { it.cancel() }
        pendingJobs.clear()
        uploadResults.clear()
    }

    /**
     * 媒体上传结果。
     */
    data class MediaUploadResult(
        val isSuccess: Boolean,
        val ossPath: String = "",
        val errorType: String = "",
        val errorMsg: String = "",
        val userMsg: String = "",
    )

    /**
     * The factory ignores modelClass and always builds this ViewModel through the single-argument
     * constructor, so the cast is unchecked.
     */
    class ViewModelFactory(private val param: SelectMediaPanelParam) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SelectMediaPanelViewModel(param) as T
        }
    }

    /**
     * Builds the selector from param. Its maxSelectable uses the same totalMaxCount as
     * the title and the Next check.
     */
    constructor(param: SelectMediaPanelParam) : this(
        param = param,
        selector = ItemSelectionDelegate<MediaItem>(
            maxSelectable = param.totalMaxCount,
            canAdd = { current, item -> param.canAddItem(current, item) },
            isFull = { current -> param.isSatisfied(current) },
            toBinder = { item -> MediaDeleteAdapter.MediaDeleteItem(item) },
            syncEnabled = false,
        ),
    )
}
