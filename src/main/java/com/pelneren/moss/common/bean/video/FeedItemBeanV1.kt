/*
 * Extension functions that read display values out of a Feed, and one conversion that builds a
 * Feed from a GenerateAssetBean. Most readers pick a source by comparing type with the FeedType
 * values: video and template data live in metaInfo, while prompts, previews and files live in
 * modelParameter. getMediaInfo is the shared lookup for media, and the URL, path, resolution and
 * video-URL readers all go through it. toFeed relies on buildMetaInfo to fill the one metaInfo
 * slot that matches the type, which is the same slot getMediaInfo later reads.
 */
package com.pelneren.moss.common.bean.video

import media.MediaTypeGroups

/**
 * Each known type maps to its own metaInfo slot, so a Feed whose slot does not match its type
 * gives null here even when another slot is filled.
 */
fun Feed.getMediaInfo(): MediaInfo? {
    return when (this.type) {
        FeedType.VideoFeed.value -> metaInfo.videoMetaInfo?.mediaInfo
        FeedType.ImageFeed.value -> metaInfo.imageMetaInfo?.mediaInfo
        FeedType.TemplateFeed.value -> metaInfo.videoTemplateMetaInfo?.mediaInfo
        // The image list is reduced to its first MediaInfo; a null or empty list yields null.
        FeedType.ImageTemplateFeed.value -> metaInfo.imageTemplateMetaInfo?.images?.firstOrNull()
        else -> null
    }
}

fun Feed.getId() = baseInfo.id

/**
 * A null tag list is turned into an empty list, so callers can iterate without a null check.
 */
fun Feed.getTags(): List<FeedTag> = tags ?: emptyList()

fun Feed.getThumbnailUrl() = coverInfo.thumbnailUrl

/**
 * The result is empty when there is no media info or no autoUrl, not null.
 */
fun Feed.getPlayUrl() = getMediaInfo()?.urls?.autoUrl ?: ""

/**
 * The video parameter's preview wins; a video parameter with a null previewUrl still falls through
 * to the image parameter, and "" is returned when neither has one.
 */
fun Feed.getPreviewUrl(): String {
    val parameter = modelParameter.videoParameter
    if (parameter != null) {
        val preview = parameter.previewUrl
        if (preview != null) return preview
    }
    val imageParameter = modelParameter.imageParameter
    if (imageParameter != null) {
        val preview = imageParameter.previewUrl
        if (preview != null) return preview
    }
    return ""
}

/**
 * Only the video and video-template types carry a duration; image types, unknown types and missing
 * metadata all give 0.
 */
fun Feed.getVideoDuration(): Long {
    return when (this.type) {
        FeedType.VideoFeed.value -> metaInfo.videoMetaInfo?.duration ?: 0L
        FeedType.TemplateFeed.value -> metaInfo.videoTemplateMetaInfo?.duration ?: 0L
        else -> 0L
    }
}

/**
 * This follows the same dispatch as getVideoDuration, so an image feed is never reported as
 * enabled.
 */
fun Feed.isVideoEnabled(): Boolean {
    return when (this.type) {
        FeedType.VideoFeed.value -> metaInfo.videoMetaInfo?.enabled ?: false
        FeedType.TemplateFeed.value -> metaInfo.videoTemplateMetaInfo?.enabled ?: false
        else -> false
    }
}

fun Feed.getTitle() = commonInfo.title

fun Feed.getPlayCount() = statInfo.playCount

fun Feed.getLikeCount() = commonInfo.likeCount

/**
 * toFeed stores null for a refCount of 0 or less, so that case reads back here as 0.
 */
fun Feed.getRefCount() = commonInfo.refCount ?: 0

fun Feed.getRefTime() = commonInfo.refTime?.toInt() ?: 0

/**
 * Plain video and image feeds take the prompt from modelParameter, while template feeds take it
 * from metaInfo; any missing step or unknown type yields "".
 */
fun Feed.getPrompt(): String {
    return when (this.type) {
        FeedType.VideoFeed.value -> modelParameter.videoParameter?.prompt
        FeedType.ImageFeed.value -> modelParameter.imageParameter?.prompt
        FeedType.TemplateFeed.value -> metaInfo.videoTemplateMetaInfo?.prompt
        FeedType.ImageTemplateFeed.value -> metaInfo.imageTemplateMetaInfo?.prompt
        else -> null
    } ?: ""
}

fun Feed.getModelName() = commonInfo.modelName

fun Feed.getDownloadUrl() = getMediaInfo()?.urls?.downloadUrl ?: ""

fun Feed.getCoverUrl() = coverInfo.coverUrl

fun Feed.getCoverWidth() = coverInfo.width.toInt()

fun Feed.getCoverHeight() = coverInfo.height.toInt()

fun Feed.getMediaPath() = getMediaInfo()?.path ?: ""

/**
 * 将 GenerateAssetBean 转为 Feed 实体
 */
fun GenerateAssetBean.toFeed(): Feed {
    val bean = this
    val type = bean.feedType
    // Empty URL strings become null. An autoUrl of "0" is also stored as null, so getPlayUrl then
    // returns "".
    val downloadUrl = DownloadUrl(
        bean.urlInfo.lowUrl.takeIf { it.isNotEmpty() },
        bean.urlInfo.mainUrl.takeIf { it.isNotEmpty() },
        bean.urlInfo.lightUrl.takeIf { it.isNotEmpty() },
        bean.urlInfo.proUrl.takeIf { it.isNotEmpty() },
        auto = bean.autoUrl.takeIf { it != "0" }
    )
    // The same MediaInfo, sized with the bean's width and height, is placed into whichever
    // metadata slot the type selects.
    val mediaInfo = buildMetaInfo(
        bean, type, MediaInfo(
            bean.mediaPath,
            downloadUrl,
            bean.width,
            bean.height
        )
    )
    // 参数 JSON 缺失或解析失败时使用默认参数
    val jsonParameters = bean.parameterJson?.let {
        try {
            // The parameter element is serialised back to a JSON string and parsed again into a
            // ModelParameter, and any exception is swallowed.
            ParcelableJsonElement.CREATOR.parser().fromJson(it.toJsonString(), ModelParameter::class.java)
        } catch (e: Exception) {
            null
        }
    } ?: ModelParameter()
    // An empty displayTitle falls back to title. A refCount of 0 or less is stored as null.
    val commonInfo = CommonInfo(
        bean.title,
        bean.displayTitle.takeIf { it.isNotEmpty() } ?: bean.title,
        bean.likeCount,
        bean.mediaType,
        bean.refCount.takeIf { it > 0 },
        refTime = bean.refTime.toLong()
    )
    // isPublic is the negation of the bean's isPrivate flag.
    val permissionInfo = PermissionInfo(
        bean.isOfficial,
        bean.isReference,
        isPublic = !bean.isPrivate,
        isInCollection = bean.isInCollection,
        isTemplate = bean.isTemplate
    )
    // The cover reuses the media width and height, so cover and media size always match for
    // converted beans.
    val coverInfo = FeedCoverInfo(
        bean.coverUrl,
        bean.thumbnailUrl ?: "",
        bean.width,
        bean.height
    )
    return Feed(
        type,
        commonInfo,
        permissionInfo,
        coverInfo,
        ContentInfo(bean.text),
        FeedMessage(bean.message, bean.errorCode),
        bean.tags,
        AuthorBean(shortName = bean.authorName),
        featureInfo = FeatureInfo(
            enableNewMediaTabFirstPageOptimization = bean.featureFlag
        ),
        modelParameter = jsonParameters,
        metaInfo = mediaInfo
    )
}

/**
 * Exactly one slot of MetaInfo is set. Any type other than ImageFeed, TemplateFeed or
 * ImageTemplateFeed gets a VideoMetaInfo, but getMediaInfo reads that slot only when type equals
 * VideoFeed.
 */
private fun buildMetaInfo(
    bean: GenerateAssetBean, type: Int, mediaInfo: MediaInfo
): MetaInfo {
    return when (type) {
        FeedType.ImageFeed.value -> MetaInfo(
            imageMetaInfo = ImageMetaInfo(
                mediaInfo
            )
        )

        FeedType.TemplateFeed.value -> MetaInfo(
            videoTemplateMetaInfo = VideoTemplateMetaInfo(
                templateId = bean.templateId ?: "",
                templateName = bean.templateName ?: "",
                templateDescription = bean.templateDescription,
                duration = bean.duration,
                mediaInfo = mediaInfo,
                enabled = bean.enabled
            )
        )

        // The single media entry is wrapped in a one-element list, which getMediaInfo reads back
        // with firstOrNull.
        FeedType.ImageTemplateFeed.value -> MetaInfo(
            imageTemplateMetaInfo = ImageTemplateMetaInfo(
                templateId = bean.templateId ?: "",
                templateName = bean.templateName ?: "",
                templateDescription = bean.templateDescription,
                images = listOf(mediaInfo)
            )
        )

        else -> MetaInfo(
            videoMetaInfo = VideoMetaInfo(
                enabled = bean.enabled,
                duration = bean.duration,
                mediaInfo = mediaInfo,
            )
        )
    }
}

/**
 * 获取 Feed 的创建时间戳
 */
fun Feed.getCreateTime(): Long = statInfo.createTime

/**
 * 获取 Feed 的状态码
 */
fun Feed.getFeedStatus(): Int = statusInfo.status

/**
 * 获取 Feed 的错误信息
 */
fun Feed.getErrorMessage(): String = feedMessage.message

/**
 * 获取 Feed 的错误代码
 */
fun Feed.getErrorCode(): String = feedMessage.errorCode

/**
 * 获取 Feed 模型参数的 JSON
 */
fun Feed.getParameterJson(): ParcelableJsonElement? =
    ParcelableJsonElement.fromObject(modelParameter)

/**
 * 获取 Feed 参数中的时长
 */
fun Feed.getParameterDuration(): Long {
    // The video duration is a number; the image one is a string, and one that does not parse falls
    // through, so "5" gives 5 while "5s" is skipped.
    modelParameter.videoParameter?.duration?.toLong()?.let { return it }
    modelParameter.imageParameter?.duration?.toLongOrNull()?.let { return it }
    return 0L
}

/**
 * 获取 Feed 的模板 ID
 */
fun Feed.getTemplateId(): String? {
    val type = type
    if (type == FeedType.TemplateFeed.value) {
        // The id in metaInfo wins; modelParameter's template parameter is used only when the
        // metadata or its templateId is null.
        return metaInfo.videoTemplateMetaInfo?.templateId ?: modelParameter.templateParameter?.templateID
    }
    if (type == FeedType.ImageTemplateFeed.value) {
        return metaInfo.imageTemplateMetaInfo?.templateId ?: modelParameter.imageTemplateParameter?.templateID
    }
    return null
}

/**
 * 获取 Feed 的模板封面URL
 */
fun Feed.getTemplateCover(): String? {
    // Only the two template types have a cover here; every other type gives null.
    val type = type
    if (type == FeedType.TemplateFeed.value) {
        return metaInfo.videoTemplateMetaInfo?.templateCover
    }
    if (type == FeedType.ImageTemplateFeed.value) {
        return metaInfo.imageTemplateMetaInfo?.templateCover
    }
    return null
}


/**
 * 获取 Feed 是否为原创内容
 */
fun Feed.isOriginal(): Boolean = statusInfo.isOriginal

/**
 * 获取 Feed 是否已删除
 */
fun Feed.isDeleted(): Boolean = statusInfo.isDeleted

/**
 * 获取 Feed 是否已置顶
 */
fun Feed.isPinned(): Boolean = statusInfo.isPinned

/**
 * 获取 Feed 是否为私有状态
 */
fun Feed.isPrivate(): Boolean = statusInfo.isPrivate

/**
 * 获取 Feed 的媒体类型（原始值）
 */
fun Feed.getMediaType(): Int = commonInfo.mediaType

/**
 * [MediaTypeGroups.firstGroup] 中是否包含 Feed 的媒体类型
 */
fun Feed.isTypeInGroupA(): Boolean {
    // The raw mediaType from commonInfo is tested for membership in whatever firstGroup returns.
    return getMediaType() in MediaTypeGroups.firstGroup()
}

/**
 * [MediaTypeGroups.secondGroup] 中是否包含 Feed 的媒体类型
 */
fun Feed.isTypeInGroupB(): Boolean {
    return getMediaType() in MediaTypeGroups.secondGroup()
}

/**
 * [MediaTypeGroups.thirdGroup] 中是否包含 Feed 的媒体类型
 */
fun Feed.isTypeInGroupC(): Boolean {
    return getMediaType() in MediaTypeGroups.thirdGroup()
}

/**
 * 获取 Feed 的音频是否启用
 */
fun Feed.isAudioEnabled(): Boolean {
    // A present video parameter decides the result even when its flag is false; the image
    // parameter is consulted only when the video parameter is null.
    modelParameter.videoParameter?.let {
        return it.audioEnabled
    }
    modelParameter.imageParameter?.let {
        return it.audioEnabled
    }
    return false
}

/**
 * 获取 Feed 的排序键
 */
fun Feed.getSortKey(): String = sortInfo.sortKey.ifEmpty { "0" }

/**
 * 获取 Feed 的媒体分辨率
 */
fun Feed.getResolution(): String {
    // Explicit resolutions in the parameters come first. Otherwise the media size is used, so 1080
    // by 1920 gives "1080:1920". If a side is 0 or there is no media info, "1" is returned.
    modelParameter.videoParameter?.resolution?.let {
        return it
    }
    modelParameter.imageParameter?.resolution?.let {
        return it
    }
    val mediaInfo = getMediaInfo()
    if (mediaInfo != null && mediaInfo.width > 0 && mediaInfo.height > 0) {
        return "${mediaInfo.width}:${mediaInfo.height}"
    }
    return "1"
}

/**
 * 获取 Feed 的视频URL集合
 */
fun Feed.getVideoUrls(): VideoURLsBean {
    // With no media info or URLs, a default VideoURLsBean is returned instead of null.
    return getMediaInfo()?.urls?.toVideoURLsBean() ?: VideoURLsBean()
}


fun Feed.getOriginFiles(): List<OriginFileBean> {
    // A non-null video fileList is used even if empty, hiding the image files. The image files are
    // used only when the video list or parameter is null.
    val paramFiles = modelParameter.videoParameter?.fileList ?: modelParameter.imageParameter?.files
    // An empty name becomes null, and each size is narrowed with toInt.
    return paramFiles?.map { file ->
        OriginFileBean(
            url = file.url,
            path = file.path,
            md5 = file.md5,
            name = file.name.ifEmpty { null },
            size = file.size.toInt(),
            type = file.type
        )
    } ?: emptyList()
}


/**
 * Each null URL becomes "", mapping low to lowQuality, backupUrl to backUp and highUrl to
 * highQuality.
 */
fun DownloadUrl.toVideoURLsBean(): VideoURLsBean {
    return VideoURLsBean(
        autoDefinition = autoUrl ?: "",
        backUp = backupUrl ?: "",
        lowQuality = low ?: "",
        proQuality = proUrl ?: "",
        highQuality = highUrl ?: ""
    )
}
