/*
 * Loads a tab's home feed page by page for LoadStateListViewModel and turns each feed into a
 * SampleCardBinder.Item; the Factory builds the model from the fragment's Args.
 */
package com.pelneren.moss.business.feed.impl.home.internal

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import loadstate.FeedPageRequest
import loadstate.LoadStateListViewModel
import samplecard.SampleCardBinder

/** The template list of one tab: the tab's works from the home feed, as sample cards. */
internal class InternalFlowFeedViewModel(val args: InternalFlowFeedFragment.Args) : LoadStateListViewModel() {
    override suspend fun loadPage(lastItem: Any?, extras: Bundle?): Page? {
        // The next page is requested after the last item's id; an item that is not a sample card,
        // or has no id, sends an empty id.
        val lastId = (lastItem as? SampleCardBinder.Item)?.feed?.baseInfo?.id.orEmpty()
        val response = FeedPageRequest.load(args.tabId, lastId)
        // A failed response or missing data gives null instead of a page.
        val data = response.data?.takeIf { response.isSuccess() } ?: return null
        return Page(data.feeds.orEmpty().map { SampleCardBinder.Item(it) }, data.hasNext)
    }

    class Factory(private val args: InternalFlowFeedFragment.Args) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = InternalFlowFeedViewModel(args) as T
    }
}
