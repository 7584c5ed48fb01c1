package bitmapfile

import android.graphics.Bitmap
import appcontext.AppContextHolder
import java.io.File

/** Writes the bitmap as a PNG into the app's cache and answers the file. */
fun Bitmap.saveBitmap(): File {
    val file = File(AppContextHolder.get().app().cacheDir, "share_${System.currentTimeMillis()}.png")
    file.outputStream().use { compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file
}
