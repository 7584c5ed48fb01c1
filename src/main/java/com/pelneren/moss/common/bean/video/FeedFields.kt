package com.pelneren.moss.common.bean.video

/** The parts of a work the detail page reads, and the display items it makes of a work. */

val Feed.extInfo: MetaInfo get() = metaInfo

val Feed.feedTypeValue: Int get() = type

val ImageTemplateMetaInfo.mediaList: List<MediaInfo> get() = images ?: emptyList()

fun authorIdOf(feed: Feed): String = feed.author.userId

fun descriptionOf(feed: Feed): String = feed.getPrompt()

fun feedIdOf(feed: Feed): String = feed.getId()

fun titleOf(feed: Feed): String? = feed.getTitle().ifEmpty { null }

fun tagsOf(feed: Feed): List<FeedTag> = feed.getTags()

/** Whether the work is a picture (an image or an image template) rather than a video. */
fun isImageContent(feed: Feed): Boolean =
    feed.type == FeedType.ImageFeed.value || feed.type == FeedType.ImageTemplateFeed.value

fun displayItemOf(feed: Feed): FeedDisplayItem = FeedDisplayItem(feed)

/** The display item of image [index] of an image template. */
fun imageDisplayItemOf(feed: Feed, index: Int): FeedDisplayItem = FeedDisplayItem(feed, index)

/** One display item per image of an image template; null for any other work. */
fun imageDisplayItemsOf(feed: Feed): List<FeedDisplayItem>? =
    feed.metaInfo.imageTemplateMetaInfo?.images?.takeIf { it.isNotEmpty() }?.indices?.map { imageDisplayItemOf(feed, it) }

/** The label a page shows over the work: its template's name, else none. */
fun labelOf(item: FeedDisplayItem): String = item.feed.agentTemplateName().orEmpty()

/** The address of the video a display item plays; null for pictures. */
fun mediaUrlOf(item: FeedDisplayItem): String? = if (isImageContent(item.feed)) null else item.feed.getPlayUrl().ifEmpty { null }

/** What the server needs to find one of the user's works. */
data class AssetRequest(val id: String, val type: Int)

fun assetRequestOf(item: FeedDisplayItem): AssetRequest = AssetRequest(item.id, item.feed.type)
