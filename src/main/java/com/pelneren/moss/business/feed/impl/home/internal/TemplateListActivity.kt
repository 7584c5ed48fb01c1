package com.pelneren.moss.business.feed.impl.home.internal

import android.app.Activity
import android.content.Context
import android.content.Intent
import bundle.BundleArgs
import com.pelneren.moss.common.ui.activity.ContainerActivity
import feed.FeedService

/** Hosts one category's template list (InternalFlowFeedFragment) as a page of its own. */
internal class TemplateListActivity : ContainerActivity<InternalFlowFeedFragment>() {

    override fun createFragment(): InternalFlowFeedFragment = InternalFlowFeedFragment().apply { arguments = intent.extras }
}

/** Opens a category's template list, titled with its name. */
class TemplateListService : FeedService {
    override fun openFeed(context: Context, categoryId: String, categoryName: String) {
        context.startActivity(Intent(context, TemplateListActivity::class.java).apply {
            putExtra(BundleArgs.KEY, InternalFlowFeedFragment.Args(categoryId, categoryName))
            if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }
}
