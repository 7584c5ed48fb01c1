/*
 * Opens template feeds or template cards from deep links whose host contains "template", e.g.
 * "template_card". A "/feed" path needs categoryID and categoryName to open the feed. Any other
 * path needs a video_id, shows the loading state and opens the template, finishing the route
 * activity in the completion callback.
 */
package deeplink.handler

import android.content.Context
import android.net.Uri
import com.pelneren.moss.business.router.impl.route.RouteActivity
import feed.FeedService
import service.ServiceLocator
import logging.Logger
import template.TemplateCardRequest
import template.TemplateCardService

class TemplateCardHandler: UriHandler {

    override fun handleUri(context: Context, uri: Uri): Boolean {
        if (uri.host?.contains("template") != true) return false
        Logger.D("TemplateCardHandler") { buildLogMessage(uri) }
        if (uri.path == "/feed") {
            return try {
                // A missing parameter returns false from handleUri itself, and an exception from
                // openFeed also gives false.
                val categoryID = uri.getQueryParameter("categoryID") ?: return false
                val categoryName = uri.getQueryParameter("categoryName") ?: return false
                ServiceLocator.get(FeedService::class.java)
                    .openFeed(context, categoryID, categoryName)
                true
            } catch (_: Exception) {
                false
            }
        }
        val templateId = uri.getQueryParameter("video_id")
        // "a,b" becomes ["a", "b"]; a missing parameter stays null.
        val isInsertIdsString = uri.getQueryParameter("insert_ids")?.split(',')
        // This is checked before showLoading, so an empty or missing id returns without showing
        // the loading state.
        if (templateId.isNullOrEmpty()) return false
        (context as RouteActivity).showLoading()
        ServiceLocator.get(TemplateCardService::class.java).openTemplate(
            TemplateCardRequest(templateId, isInsertIdsString, uri.toString())
        ) {
            finishActivity(context)
        }
        return true
    }

    private fun buildLogMessage(uri: Uri): String = "handleUri:$uri"

    private fun finishActivity(context: RouteActivity) {
        context.finish()
    }
}
