/*
 * Handles file links from web pages. handleDownloadUrl picks out links whose url query points to
 * an allowed http or https file and opens them natively. requestStoragePermission asks for write
 * access, and DownloadPermissionCallback then queues the file with the system DownloadManager once
 * the result arrives.
 */
package web.jsb.bridge

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import service.ServiceLocator
import com.pelneren.moss.business.web.impl.R
import com.pelneren.moss.common.util.getString
import com.pelneren.moss.common.util.showErrorToast
import com.pelneren.moss.common.util.showToast
import permission.PermissionFragment
import permission.PermissionHost
import permission.PermissionResultListener
import routing.RouteNavigator
import java.io.File
import java.util.Locale

object WebFileDownloader {

    const val IS_ENABLED = false

    // 可直接打开的文件后缀
    private val allowedExtensions: Set<String> by lazy {
        LinkedHashSet<String>()
    }

    // 申请文件下载权限
    fun requestStoragePermission(context: Context, url: String): Boolean {
        val permissionHost = context as? PermissionHost ?: return false
        val fragment = context as? PermissionFragment ?: return false

        permissionHost.requestPermissionsAsync(
            requestContext = fragment, permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            showRationale = true, resultListenerAsync = DownloadPermissionCallback(context, url)
        )

        return true
    }

    // 截取文件下载链接
    fun handleDownloadUrl(context: Context, openUrl: String): Boolean {
        val uri = runCatching {
            Uri.parse(openUrl)
        }.getOrNull() ?: return false

        if (uri.host == "web") {
            val url = uri.getQueryParameter("url") ?: return false
            if (isAllowedFile(url)) {
                // 调用原生跳转
                val navigator = ServiceLocator.get<RouteNavigator>()
                navigator.openFile(context, url)
                return true
            }
        }
        return false
    }

    fun isAllowedFile(url: String): Boolean {
        if (!isHttpUrl(url)) {
            return false
        }

        // The suffix is everything after the last dot, so a url ending in /Report.PDF yields pdf,
        // while a url with no dot yields an empty string.
        val ext = url.substringAfterLast('.', "").lowercase(Locale.ROOT)

        // 对比后缀
        return allowedExtensions.contains(ext)
    }

    fun isHttpUrl(url: String): Boolean {
        return url.startsWith("http://") || url.startsWith("https://")
    }

    private fun enqueueDownload(context: Context, url: String) {
        // The file lands in the public Downloads directory under ClipMaker, named after the last
        // path segment of the url, and its notification stays visible after completion.
        val fileName = url.substringAfterLast("/")
        val destinationSubPath = "ClipMaker" + File.separator + fileName
        val request = DownloadManager.Request(Uri.parse(url)).apply {
            setAllowedNetworkTypes(
                DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE
            )
            setTitle(fileName)
            setDescription(getString(R.string.wv))
            setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
            )
            setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                destinationSubPath
            )
        }

        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        downloadManager.enqueue(request)
    }

    class DownloadPermissionCallback(
        private val context: Context, private val url: String
    ) : PermissionResultListener {
        override fun onPermissionResult(permissions: Array<out String>, grantResults: IntArray) {
            // One permission is requested. A denied result (-1 or -2) is skipped. The first other value
            // downloads and returns. If every result is denied, the error toast shows.
            if (grantResults.size == 1) {
                // 授权-拒绝
                for (result in grantResults) {
                    when (result) {
                        -2, PackageManager.PERMISSION_DENIED -> {
                        }

                        else -> {
                            enqueueDownload(this.context, this.url)
                            showToast(getString(R.string.m40))
                            return
                        }
                    }
                }

                showErrorToast(R.string.u40)
            } else {
                // With any result count other than one, including none, the download is queued
                // without checking the results.
                enqueueDownload(this.context, this.url)
                showToast(getString(R.string.m40))
            }
        }
    }
}
