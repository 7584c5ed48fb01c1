package app.preview.model

/**
 * The watermark a preview lays over its images: the text shown, none when null.
 */
data class WatermarkConfig(val text: String? = null)
