package banner

import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * A promo banner: image, link, title, subtitle and labels; the rest is optional.
 */
data class Banner(
    val imageUrl: String,
    val id: String?,
    val type: String?,
    val link: String,
    val tag: String?,
    val title: String,
    val subtitle: String,
    val labels: BannerLabels,
    val extra: String?,
    val sort: Int,
) {
    /** Default-argument form the Java callers use: each set bit of mask takes that parameter's default. */
    constructor(
        imageUrl: String, id: String?, type: String?, link: String, tag: String?, title: String, subtitle: String,
        labels: BannerLabels, extra: String?, sort: Int, mask: Int, marker: DefaultConstructorMarker?,
    ) : this(
        imageUrl,
        if (mask and 2 != 0) null else id,
        if (mask and 4 != 0) null else type,
        link,
        if (mask and 16 != 0) null else tag,
        title,
        subtitle,
        labels,
        if (mask and 256 != 0) null else extra,
        if (mask and 512 != 0) 0 else sort,
    )
}

/**
 * The two label texts shown on a banner.
 */
data class BannerLabels(val primary: String, val secondary: String)
