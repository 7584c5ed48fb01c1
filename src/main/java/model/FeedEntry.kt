package model

import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * One entry of the feed's shortcut row: its id, title, icon key and the link it opens.
 */
data class FeedEntry(val id: String, val title: String, val iconKey: String, val url: String, val badge: String?) {
    /** Default-argument form the Java callers use: each set bit of mask takes that parameter's default. */
    constructor(id: String, title: String, iconKey: String, url: String, badge: String?, mask: Int, marker: DefaultConstructorMarker?) :
        this(id, title, iconKey, url, if (mask and 16 != 0) null else badge)
}

/**
 * The feed's shortcut entries, in order, with the interval (ms) that goes with them.
 */
data class FeedEntryConfig(val entries: List<FeedEntry>, val interval: Int)
