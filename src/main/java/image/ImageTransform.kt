package image

/** How a loaded image is fitted into its view: cropped to fill it by default. */
class ImageTransform(val centerCrop: Boolean = true)
