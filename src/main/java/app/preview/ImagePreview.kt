package app.preview

import android.content.Context
import app.preview.model.PreviewConfig

/** Opens the full-screen viewer on [urls] at [index]. */
fun openImagePreview(context: Context, urls: List<String>, index: Int) =
    imagepreview.openImagePreview(context, urls, index, PreviewConfig(null), null)
