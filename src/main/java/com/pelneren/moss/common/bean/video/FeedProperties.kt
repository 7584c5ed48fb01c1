package com.pelneren.moss.common.bean.video

/** The accessors of FeedItemBeanV1 in the property form the feed mapping reads. */
val Feed.mediaType: Int get() = getMediaType()

val Feed.feedStatus: Int get() = getFeedStatus()

val Feed.errorMessage: String get() = getErrorMessage()

val Feed.errorCode: String get() = getErrorCode()

val Feed.refCount: Int get() = getRefCount()

val Feed.originFiles: List<OriginFileBean> get() = getOriginFiles()

/** True for a feed made on this device that the server has not sent yet. */
fun Feed.isLocal(): Boolean = statusInfo.isLocal

/** The moving cover; empty when the feed has none. */
fun Feed.animatedCoverUrl(): String = coverInfo.animatedCoverUrl

/** The template a work was made from; null when it was made without one. */
fun Feed.agentTemplateId(): String? = getTemplateId()?.takeIf { it.isNotEmpty() }

fun Feed.agentTemplateName(): String? = when (type) {
    FeedType.TemplateFeed.value -> metaInfo.videoTemplateMetaInfo?.templateName
    FeedType.ImageTemplateFeed.value -> metaInfo.imageTemplateMetaInfo?.templateName
    else -> null
}?.takeIf { it.isNotEmpty() }

/** A work's id and its making status as its kind (0 being made, 1 made, else failed). */
data class FeedMeta(val id: String, val kind: Int)

val Feed.meta: FeedMeta get() = FeedMeta(baseInfo.id, feedStatus)
