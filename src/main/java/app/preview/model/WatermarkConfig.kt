package app.preview.model

/** A watermark the image preview draws over each image; the detail page shows none. */
class WatermarkConfig(val text: String = "")
