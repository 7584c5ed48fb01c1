package com.pelneren.moss.business.creator.api.bean

import android.os.Parcelable
import com.pelneren.moss.common.model.event.EventModel
import feed.ActionKind
import kotlinx.parcelize.Parcelize

/**
 * 主体提取参数
 *
 * @property type 选择图片的场景类型
 * @property nativeMedia 需要提取的图片
 * @property eventModel 事件模型
 * @property postChangeEvent 是否需要发送变更事件
 */
@Parcelize
data class SubjectDetectParam(
    val type: ActionKind,
    val nativeMedia: NativeMedia,
    val eventModel: EventModel? = null,
    val postChangeEvent: Boolean = true,
) : Parcelable
