package app.preview.model

import android.content.Context
import imagepreview.openImagePreview

/** Opens the full-screen viewer on [urls] from the first. */
object ImageGallery {
    fun open(context: Context, urls: List<String>) {
        openImagePreview(context = context, itemList = urls, prePlayerId = 0, config = PreviewConfig(null), embedPreviewView = null)
    }
}
