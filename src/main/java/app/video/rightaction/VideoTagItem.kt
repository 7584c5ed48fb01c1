/*
 * Copies a FeedTag's image list, name and type for the tag views, and flags every type other than
 * "normal".
 */
package app.video.rightaction

import com.pelneren.moss.common.bean.video.FeedTag

class VideoTagItem(val videoId: String, private val tag: FeedTag) {
    val tagWords: List<String>? = tag.imageList
    val tagName: String = tag.name
    val tagType: String = tag.type
    val nonNormal: Boolean = tag.type != "normal"
}
