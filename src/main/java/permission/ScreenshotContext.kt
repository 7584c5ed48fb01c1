/*
 * Detects new screenshots by watching the internal and external image MediaStore tables while the
 * attached fragment is resumed, and reports each qualifying file path to that fragment. On a
 * content change the observer either reads the newest image row, if read permission is held, or
 * asks for storage permissions, throttled and stopped after a permanent refusal. A row counts only
 * if it was taken after observing started, is at most ten seconds old, and its path contains a
 * keyword. While screenshot protection is set, changes are dropped and the flag clears five
 * seconds after the last one.
 */
package permission

import android.Manifest
import android.content.ContentResolver
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import androidx.core.os.bundleOf
import androidx.core.content.ContextCompat.checkSelfPermission
import appcontext.AppContextHolder
import logging.Logger
import base.BaseFragment
import util.doOnPause
import util.doOnResume

/**
 * 截屏相关上下文，封装读写权限请求和内容监听逻辑。
 */
internal class ScreenshotContext : ScreenContext {

    companion object {

        private const val TAG = "ScreenshotContext"

        /**
         * 判断媒体文件名是否属于截屏的关键字集合（不敏感同时兼容 "screenshot"、"screen_shot" 等）。
         */
        val screenshotKeywords = arrayOf(
            "screenshot",
            "screen_shot",
            "screen-shot",
            "screen shot",
            "screencapture",
            "screen_capture",
            "screen-capture",
            "screen capture",
            "screencap",
            "screen_cap",
            "screen-cap",
            "screen cap",
            "截图",
            "截屏"
        )
        /**
         * Projection for queryLatestMedia, which reads both columns back by name rather than by
         * position.
         */
        val mediaColumns = arrayOf(
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_TAKEN
        )
    }

    /**
     * Checked first in every onChange; while true, media changes are dropped, not queued.
     */
    private var isScreenshotsProtected = false

    private var callback: ScreenshotCallback? = null

    private var permissionRequester: PermissionManagerHost? = null

    private var permissionFragment: PermissionFragment? = null

    /** 同时监听内部和外部存储变化。 */
    private var internalObserver: ContentObserver? = null

    private var externalObserver: ContentObserver? = null

    private var hasReadPermission = false

    /**
     * Set once both requested permissions come back as -2; after that
     * handleChangeWithoutPermission returns before requesting again.
     */
    private var permanentlyDenied = false

    /** 已处理过的截图路径缓存，避免重复回调。 */
    private val handledPaths = HashSet<String>()

    /** 延迟重置截屏保护标记的任务。 */
    private val protectionTask = Runnable { setScreenshotsProtected(false) }

    /** 开始监听截屏的时间戳（毫秒），停止监听时归零。 */
    private var lastMediaChangeAt = 0L

    /** 上一次请求读取媒体权限的时间戳（毫秒）。 */
    private var lastPermissionRequestAt = 0L

    override fun isScreenshotsProtected(): Boolean {
        return isScreenshotsProtected
    }

    override fun setScreenshotsProtected(protected: Boolean) {
        isScreenshotsProtected = protected
    }

    /**
     * The same fragment is stored as callback, permission requester and request host, so this must
     * run before any change is handled. Read permission is sampled once here and later only turned
     * on by a permission result.
     */
    override fun BaseFragment.attachFragment() {
        callback = this
        permissionRequester = this
        permissionFragment = this

        hasReadPermission = checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        Logger.log(TAG) {
            "register screenShot: fragmentTag:$tag permission:$hasReadPermission"
        }

        // Observers share the main-looper handler, so onChange and the delayed protection reset
        // both run on the main thread.
        handler = Handler(Looper.getMainLooper())
        internalObserver = ScreenshotObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, handler!!)
        externalObserver = ScreenshotObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, handler!!)

        // Observers are registered only between resume and pause, so images added while paused are
        // never seen.
        doOnResume {
            startObserving()
        }
        doOnPause {
            stopObserving()
        }
    }

    private var handler: Handler? = null

    private fun startObserving() {
        Logger.log(TAG) {
            " start observe screenshot"
        }
        // Starts the observing window: isRecentScreenshot rejects images taken before this time
        // and any change less than one second after it.
        lastMediaChangeAt = System.currentTimeMillis()
        internalObserver?.let {
            // notifyForDescendants is true only from Android Q, so there changes reported on item
            // URIs under the table also reach the observer.
            AppContextHolder.get().app().contentResolver.registerContentObserver(
                MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q,
                it
            )
        }
        externalObserver?.let {
            AppContextHolder.get().app().contentResolver.registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q,
                it
            )
        }
    }

    private fun stopObserving() {
        Logger.log(TAG) {
            " stop observe screenshot"
        }
        lastMediaChangeAt = 0
        internalObserver?.let { AppContextHolder.get().app().contentResolver.unregisterContentObserver(it) }
        externalObserver?.let { AppContextHolder.get().app().contentResolver.unregisterContentObserver(it) }
    }

    private inner class ScreenshotObserver(
        private val contentUri: Uri,
        handler: Handler
    ) : ContentObserver(handler) {
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            // Each change while protected pushes the reset further out: changes at 0 s and 3 s
            // clear the flag at 8 s, not 5 s.
            if (isScreenshotsProtected()) {
                handler?.removeCallbacks(protectionTask)
                handler?.postDelayed(protectionTask, 5_000)
                return
            }
            if (hasReadPermission) {
                handleContentChanged(contentUri)
            } else {
                handleChangeWithoutPermission(contentUri)
            }
        }
    }

    private fun handleContentChanged(uri: Uri) {
        Logger.log(TAG) {
            "handle content changed:$uri"
        }
        val data = queryLatestMedia(uri) ?: return
        handleMediaRow(data.first, data.second)
    }

    private fun handleMediaRow(data: String?, dateTakenMillis: Long?) {
        Logger.log(TAG) {
            " handleMediaRowData data:$data"
        }
        // Once a path is in handledPaths, later notifications for the same file are skipped, so
        // each path is reported at most once.
        if (isRecentScreenshot(data, dateTakenMillis) && data !in handledPaths && data != null) {
            handledPaths.add(data)
            callback?.onScreenshotCaptured(data)
            Logger.log(TAG) {
                " handleMediaRowData callback data:$data"
            }
        }
    }

    /**
     * 当未授予权限时，触发权限申请流程。
     */
    private fun handleChangeWithoutPermission(uri: Uri) {
        Logger.log(TAG) {
            "handle content changed without permission uri:$uri"
        }
        // Requests are throttled: with the last request at 10 000 ms, a change at 14 000 ms
        // returns here and one at 15 001 ms asks again. The first request passes because the
        // timestamp starts at 0.
        if (permanentlyDenied || System.currentTimeMillis() - lastPermissionRequestAt <= 5_000) {
            return
        }
        lastPermissionRequestAt = System.currentTimeMillis()
        // Nothing is requested until a fragment has been attached as requester.
        permissionRequester?.let { requester ->
            requester.requestRuntimePermissions(
                permissionFragment!!,
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                true,
                object : PermissionResultListener {
                    override fun onPermissionResult(
                        permissions: Array<out String>,
                        grantResults: IntArray
                    ) {
                        // -2 表示权限被永久拒绝
                        if (grantResults.size == 2 && grantResults.all { it == -2 }) {
                            Logger.log(TAG) {
                                "handle content changed permission permanently refused"
                            }
                            permanentlyDenied = true
                        } else if (checkSelfPermission(AppContextHolder.get().app(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            hasReadPermission = true
                            Logger.log(TAG) {
                                "handle content changed permission granted:$uri"
                            }
                            // 授权成功后立即查询一次最新的媒体记录。
                            queryLatestMedia(uri)?.let { data ->
                                handleMediaRow(data.first, System.currentTimeMillis())
                            }
                        }
                    }
                }
            )
        }
    }

    private fun isRecentScreenshot(data: String?, dateTakenMillis: Long?): Boolean {
        if (data == null) return false
        if (dateTakenMillis == null) {
            return false
        }
        // Example: observing began at 100 000 ms, now is 108 000 ms, image taken at 105 000 ms. It
        // is after the start, 3 000 ms old and observing has run 8 000 ms, so only the keyword
        // test remains.
        if (dateTakenMillis < lastMediaChangeAt || System.currentTimeMillis() - dateTakenMillis > 10_000 || System.currentTimeMillis() - lastMediaChangeAt < 1_000) {
            Logger.log(TAG) {
                " ${System.currentTimeMillis() - dateTakenMillis}"
            }
            return false
        }
        // A case-insensitive substring test on the whole path, so a folder name such as
        // Screenshots matches as well as the file name.
        return screenshotKeywords.any { data.contains(it, ignoreCase = true) }
    }

    private fun queryLatestMedia(uri: Uri): Pair<String, Long>? {
        Logger.log(TAG) {
            "getUriData:$uri"
        }
        var cursor: Cursor? = null
        return try {
            // From Android R the limit and sort go in a query-argument bundle; earlier versions
            // append "limit 1" to the sort string, both yielding the single newest row by
            // DATE_ADDED.
            cursor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                AppContextHolder.get().app()
                    .contentResolver?.query(
                        uri,
                        mediaColumns,
                        bundleOf(
                            ContentResolver.QUERY_ARG_SQL_LIMIT to "1",
                            ContentResolver.QUERY_ARG_SQL_SORT_ORDER to "${MediaStore.Images.ImageColumns.DATE_ADDED} desc"
                        ),
                        null
                    )
            } else {
                AppContextHolder.get().app()
                    .contentResolver?.query(
                        uri,
                        mediaColumns,
                        null,
                        null,
                        "${MediaStore.Images.ImageColumns.DATE_ADDED} desc limit 1"
                    )
            }

            // An empty result gives null; the finally block still closes the cursor after either
            // return.
            if (cursor?.moveToFirst() == true) {
                val dataColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                val dateColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN)
                return cursor.getString(dataColumn) to cursor.getLong(dateColumn)
            } else {
                return null
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        } finally {
            cursor?.run {
                if (!isClosed) close()
            }
        }
    }
}
