package app.selectmedia

import com.pelneren.moss.business.creator.api.bean.SelectMediaPanelParam
import localmedia.MediaItem

/**
 * Checks if audio items may be selected at all (audio max count is positive).
 */
fun SelectMediaPanelParam.hasAudioCountLimit(): Boolean {
    return audioConfig.maxCount() > 0
}

/**
 * Checks if the item matches the allowed MIME types for its type (image, video, audio).
 */
private fun SelectMediaPanelParam.matchesMimeType(item: MediaItem): Boolean {
    val allowedFormats = when {
        item.isVideo() -> videoConfig.allowedFormats()
        item.isAudio() -> audioConfig.allowedFormats()
        else -> imageConfig.allowedFormats()
    }

    // An empty format list accepts every MIME type for that kind of item.
    if (allowedFormats.isEmpty()) return true
    return allowedFormats.any { format ->
        // A trailing "*" matches every MIME type with the preceding prefix.
        if (format.endsWith("*")) {
            item.mimeType().startsWith(format.dropLast(1))
        } else {
            item.mimeType().equals(format, ignoreCase = true)
        }
    }
}

/**
 * Checks if the item is within the allowed file size for its type.
 */
private fun SelectMediaPanelParam.isWithinSizeLimit(item: MediaItem): Boolean {
    return when {
        // A max size of zero or less means no size limit. Items that are not image, video or audio
        // always pass.
        item.isImage() -> imageConfig.maxSizeBytes() <= 0L || item.sizeBytes() <= imageConfig.maxSizeBytes()
        item.isVideo() -> videoConfig.maxSizeBytes() <= 0L || item.sizeBytes() <= videoConfig.maxSizeBytes()
        item.isAudio() -> audioConfig.maxSizeBytes() <= 0L || item.sizeBytes() <= audioConfig.maxSizeBytes()

        else -> true
    }
}

/**
 * Checks if the item is within the allowed duration for its type.
 */
private fun SelectMediaPanelParam.isWithinDuration(item: MediaItem): Boolean {
    return when {
        item.isVideo() -> {
            // A bound of zero or less is switched off. Images are never checked for duration.
            if (videoConfig.minDurationMs() > 0L && item.durationMs() < videoConfig.minDurationMs()) {
                return false
            }
            if (videoConfig.maxDurationMs() > 0L && item.durationMs() > videoConfig.maxDurationMs()) {
                return false
            }
            true
        }

        item.isAudio() -> {
            if (audioConfig.minDurationMs() > 0L && item.durationMs() < audioConfig.minDurationMs()) {
                return false
            }
            if (audioConfig.maxDurationMs() > 0L && item.durationMs() > audioConfig.maxDurationMs()) {
                return false
            }
            true
        }

        else -> true
    }
}

/**
 * Checks if the item is acceptable based on MIME type, duration and size.
 */
fun SelectMediaPanelParam.isAcceptable(item: MediaItem): Boolean {
    // All three checks must pass. The first failing check stops the rest.
    return matchesMimeType(item) && isWithinDuration(item) && isWithinSizeLimit(item)
}

/**
 * Checks if adding the given [item] to [current] is allowed.
 */
fun SelectMediaPanelParam.canAddItem(current: List<MediaItem>, item: MediaItem): Boolean {
    // 1. Check Total Count
    if (current.size >= this.totalMaxCount) return false

    // 2. Check Type Count Limit
    val typeCount = when {
        item.isVideo() -> current.count { it.isVideo() }
        item.isAudio() -> current.count { it.isAudio() }
        else -> current.count { it.isImage() }
    }
    val typeMax = when {
        item.isVideo() -> this.videoConfig.maxCount()
        item.isAudio() -> this.audioConfig.maxCount()
        else -> this.imageConfig.maxCount()
    }
    // A type max of zero blocks that type entirely. Items that are not video or audio are counted
    // against the image limit.
    if (typeCount >= typeMax) return false

    // 3. Check individual item validity (Size/Duration/MimeType) using shared logic
    if (!isAcceptable(item)) {
        return false
    }

    // 4. Check total duration for the item's type
    if (!isWithinTotalDuration(current, item)) return false

    return true
}

/**
 * Checks if the selection has reached the maximum limit.
 */
fun SelectMediaPanelParam.isSatisfied(current: List<MediaItem>): Boolean {
    val totalMax = this.totalMaxCount
    // The selection is full once the total cap is reached, or once every type is at its own max.
    // Types with max zero count as already met.
    if (current.size >= totalMax) return true

    val images = current.count { it.isImage() }
    if (images < this.imageConfig.maxCount()) return false

    val videos = current.count { it.isVideo() }
    if (videos < this.videoConfig.maxCount()) return false

    val audios = current.count { it.isAudio() }
    if (audios < this.audioConfig.maxCount()) return false

    return true
}

/**
 * Returns the MIME types filter for the media picker intent.
 */
fun SelectMediaPanelParam.getMimeTypes(): List<String> {
    val allowImages = this.imageConfig.maxCount() > 0
    val allowVideos = this.videoConfig.maxCount() > 0

    // Audio is never added to this filter, whatever audioConfig allows.
    if (!allowImages && !allowVideos) return emptyList()

    val types = mutableListOf<String>()
    if (allowImages) {
        val imageFormats = this.imageConfig.allowedFormats()
        if (imageFormats.isNotEmpty()) {
            types.addAll(imageFormats)
        } else {
            types.add("image/*")
        }
    }
    if (allowVideos) {
        val videoFormats = this.videoConfig.allowedFormats()
        if (videoFormats.isNotEmpty()) {
            types.addAll(videoFormats)
        } else {
            types.add("video/*")
        }
    }
    // distinct() drops formats that are listed under both image and video.
    return types.distinct()
}

/**
 * Returns the first format, size or duration error for [item], or null if none applies.
 */
fun SelectMediaPanelParam.checkItemError(
    item: MediaItem,
): SelectionError? {
    // 1. Check MimeType
    if (!matchesMimeType(item)) {
        return SelectionError.UnsupportedFormat
    }

    // 2. Check Size
    val maxSize = when {
        item.isImage() -> imageConfig.maxSizeBytes()
        item.isVideo() -> videoConfig.maxSizeBytes()
        else -> audioConfig.maxSizeBytes()
    }

    if (maxSize > 0L && item.sizeBytes() > maxSize) {
        return SelectionError.FileSizeTooLarge(maxSize)
    }

    // 3. Check Duration
    if (item.isVideo()) {
        val minMs = videoConfig.minDurationMs()
        val maxMs = videoConfig.maxDurationMs()
        return when {
            minMs > 0L && item.durationMs() < minMs -> SelectionError.DurationTooShort(minMs)
            maxMs > 0L && item.durationMs() > maxMs -> SelectionError.DurationTooLong(maxMs)
            else -> null
        }
    } else if (item.isAudio()) {
        val minMs = audioConfig.minDurationMs()
        val maxMs = audioConfig.maxDurationMs()
        return when {
            minMs > 0L && item.durationMs() < minMs -> SelectionError.DurationTooShort(minMs)
            maxMs > 0L && item.durationMs() > maxMs -> SelectionError.DurationTooLong(maxMs)
            else -> null
        }
    }

    return null
}

/**
 * Checks if adding the given [item] to [current] would exceed the total duration limit of its type.
 */
fun SelectMediaPanelParam.checkTotalDuration(
    current: List<MediaItem>,
    item: MediaItem,
): SelectionError.TotalDurationTooLong? {
    if (!isWithinTotalDuration(current, item)) {
        // This is reached only for video or audio items, because other items always pass the total
        // check.
        val maxTotal = if (item.isVideo()) videoConfig.maxTotalDurationMs() else audioConfig.maxTotalDurationMs()
        return SelectionError.TotalDurationTooLong(maxTotal)
    }
    return null
}

private fun SelectMediaPanelParam.isWithinTotalDuration(
    currentSelection: List<MediaItem>,
    item: MediaItem,
): Boolean {
    // A total limit of zero or less switches the check off. Images always pass.
    if (item.isVideo() && videoConfig.maxTotalDurationMs() > 0L) {
        val currentTotal = currentSelection.filter { it.isVideo() }.sumOf { it.durationMs() }
        // Example: with a 60000 ms limit and 45000 ms of videos already chosen, a 20000 ms item
        // gives 65000 and is rejected. Reaching exactly 60000 is allowed.
        if (currentTotal + item.durationMs() > videoConfig.maxTotalDurationMs()) return false
    } else if (item.isAudio() && audioConfig.maxTotalDurationMs() > 0L) {
        val currentTotal = currentSelection.filter { it.isAudio() }.sumOf { it.durationMs() }
        if (currentTotal + item.durationMs() > audioConfig.maxTotalDurationMs()) return false
    }
    return true
}
