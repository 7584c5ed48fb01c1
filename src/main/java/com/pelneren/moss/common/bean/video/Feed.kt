/*
 * Models one feed work as the server's JSON describes it, with each nested block mapped by its
 * SerializedName key, and makes every part a Parcelable so a work can pass between pages. Most
 * classes rely on Parcelize; File and MediaInfo write their Parcel by hand, and
 * ParcelableJsonElement carries a raw JSON tree as text. FeedType turns the integer type code into
 * a kind with helper checks. FeedDisplayItem pairs a work with the index of the image it shows, so
 * one image template can appear as several list items. GenerateAssetBean, VideoURLsBean and
 * OriginFileBean are flat holders with no JSON names and no Parcel support.
 */
package com.pelneren.moss.common.bean.video

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One work of the feed as the server sends it: its type (a [FeedType] value), ids, texts, cover,
 * state and the parameters and media it was made with.
 */
@Parcelize
data class Feed(
    @SerializedName("type") val type: Int = 0,
    @SerializedName("commonInfo") val commonInfo: CommonInfo = CommonInfo(),
    @SerializedName("permissionInfo") val permissionInfo: PermissionInfo = PermissionInfo(),
    @SerializedName("coverInfo") val coverInfo: FeedCoverInfo = FeedCoverInfo(),
    @SerializedName("contentInfo") val contentInfo: ContentInfo = ContentInfo(),
    @SerializedName("feedMessage") val feedMessage: FeedMessage = FeedMessage(),
    @SerializedName("tags") val tags: List<FeedTag>? = null,
    @SerializedName("author") val author: AuthorBean = AuthorBean(),
    @SerializedName("featureInfo") val featureInfo: FeatureInfo = FeatureInfo(),
    @SerializedName("modelParameter") val modelParameter: ModelParameter = ModelParameter(),
    @SerializedName("metaInfo") val metaInfo: MetaInfo = MetaInfo(),
    @SerializedName("baseInfo") val baseInfo: BaseInfo = BaseInfo(),
    @SerializedName("statInfo") val statInfo: StatInfo = StatInfo(),
    @SerializedName("statusInfo") val statusInfo: StatusInfo = StatusInfo(),
    @SerializedName("sortInfo") val sortInfo: SortInfo = SortInfo(),
    @SerializedName("displayInfo") val displayInfo: DisplayInfo = DisplayInfo(),
    /** Which image of an image template a creation starts from. */
    @SerializedName("indexInTemplate") val indexInTemplate: Int = 0,
    /** The links the detail page offers under the work. */
    @SerializedName("jumpInfo") val jumpInfo: JumpInfo = JumpInfo(),
) : Parcelable

/**
 * Both links default to empty strings rather than null.
 */
@Parcelize
data class JumpInfo(
    @SerializedName("primaryJump") val primaryJump: String = "",
    @SerializedName("secondaryJump") val secondaryJump: String = "",
) : Parcelable

/** The kinds of feed, by the `type` value the server sends. */
enum class FeedType(val value: Int) {
    /**
     * The constructor numbers are the server's type codes, and fromValue matches against them.
     */
    VideoFeed(1),
    ImageFeed(2),
    TemplateFeed(3),
    ImageTemplateFeed(4),
    /**
     * fromValue returns NotSupported(-1) for any code that has no entry, such as 0 or 5.
     */
    NotSupported(-1);

    /**
     * Method form of the value property; both give the same number, for example 3 for
     * TemplateFeed.
     */
    fun value(): Int = value

    /**
     * This is the enum constant's own name, such as "ImageFeed", not a string the server sends.
     */
    val typeName: String get() = name

    /** A work made of several media in one feed (an image template). */
    val isCollection: Boolean get() = this == ImageTemplateFeed

    /**
     * True for codes 2 and 4 only.
     */
    val isImage: Boolean get() = this == ImageFeed || this == ImageTemplateFeed

    /**
     * True for the same two kinds as isImage.
     */
    val isMultiple: Boolean get() = this == ImageFeed || this == ImageTemplateFeed

    /** Templates are the maker's; their owners cannot edit them. */
    fun isRestricted(): Boolean = this == TemplateFeed || this == ImageTemplateFeed

    /**
     * Each call searches values() in order; 4 gives ImageTemplateFeed and 7 gives NotSupported.
     */
    companion object {
        /**
         * Here an unknown code gives NotSupported, while FeedDisplayItem.feedType gives VideoFeed
         * for the same code.
         */
        fun fromValue(value: Int): FeedType = values().firstOrNull { it.value == value } ?: NotSupported
    }
}

/** A feed as a list shows it: the feed and its kind. */
@Parcelize
data class FeedDisplayItem(
    @SerializedName("feed") val feed: Feed = Feed(),
    /** Which image of an image template this item shows. */
    @SerializedName("mediaIndex") val mediaIndex: Int = 0,
) : Parcelable {
    /** An unknown type counts as a video feed. */
    val feedType: FeedType
        get() = FeedType.values().firstOrNull { it.value == feed.type } ?: FeedType.VideoFeed

    /**
     * entityId, videoId, id, itemId and feedId all return baseInfo.id, so every image item of one
     * template shares them.
     */
    val entityId: String
        get() = feed.baseInfo.id

    val videoId: String
        get() = feed.baseInfo.id

    val id: String get() = feed.baseInfo.id
    val itemId: String get() = id
    val feedId: String get() = id
    /**
     * type and cardType both go through feedType, so an unknown code reads as VideoFeed here.
     */
    val type: FeedType get() = feedType
    val cardType: FeedType get() = feedType
    /**
     * Alias of mediaIndex.
     */
    val index: Int get() = mediaIndex
    /**
     * Keeps the image items of one template apart: id "abc" with mediaIndex 2 gives "abc_2".
     */
    val mediaKey: String get() = "${id}_$mediaIndex"
}

/**
 * Every id accessor of FeedDisplayItem reads this field, which is empty by default.
 */
@Parcelize
data class BaseInfo(@SerializedName("id") val id: String = "") : Parcelable

/**
 * refCount and refTime are nullable, so an absent value stays distinct from zero; the other fields
 * default to 0, empty or false.
 */
@Parcelize
data class CommonInfo(
    @SerializedName("title") val title: String = "",
    @SerializedName("displayTitle") val displayTitle: String = "",
    @SerializedName("likeCount") val likeCount: Int = 0,
    @SerializedName("mediaType") val mediaType: Int = 0,
    @SerializedName("refCount") val refCount: Int? = null,
    @SerializedName("refTime") val refTime: Long? = null,
    @SerializedName("modelName") val modelName: String = "",
    @SerializedName("isLiked") val isLiked: Boolean = false,
) : Parcelable

/**
 * isPublic defaults to true while the other flags default to false; allowSameStyle alone can be
 * null.
 */
@Parcelize
data class PermissionInfo(
    @SerializedName("isOfficial") val isOfficial: Boolean = false,
    @SerializedName("isReference") val isReference: Boolean = false,
    @SerializedName("isPublic") val isPublic: Boolean = true,
    @SerializedName("isInCollection") val isInCollection: Boolean = false,
    @SerializedName("isTemplate") val isTemplate: Boolean = false,
    @SerializedName("allowSameStyle") val allowSameStyle: Boolean? = null,
) : Parcelable

/**
 * width and height default to 0, so any ratio computed from them has to handle a zero height.
 */
@Parcelize
data class FeedCoverInfo(
    @SerializedName("coverUrl") val coverUrl: String = "",
    @SerializedName("thumbnailUrl") val thumbnailUrl: String = "",
    @SerializedName("width") val width: Int = 0,
    @SerializedName("height") val height: Int = 0,
    /** The moving (webp) cover, shown while a card plays. */
    @SerializedName("animatedCoverUrl") val animatedCoverUrl: String = "",
) : Parcelable

@Parcelize
data class ContentInfo(@SerializedName("text") val text: String = "") : Parcelable

/**
 * errorCode is a string, not a number.
 */
@Parcelize
data class FeedMessage(
    @SerializedName("message") val message: String = "",
    @SerializedName("errorCode") val errorCode: String = "",
) : Parcelable

/**
 * The JSON keys differ from the property names: "tagText" maps to name and "tagIconList" maps to
 * imageList.
 */
@Parcelize
data class FeedTag(
    @SerializedName("type") val type: String = "",
    @SerializedName("tagText") val name: String = "",
    @SerializedName("tagIconList") val imageList: List<String>? = null,
) : Parcelable {
    /**
     * Returns the imageList itself, including null.
     */
    val words: List<String>? get() = imageList
}

/**
 * The JSON key is "userID" with a capital D; id and name below are aliases of userId and
 * shortName.
 */
@Parcelize
data class AuthorBean(
    @SerializedName("shortName") val shortName: String = "",
    @SerializedName("userID") val userId: String = "",
) : Parcelable {
    val id: String get() = userId
    val name: String get() = shortName
}

@Parcelize
data class FeatureInfo(
    @SerializedName("enableNewMediaTabFirstPageOptimization") val enableNewMediaTabFirstPageOptimization: Boolean = false,
) : Parcelable

/**
 * createTime is the time part of Feed.cursor, which pages the server's lists together with the id.
 */
@Parcelize
data class StatInfo(
    @SerializedName("playCount") val playCount: Long = 0,
    @SerializedName("createTime") val createTime: Long = 0,
) : Parcelable

/**
 * status stays 0 when it is not set.
 */
@Parcelize
data class StatusInfo(
    @SerializedName("status") val status: Int = 0,
    @SerializedName("isOriginal") val isOriginal: Boolean = false,
    @SerializedName("isDeleted") val isDeleted: Boolean = false,
    @SerializedName("isPinned") val isPinned: Boolean = false,
    @SerializedName("isPrivate") val isPrivate: Boolean = false,
    /** Set on a feed made on this device that the server has not sent yet. */
    @SerializedName("isLocal") val isLocal: Boolean = false,
) : Parcelable

@Parcelize
data class SortInfo(@SerializedName("sortKey") val sortKey: String = "") : Parcelable

/**
 * labelList and each label's type are nullable.
 */
@Parcelize
data class DisplayInfo(@SerializedName("labelList") val labelList: List<DisplayLabel>? = null) : Parcelable

@Parcelize
data class DisplayLabel(@SerializedName("type") val type: Int? = null) : Parcelable

/**
 * Each kind of work has its own nullable block; agentTemplateName reads videoTemplateMetaInfo for
 * TemplateFeed and imageTemplateMetaInfo for ImageTemplateFeed.
 */
@Parcelize
data class MetaInfo(
    @SerializedName("videoMetaInfo") val videoMetaInfo: VideoMetaInfo? = null,
    @SerializedName("imageMetaInfo") val imageMetaInfo: ImageMetaInfo? = null,
    @SerializedName("videoTemplateMetaInfo") val videoTemplateMetaInfo: VideoTemplateMetaInfo? = null,
    @SerializedName("imageTemplateMetaInfo") val imageTemplateMetaInfo: ImageTemplateMetaInfo? = null,
) : Parcelable

@Parcelize
data class ImageMetaInfo(@SerializedName("mediaInfo") val mediaInfo: MediaInfo = MediaInfo()) : Parcelable

/**
 * The JSON key is "templateID"; duration is a Long, unlike ImageParameter's string duration.
 */
@Parcelize
data class VideoTemplateMetaInfo(
    @SerializedName("templateID") val templateId: String = "",
    @SerializedName("templateName") val templateName: String = "",
    @SerializedName("templateDescription") val templateDescription: String = "",
    @SerializedName("duration") val duration: Long = 0,
    @SerializedName("mediaInfo") val mediaInfo: MediaInfo = MediaInfo(),
    @SerializedName("enabled") val enabled: Boolean = false,
    @SerializedName("prompt") val prompt: String? = null,
    @SerializedName("templateCover") val templateCover: String? = null,
) : Parcelable

/**
 * images may be null; Feed.mediaList turns null into an empty list, and imageDisplayItemsOf makes
 * one display item per entry.
 */
@Parcelize
data class ImageTemplateMetaInfo(
    @SerializedName("templateID") val templateId: String = "",
    @SerializedName("templateName") val templateName: String = "",
    @SerializedName("templateDescription") val templateDescription: String = "",
    @SerializedName("images") val images: List<MediaInfo>? = null,
    @SerializedName("prompt") val prompt: String? = null,
    @SerializedName("templateCover") val templateCover: String? = null,
) : Parcelable

/**
 * imageTemplateParameter uses the same type as templateParameter, under its own JSON key.
 */
@Parcelize
data class ModelParameter(
    @SerializedName("videoParameter") val videoParameter: VideoParameter? = null,
    @SerializedName("imageParameter") val imageParameter: ImageParameter? = null,
    @SerializedName("templateParameter") val templateParameter: TemplateParameter? = null,
    @SerializedName("imageTemplateParameter") val imageTemplateParameter: TemplateParameter? = null,
) : Parcelable

/**
 * duration and resolution arrive as strings, and the template id comes from the "myTemplateID"
 * key.
 */
@Parcelize
data class ImageParameter(
    @SerializedName("myTemplateID") val myTemplateId: String = "",
    @SerializedName("previewUrl") val previewUrl: String? = null,
    @SerializedName("prompt") val prompt: String? = null,
    @SerializedName("duration") val duration: String? = null,
    @SerializedName("audioEnabled") val audioEnabled: Boolean = false,
    @SerializedName("resolution") val resolution: String? = null,
    @SerializedName("files") val files: List<File>? = null,
) : Parcelable

/** A file a work was made from. */
data class File(
    @SerializedName("url") val url: String = "",
    @SerializedName("path") val path: String = "",
    @SerializedName("md5") val md5: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("size") val size: Long = 0,
    @SerializedName("type") val type: Int = 0,
) : Parcelable {
    /**
     * No file descriptors are written, so this returns 0.
     */
    override fun describeContents(): Int = 0

    /**
     * Writes six values in a fixed order, which createFromParcel reads back in the same order;
     * change both together, or the fields shift.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(path)
        dest.writeString(md5)
        dest.writeString(name)
        dest.writeLong(size)
        dest.writeInt(type)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<File> = object : Parcelable.Creator<File> {
            // Any string read back as null becomes "" so the non-null properties hold; size and
            // type are then read as long and int, matching the write.
            override fun createFromParcel(parcel: Parcel): File = File(
                parcel.readString().orEmpty(), parcel.readString().orEmpty(), parcel.readString().orEmpty(),
                parcel.readString().orEmpty(), parcel.readLong(), parcel.readInt()
            )

            override fun newArray(size: Int): Array<File?> = arrayOfNulls(size)
        }
    }
}

/** A media file: where it is, its URLs and its size. */
data class MediaInfo(
    @SerializedName("path") val path: String = "",
    @SerializedName("urls") val urls: DownloadUrl = DownloadUrl(),
    @SerializedName("width") val width: Int = 0,
    @SerializedName("height") val height: Int = 0,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * urls is written as a nested Parcelable, between path and the two ints.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(path)
        dest.writeParcelable(urls, flags)
        dest.writeInt(width)
        dest.writeInt(height)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaInfo> = object : Parcelable.Creator<MediaInfo> {
            // DownloadUrl's class loader lets the nested object be rebuilt; if the parcel holds
            // null, an empty DownloadUrl takes its place.
            override fun createFromParcel(parcel: Parcel): MediaInfo = MediaInfo(
                parcel.readString().orEmpty(),
                parcel.readParcelable(DownloadUrl::class.java.classLoader) ?: DownloadUrl(),
                parcel.readInt(),
                parcel.readInt()
            )

            override fun newArray(size: Int): Array<MediaInfo?> = arrayOfNulls(size)
        }
    }
}

/** A media file's URLs, one per quality; the auto URL is the one played. */
@Parcelize
data class DownloadUrl(
    @SerializedName("lowUrl") val low: String? = null,
    @SerializedName("mainUrl") val main: String? = null,
    @SerializedName("lightUrl") val light: String? = null,
    @SerializedName("proUrl") val pro: String? = null,
    @SerializedName("autoUrl") val auto: String? = null,
) : Parcelable {
    val autoUrl: String? get() = auto
    /**
     * downloadUrl is the main URL, backupUrl the low one and highUrl the light one, and any of
     * them may be null.
     */
    val downloadUrl: String? get() = main
    val backupUrl: String? get() = low
    val proUrl: String? get() = pro
    val highUrl: String? get() = light
}

/**
 * A plain holder with empty-string defaults, with no JSON names and no Parcel support.
 */
data class VideoURLsBean(
    val autoDefinition: String = "",
    val backUp: String = "",
    val lowQuality: String = "",
    val proQuality: String = "",
    val highQuality: String = "",
)

/**
 * No property has a default, so every value must be passed; size is an Int here, while File uses a
 * Long.
 */
data class OriginFileBean(
    val url: String,
    val path: String,
    val md5: String,
    val name: String?,
    val size: Int,
    val type: Int,
)

/** A JSON value that travels in a Parcel as its text. */
class ParcelableJsonElement(val element: JsonElement) : Parcelable {
    /**
     * JsonElement.toString gives compact JSON text, which is all that travels in the Parcel.
     */
    fun toJsonString(): String = element.toString()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(toJsonString())
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcel looks up.
     */
    companion object CREATOR : Parcelable.Creator<ParcelableJsonElement> {
        /**
         * One shared Gson instance serves both parser() and fromObject.
         */
        private val gson = Gson()

        fun parser(): Gson = gson

        /**
         * Wraps the given element as it is, so later changes to that element show through the
         * wrapper.
         */
        fun fromJson(element: JsonElement): ParcelableJsonElement = ParcelableJsonElement(element)

        /** Null when [value] is null. */
        fun fromObject(value: Any?): ParcelableJsonElement? = value?.let { ParcelableJsonElement(gson.toJsonTree(it)) }

        /**
         * If the parcel holds a null string, the text "null" is parsed, which yields a JSON null
         * instead of a failed read.
         */
        override fun createFromParcel(parcel: Parcel): ParcelableJsonElement =
            ParcelableJsonElement(JsonParser.parseString(parcel.readString() ?: "null"))

        override fun newArray(size: Int): Array<ParcelableJsonElement?> = arrayOfNulls(size)
    }
}

/** An asset the creator made, as the web pages hand it over. */
data class GenerateAssetBean(
    val feedType: Int = 0,
    val urlInfo: UrlInfo = UrlInfo(),
    val autoUrl: String = "",
    val mediaPath: String = "",
    val width: Int = 0,
    val height: Int = 0,
    val parameterJson: ParcelableJsonElement? = null,
    val title: String = "",
    val displayTitle: String = "",
    val likeCount: Int = 0,
    val mediaType: Int = 0,
    val refCount: Int = 0,
    val refTime: Int = 0,
    val isOfficial: Boolean = false,
    val isReference: Boolean = false,
    val isPrivate: Boolean = false,
    val isInCollection: Boolean = false,
    val isTemplate: Boolean = false,
    val coverUrl: String = "",
    val thumbnailUrl: String? = null,
    val text: String = "",
    val message: String = "",
    val errorCode: String = "",
    val tags: List<FeedTag>? = null,
    val authorName: String = "",
    val featureFlag: Boolean = false,
    val templateId: String? = null,
    val templateName: String? = null,
    val templateDescription: String = "",
    val duration: Long = 0,
    val enabled: Boolean = false,
) {
    /**
     * Plain URL strings that default to empty, with no JSON names.
     */
    data class UrlInfo(
        val lowUrl: String = "",
        val mainUrl: String = "",
        val lightUrl: String = "",
        val proUrl: String = "",
    )
}
