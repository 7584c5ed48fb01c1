package feed

import android.content.Context

/** Opens the feed of one category: its template list (TemplateListService). */
interface FeedService {
    fun openFeed(context: Context, categoryId: String, categoryName: String)
}
