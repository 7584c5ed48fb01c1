package download

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment

/** Hands a work's file to the system's download service, which saves it under Downloads. */
object MediaDownloader {
    /** The download id, or -1 when there is no address. */
    fun download(context: Context, url: String, name: String): Long {
        if (url.isEmpty()) return -1
        val request = DownloadManager.Request(Uri.parse(url))
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name + "." + (Uri.parse(url).lastPathSegment?.substringAfterLast('.', "mp4") ?: "mp4"))
        return (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
    }
}
