package feedtype

/** Which kinds of works a list asks for. */
enum class FeedType(val values: List<Int>) {
    Image(listOf(2)),
    Video(listOf(1)),
    Template(listOf(3, 4)),
    All(listOf(1, 2, 3, 4)),
}

object FeedTypes {
    /** 2 images, 3 videos, 4 templates; anything else is no filter (null). */
    fun parse(value: Int?): FeedType? = when (value) {
        2 -> FeedType.Image
        3 -> FeedType.Video
        4 -> FeedType.Template
        else -> null
    }

    /** The type values sent in a request body. */
    fun toJson(type: FeedType): List<Int> = type.values
}
