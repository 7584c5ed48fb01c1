/*
 * Polls a UGC feed repository while a user is logged in and publishes the results through
 * LiveData. Login starts polling and logout cancels it and empties the state. Each successful poll
 * runs collectItemsOf on the main thread. That call updates the counts and returns the items that
 * are sent with the next loadPage request. markAssetsAsRead reports the accumulated feed ids and
 * then clears everything.
 */
package app.processing

import org.greenrobot.eventbus.EventBus
import androidx.lifecycle.MutableLiveData
import com.pelneren.moss.common.bean.user.UserBean
import com.pelneren.moss.common.bean.video.Feed
import com.pelneren.moss.common.bean.video.FeedType
import com.pelneren.moss.common.bean.video.meta
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import account.UserSession
import login.LoginFrom
import login.LogoutFrom
import dispatchers.AppDispatchers
import app.state.PageItem
import app.state.PageState
import app.state.PageType
import app.creator.ugc.UgcFeedRepository
import feed.FeedPageData
import feed.FeedTypes
import feed.video.LoadState
import feed.ProcessingItem
import network.statusOf
import service.ServiceLocator
import ext.orDefault
import ktx.safeSetValue
import walletapi.EnvConfig
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import account.UserSessionListener
import event.ProcessingEvent

object ProcessingManager : PageState {

    /**
     * Volatile because it is written on the main thread inside withContext and read on the
     * background dispatcher by loadPage.
     */
    @Volatile
    private var processingItems: List<ProcessingItem> = emptyList()
    /**
     * Accumulates feeds across polls and is never trimmed except by clearState; it is appended on
     * main and read from the background in markAssetsAsRead.
     */
    private val processedFeeds = CopyOnWriteArrayList<Feed>()
    override val pendingCount = MutableLiveData(0)
    override val loadState = MutableLiveData(LoadState.NONE)
    override val processingStats = MutableLiveData(emptyList<PageItem>())

    /**
     * Only one poll loop at a time: fetchProcessingData cancels this job before launching a new
     * one.
     */
    private var processingJob: Job? = null

    init {
        UserSession.addLoginListener(object : UserSessionListener {
            override fun onLogin(
                loginFrom: LoginFrom,
                user: UserBean
            ) {
                super.onLogin(loginFrom, user)
                fetchProcessingData()
            }

            override fun onLogout(
                logoutFrom: LogoutFrom,
                user: UserBean
            ) {
                super.onLogout(logoutFrom, user)
                // Cancels polling before emptying state, so the loop stops before the counts are
                // zeroed.
                processingJob?.cancel()
                clearState()
            }
        })
        // A balance above 100 resets loadState to NONE, which lets the next successful poll set it
        // again.
        ServiceLocator.get(EnvConfig::class.java).getUserEquityState().observeForever { data ->
            if ((data?.balance ?: 0) > 100) {
                resetLoadState()
            }
        }
    }

    /**
     * Uses LiveData value setters, so it must run on the main thread. Example: processedFeeds
     * holds video A, and the page has A plus image B whose kind is in FeedTypes.types().
     * uniqueFeeds is then A, B, giving Video (1, 1) and Image (1, 0).
     */
    private fun collectItemsOf(data: FeedPageData): List<ProcessingItem> {
        for (page in data.pages) {
            for (feed in page.feeds) {
                if (!FeedTypes.types().contains(feed.meta.kind)) {
                    // Feeds are deduplicated by meta.id, so a feed seen in several polls is
                    // counted once in pendingCount.
                    if (processedFeeds.any { it.meta.id == feed.meta.id }) {
                        continue
                    }
                    processedFeeds.add(feed)
                }
            }
        }
        pendingCount.value = processedFeeds.size

        val feeds = ArrayList<Feed>()
        feeds.addAll(processedFeeds)
        val feedPages = ArrayList<Feed>()
        for (page in data.pages) {
            feedPages.addAll(page.feeds)
        }
        feeds.addAll(feedPages)

        // distinctBy keeps the first occurrence, so the stored copy from processedFeeds wins over
        // the page copy.
        val uniqueFeeds = feeds.distinctBy { it.meta.id }

        val stats = mutableMapOf<PageType, Pair<Int, Int>>()
        stats[PageType.Video] = 0 to 0
        stats[PageType.Image] = 0 to 0

        for (feed in uniqueFeeds) {
            val isVideo = feed.type == FeedType.VideoFeed.value() || feed.type == FeedType.TemplateFeed.value()
            val isImage = feed.type == FeedType.ImageFeed.value() || feed.type == FeedType.ImageTemplateFeed.value()
            val pageType = when {
                isVideo -> PageType.Video
                isImage -> PageType.Image
                else -> null
            }
            
            if (pageType != null) {
                // The non-null assertion holds because both keys are preset just above.
                val (total, unprocessed) = stats[pageType]!!
                stats[pageType] = (total + 1) to unprocessed
                
                if (!FeedTypes.types().contains(feed.meta.kind)) {
                    // Uses the same captured total, so it overwrites the previous assignment
                    // rather than adding twice.
                    stats[pageType] = (total + 1) to (unprocessed + 1)
                }
            }
        }

        processingStats.safeSetValue(listOf(
            PageItem(PageType.Video, stats[PageType.Video]!!.first, stats[PageType.Video]!!.second),
            PageItem(PageType.Image, stats[PageType.Image]!!.first, stats[PageType.Image]!!.second)
        ))

        // One item per page holding at least one feed whose kind is in FeedTypes.types().
        return data.pages.filter { page -> page.feeds.any { FeedTypes.types().contains(it.meta.kind) } }.map { page ->
            ProcessingItem(page.pageId, page.title)
        }
    }

    override fun fetchProcessingData() {
        if (!UserSession.isLoggedIn()) {
            return
        }

        processingJob?.cancel()
        processingJob = CoroutineScope(AppDispatchers.background()).launch {
            // Polls again as long as the last response reports more data; only successful responses wait between polls.
            var loop = true
            while (loop && isActive) {
                val response = UgcFeedRepository.loadPage(processingItems)

                // Posted for every response, including null or failed ones, before the success
                // check.
                EventBus.getDefault().post(ProcessingEvent(statusOf(response), response?.data))

                val data = response?.data
                if (response != null && response.isSuccess && data != null) {
                    withContext(AppDispatchers.main()) {
                        val items = collectItemsOf(data)
                        processingItems = items
                        // Set only from NONE and left unchanged until resetLoadState; an unknown
                        // status code maps back to NONE.
                        if (loadState.value == LoadState.NONE) {
                            loadState.value = LoadState.entries.find { it.code == data.status } ?: LoadState.NONE
                        }
                    }

                    // A missing or non-positive interval falls back to 10 seconds.
                    val refreshSeconds = data.refreshSeconds.takeIf { it > 0 }.orDefault(10L)
                    delay(TimeUnit.SECONDS.toMillis(refreshSeconds))
                }

                loop = data != null && data.hasMore()
            }
        }
    }

    override fun markAssetsAsRead() {
        // The ids are read on the background thread, and clearState runs on main after markRead
        // returns.
        CoroutineScope(AppDispatchers.main()).launch {
            withContext(AppDispatchers.background()) {
                UgcFeedRepository.markRead(processedFeeds.map { it.meta.id })
            }

            clearState()
        }
    }

    /**
     * Uses the value setter, so callers must be on the main thread.
     */
    override fun resetLoadState() {
        loadState.value = LoadState.NONE
    }

    /**
     * Main-thread only; called from the logout callback and after markAssetsAsRead.
     */
    fun clearState() {
        processedFeeds.clear()
        pendingCount.value = 0
        processingItems = emptyList()
        processingStats.value = emptyList()
    }
}
