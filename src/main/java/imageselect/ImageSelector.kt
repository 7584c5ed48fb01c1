/*
 * Opens the system's content picker for images and answers the picks through the callback as
 * NativeMedia. A fresh key is registered with the activity's result registry for each call, and it
 * is unregistered as soon as the result arrives. Multiple picks arrive as clip data and a single
 * pick as the intent's data. The result is capped at maxCount, and an empty pick, including a
 * cancel, is a failure.
 */
package imageselect

import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import com.pelneren.moss.business.creator.api.bean.NativeMedia
import com.pelneren.moss.business.creator.api.bean.SelectImageParam
import com.pelneren.moss.common.model.event.EventModel
import logging.Logger
import result.LoadResult

/**
 * Picks images with the system's document picker: one, or up to the param's maxCount when it
 * supports several. Answers the picks as NativeMedia (content uri and display name), or a
 * failure when nothing was picked.
 */
object ImageSelector {
    /**
     * Counts calls, so each registration gets its own key.
     */
    private var requests = 0

    fun select(
        param: SelectImageParam,
        activity: FragmentActivity,
        eventModel: EventModel?,
        callback: ((LoadResult<List<NativeMedia>>) -> Unit)?
    ) {
        val key = "image_selector_${requests++}"
        val registry = activity.activityResultRegistry
        var launcher: androidx.activity.result.ActivityResultLauncher<Intent>? = null
        // Registered straight on the registry with no lifecycle owner, so it can be called at any
        // time, but it stays registered until unregistered.
        launcher = registry.register(key, ActivityResultContracts.StartActivityForResult()) { result ->
            launcher?.unregister()
            val data = result.data
            val uris = data?.clipData?.let { clip -> (0 until clip.itemCount).map { clip.getItemAt(it).uri } }
                ?: listOfNotNull(data?.data)
            // Keeps at least one pick even when maxCount is 0 or less; 5 picks with maxCount 3
            // keep the first 3.
            val media = uris.take(param.maxCount.coerceAtLeast(1)).map { uri ->
                NativeMedia(uri = uri.toString(), name = displayName(activity, uri))
            }
            Logger.i("ImageSelector") { "picked ${media.size} from ${eventModel?.pageName}" }
            callback?.invoke(if (media.isEmpty()) LoadResult.Failure("no image picked") else LoadResult.Success(media))
        }
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "image/*"
            addCategory(Intent.CATEGORY_OPENABLE)
            // Several picks are allowed only when the param supports them and maxCount is above 1.
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, param.supportMultiImage && param.maxCount > 1)
        }
        launcher.launch(intent)
    }

    /**
     * Queries the uri's display name; when the query fails or finds no row, the uri's last path
     * segment is used, else an empty name.
     */
    private fun displayName(activity: FragmentActivity, uri: Uri): String =
        runCatching {
            activity.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(0) else null
            }
        }.getOrNull() ?: uri.lastPathSegment.orEmpty()
}
