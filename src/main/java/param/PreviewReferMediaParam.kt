package param

import com.pelneren.moss.business.creator.api.bean.NativeMedia
import com.pelneren.moss.business.creator.api.bean.TargetSize
import feed.ActionKind

/** The page's previewReferMedia payload: the media to page through and where to start. */
class PreviewReferMediaParam(
    private val mediaList: List<NativeMedia?>? = null,
    private val index: Int? = null,
    private val actionKind: ActionKind? = null,
    private val targetSize: TargetSize? = null,
) {
    fun mediaList(): List<NativeMedia?>? = mediaList

    fun index(): Int? = index

    fun actionKind(): ActionKind = actionKind ?: ActionKind.I2V

    fun targetSize(): TargetSize? = targetSize
}
