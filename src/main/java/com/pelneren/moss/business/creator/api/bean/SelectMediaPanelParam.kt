/*
 * Parcelable settings for a media picker panel that bundles image, video and audio sub-configs.
 * From these it derives an overall selection cap and a merged, de-duplicated list of allowed
 * formats, both recomputed on every read.
 */
package com.pelneren.moss.business.creator.api.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 多模态媒体选择面板的配置参数。
 *
 * @property imageConfig 图片配置，包含可选择图片的数量、格式等参数
 * @property videoConfig 视频配置，包含可选择视频的数量、格式等参数
 * @property audioConfig 音频配置，包含可选择音频的数量、格式等参数
 * @property showFilesTab 是否显示文件 Tab
 * @property maxTotalCount 媒体总数上限，如果大于 0 则优先使用该值替代各子配置的上限之和
 */
@Parcelize
data class SelectMediaPanelParam(
    val imageConfig: ImageMediaConfig = ImageMediaConfig(),
    val videoConfig: VideoMediaConfig = VideoMediaConfig(),
    val audioConfig: AudioMediaConfig = AudioMediaConfig(),
    val maxTotalCount: Int = 0,
    val showFilesTab: Boolean = true,
    val uploadFileScene: Int = 10,
) : Parcelable {

    /**
     * 计算最终的媒体总数上限。
     */
    val totalMaxCount: Int
        get() = if (maxTotalCount > 0) {
            // A positive override wins outright, whether it is above or below the sum of the
            // sub-config caps.
            maxTotalCount
        } else {
            // Zero or a negative value falls back to the sum, e.g. caps 9, 1 and 1 give 11.
            imageConfig.maxCountValue + videoConfig.maxCountValue + audioConfig.maxCountValue
        }

    /**
     * 允许的所有格式。
     */
    val allowedFormats: List<String>
        get() = (imageConfig.mimeTypesValue + videoConfig.mimeTypesValue + audioConfig.mimeTypesValue).distinct()
}
