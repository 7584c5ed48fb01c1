package model

import com.google.gson.annotations.SerializedName

enum class TemplateType {
    @SerializedName("1") VIDEO_TEMPLATE,
    @SerializedName("2") IMAGE_TEMPLATE,
}

/** Which of a template's texts an asset's highlight ranges belong to. */
enum class AssetType {
    @SerializedName("1") PRIMARY,
    @SerializedName("2") SECONDARY,
    @SerializedName("3") FALLBACK,
}

/** A template as the search answers it: its texts, the matched ranges in them, and its tags. */
class TemplateBean(
    val id: String?,
    val type: TemplateType?,
    val detail: Detail?,
    val assets: Assets?,
    private val tags: List<Tag>?,
) {
    fun tags(): List<Tag>? = tags

    class Detail(val title: String?, val primaryText: String?, val secondaryText: String, val fallbackText: String?)

    class Assets(val items: List<Asset>?)

    class Asset(val type: AssetType, val segments: List<Seg>?)

    /** The text range [start, end); highlight > 0 marks a match. */
    class Seg(val start: Int, val end: Int, val highlight: Int)

    /** 1 = hot, 2 = new, 3 = free. */
    class Tag(val type: Int?)
}
