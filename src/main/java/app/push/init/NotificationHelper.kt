/*
 * Builds and posts system notifications for incoming PushBean messages. sendNotification runs on
 * an IO coroutine because image loading blocks the thread. It loads any images, makes sure the
 * channel exists, adds the user id to the target URL and wraps a RouteActivity intent in a
 * PendingIntent. It then posts the notification under an id that lets repeated messages replace
 * each other. Errors while building or posting are logged rather than thrown.
 */
package app.push.init

import logging.Logger
import appcontext.AppContextHolder
import resources.R
import dispatchers.AppDispatchers
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.pelneren.moss.business.router.impl.route.RouteActivity
import com.pelneren.moss.common.util.runSafely
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import push.PushBean
import utils.toJsonString

internal object NotificationHelper {
    private const val TAG = "NotificationHelper"
    private const val CHANNEL_ID = "push_message_channel"
    private const val CHANNEL_NAME = "Message"

    fun sendNotification(context: Context, bean: PushBean) {
        CoroutineScope(AppDispatchers.io).launch {
            Logger.i(TAG) { "sendNotification data:${bean.toJsonString()}" }

            val bitmap = if (bean.imageUrl.isNotEmpty()) {
                loadBitmap(context, bean.imageUrl)
            } else {
                null
            }

            val pm = ContextCompat.getSystemService(
                AppContextHolder.get().app().applicationContext,
                NotificationManager::class.java
            ) ?: return@launch

            ensureNotificationChannel(pm)

            val url = appendUserIdQuery(bean.url, bean.userId)
            // Pushes with the same notificationId hash to the same id and replace the notification
            // already shown; without one, the current milliseconds are cut down to an Int.
            val id = bean.notificationId?.hashCode() ?: System.currentTimeMillis().toInt()
            val intent = RouteActivity.createIntent(context, url, bean.messageId, bean.extra)
            val flag = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            // Using the id as the request code gives each notification its own PendingIntent.
            // Intents that differ only in extras would otherwise share one, and
            // FLAG_UPDATE_CURRENT would overwrite their extras. FLAG_IMMUTABLE supplies the
            // mutability flag that recent Android versions require.
            val pIntent = PendingIntent.getActivity(context, id, intent, flag)

            // Style "1" expands the full content text, and "2" shows secondImageUrl as a big
            // picture, with a null image when the URL is empty. Any other value gives a null
            // style, which keeps the plain collapsed layout.
            val style: NotificationCompat.Style? = when (bean.styleType) {
                "1" -> {
                    NotificationCompat.BigTextStyle()
                        .bigText(bean.content)
                }

                "2" -> {
                    val image = if (bean.secondImageUrl.isNotEmpty()) {
                        loadBitmap(context, bean.secondImageUrl)
                    } else {
                        null
                    }
                    NotificationCompat.BigPictureStyle().bigPicture(image)
                }

                else -> null
            }

            try {
                val notification = NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_push_notification)
                    .setLargeIcon(bitmap)
                    .setContentTitle(bean.title)
                    .setContentText(bean.content)
                    .setContentIntent(pIntent)
                    .setAutoCancel(true)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                    .setStyle(style)
                    .build()
                pm.notify(id, notification)
            } catch (t: Exception) {
                Logger.e(TAG) { "Failed to send notification, ${t.message}" }
            }
        }
    }

    private fun appendUserIdQuery(url: String, uid: String?): String {
        if (uid.isNullOrEmpty() || url.isEmpty()) return url
        return Uri.parse(url).buildUpon().appendQueryParameter("userId", uid).build().toString()
    }

    /**
     * Notification channels exist only from Android O. The channel is created only when missing,
     * so changing its name or importance here has no effect on devices where it already exists.
     */
    private fun ensureNotificationChannel(pm: NotificationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (pm.getNotificationChannel(CHANNEL_ID) == null) {
                val channel = NotificationChannel(
                    CHANNEL_ID,
                    CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT
                ).apply { setShowBadge(true) }
                pm.createNotificationChannel(channel)
            }
        }
    }

    /**
     * Glide's get() blocks until the image is ready, so this must run off the main thread; the log
     * records whether a bitmap came back.
     */
    private fun loadBitmap(context: Context, url: Any?): Bitmap? {
        val bitmap = runSafely {
            Glide.with(context)
                .asBitmap()
                .load(url)
                .submit()
                .get()
        }
        Logger.i(TAG) { "loadBitmap url:${url}, success:${bitmap != null}" }
        return bitmap
    }
}
