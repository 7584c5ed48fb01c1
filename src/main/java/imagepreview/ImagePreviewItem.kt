package imagepreview

import com.pelneren.moss.business.creator.api.bean.NativeMedia
import com.pelneren.moss.business.creator.api.bean.SelectImageParam

/** One page of the image preview: the media, the pick settings it came with, and its place. */
data class ImagePreviewItem(
    val media: NativeMedia,
    val option: SelectImageParam,
    val index: Int,
)
