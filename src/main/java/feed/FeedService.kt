package feed

import android.content.Context

/** Opens the feed of one category (the home feed implements it). */
interface FeedService {
    fun openFeed(context: Context, categoryId: String, categoryName: String)
}
