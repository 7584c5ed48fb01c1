package kit

import com.pelneren.moss.business.creator.api.bean.NativeMedia

/** The images the picker returned; isSuccess is false when nothing was picked. */
data class ImageSelectResult(
    val isSuccess: Boolean,
    val data: List<NativeMedia> = emptyList(),
)

fun intOrDefault(value: Int?, default: Int): Int = value ?: default

fun longOrDefault(value: Long?, default: Long): Long = value ?: default
