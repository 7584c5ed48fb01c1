package bridgedata

import com.pelneren.moss.business.creator.api.bean.NativeMedia
import com.pelneren.moss.business.creator.api.bean.TargetSize
import feed.ActionKind

/** What the creation page sends with a media call: its media, kind and the limits of a pick. */
data class MediaCallData(
    val media: List<NativeMedia>? = null,
    val actionKind: ActionKind = ActionKind.I2V,
    val subjectDetect: Boolean = false,
    val targetSize: TargetSize? = null,
    val config: Config? = null,
) {
    data class Config(
        val maxTotalCount: Int? = null,
        val imageSpec: Spec? = null,
        val videoSpec: Spec? = null,
        val audioSpec: Spec? = null,
    )

    data class Spec(
        val maxCount: Int? = null,
        val maxFileSizeBytes: Long? = null,
        val minDurationMs: Long? = null,
        val maxDurationMs: Long? = null,
        val maxTotalDurationMs: Long? = null,
        val mimeTypes: List<String>? = null,
    )
}
