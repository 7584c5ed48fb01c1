package app.preview.model

import android.graphics.Rect
import com.pelneren.moss.common.util.R
import com.pelneren.moss.common.util.resColor

/**
 * 预览配置参数
 */
data class PreviewConfig(
    val watermarkConfig: WatermarkConfig?,
    var imageMargin: Rect = Rect(0, 0, 0, 0),
    val backgroundColor: Int = resColor(R.color.preview_background),
    val placeholderResId: Int = 0,
    val useCloseIcon: Boolean = false,
    val useIndexTitleDefault: Boolean = true,
    val onPageChanged: ((Int, Int) -> Unit)? = null
)
