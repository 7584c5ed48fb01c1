package sharecache

import android.net.Uri
import java.io.File
import java.lang.ref.SoftReference

/** The files and video addresses already made for sharing, by their source address. */
object ShareCache {
    private val files = mutableMapOf<String, SoftReference<File>>()
    private val uris = mutableMapOf<String, SoftReference<Uri>>()

    fun imageFiles(): MutableMap<String, SoftReference<File>> = files

    fun videoUris(): MutableMap<String, SoftReference<Uri>> = uris
}
