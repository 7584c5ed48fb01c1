package com.pelneren.moss.business.creator.api.bean

import android.os.Parcelable
import feed.ActionKind
import kotlinx.parcelize.Parcelize

/**
 * 图片选择参数
 *
 * @property type 选择图片的场景类型
 * @property subjectDetect 是否需要主体检测
 * @property postChangeEvent 是否需要发送变更事件
 * @property maxCount 最大可选择图片数量
 * @property supportMultiImage 是否支持多图选择
 */
@Parcelize
data class SelectImageParam (
    @JvmField
    val type: ActionKind,
    @JvmField
    val subjectDetect: Boolean = type == ActionKind.S2V || type == ActionKind.A2I,
    val postChangeEvent: Boolean = true,
    val maxCount: Int = 1,
    val supportMultiImage: Boolean = false,
    val targetSize: TargetSize? = null,
) : Parcelable
