/*
 * Splits the tag row into a model that exposes tags as LiveData and a view that binds them into a
 * FlexboxLayout.
 */
package app.video.rightaction

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import com.google.android.flexbox.FlexboxLayout

/** The contracts of an item's tag row. */
object VideoDetailContracts {
    interface VideoTagModel {
        val videoTags: LiveData<List<VideoTagItem>>
    }

    interface VideoTagView {
        fun Fragment.bindVideoTags(model: VideoTagModel, videoTagContainer: FlexboxLayout)
    }
}
