package app.preview.model

/**
 * 图片对象
 */
data class ImageBean(val url: String, var pageTitle: String? = null)
