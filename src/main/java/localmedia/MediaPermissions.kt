/*
 * Decides how much of the device's media can be read and which permissions to request. The rules
 * differ below Android 13, on 13, and from 14, where the user-selected permission gives partial
 * access.
 */
package localmedia

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

/**
 * Which of the device's photos and videos the app may read: all, only those the user picked
 * (Android 14's partial access), or none; and the permissions to ask for.
 */
object MediaPermissions {
    enum class AccessState { FULL, PARTIAL, DENIED }

    fun accessState(context: Context): AccessState {
        fun granted(permission: String) =
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        // Order matters here. From Android 14 a user may hold only
        // READ_MEDIA_VISUAL_USER_SELECTED, so the full-access checks run first and PARTIAL is
        // reached only when neither images nor video is granted.
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                (granted(Manifest.permission.READ_MEDIA_IMAGES) || granted(Manifest.permission.READ_MEDIA_VIDEO)) -> AccessState.FULL
            Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && granted(Manifest.permission.READ_EXTERNAL_STORAGE) -> AccessState.FULL
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                granted(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) -> AccessState.PARTIAL
            else -> AccessState.DENIED
        }
    }

    /**
     * Below Android 13 one storage permission covers both kinds. From 14 the user-selected
     * permission is always added, so images=false and videos=false still yield that single
     * permission, while Android 13 gives an empty array.
     */
    fun permissions(images: Boolean, videos: Boolean): Array<String> = when {
        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU -> arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        else -> listOfNotNull(
            Manifest.permission.READ_MEDIA_IMAGES.takeIf { images },
            Manifest.permission.READ_MEDIA_VIDEO.takeIf { videos },
            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED.takeIf { Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE },
        ).toTypedArray()
    }
}
