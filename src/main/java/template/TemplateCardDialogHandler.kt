/*
 * Shows a card dialog for a template: each call starts a main-dispatcher coroutine that returns
 * early while a dialog is showing or another call is in flight. Otherwise it launches the main
 * screen when the stack holds only splash or route activities, and calls onFinish. It then fetches
 * the video detail on the IO dispatcher. If the fetch succeeds and the home navigator is ready, it
 * waits for a resumed activity to show the dialog and post a feed-refresh event carrying the
 * template's tags. The launching flag shares state across calls and is cleared once the fetch
 * finishes.
 */
package template

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import api.isSuccess
import com.pelneren.moss.common.bean.video.FeedDisplayItem
import com.pelneren.moss.common.util.isSafeForUI
import coroutine.createScope
import coroutine.launchIn
import coroutine.withDispatcher
import dispatchers.AppDispatchers
import org.greenrobot.eventbus.EventBus
import mapper.toDisplayItem
import app.home.HomeNavigator
import logging.Logger
import model.TemplateInfo
import refresh.RefreshFeedEvent
import repository.DetailRepository
import service.ServiceLocator
import tracker.ActivityTracker
import tracker.launchMain

object TemplateCardDialogHandler {

    private var launching = false

    /**
     * Returns the converted feed item paired with the request time in milliseconds, or null when
     * the response is not successful or carries no feed.
     */
    private suspend fun fetchVideoDetail(templateId: String): Pair<FeedDisplayItem, Long>? {
        return withDispatcher(AppDispatchers.io()) {
            val startTime = System.currentTimeMillis() // 记录网络请求开始时间
            val videoRes = DetailRepository.getVideoById(templateId, "template")
            if (videoRes.isSuccess()) {
                val feed = videoRes?.data?.feed
                if (feed != null) {
                    // For example, a request starting at 1000 ms and ending at 1350 ms yields a
                    // duration of 350.
                    return@withDispatcher feed.toDisplayItem() to (System.currentTimeMillis() - startTime)
                }
            }
            Logger.i("DetailImpl") { "fetch fetchVideoDetailById error video" }
            return@withDispatcher null
        }
    }

    /**
     * Returns true when every tracked activity has either been cleared from its reference or is in
     * the ignore list; an empty stack also returns true.
     */
    private fun isStackIgnored(): Boolean {
        val ignoreActivityNames = listOf(
            "MainSplashActivity",
            "RouteActivity"
        )

        val activities = ActivityTracker.activityStack()

        return activities.all { activity ->
            val name = activity.get()?.javaClass?.simpleName
            name == null || name in ignoreActivityNames
        }
    }

    fun showTemplateCardDialog(info: TemplateInfo, onFinish: () -> Unit) {
        val templateId = info.id
        val source = info.source
        createScope(AppDispatchers.main()).launchIn {
            // A repeat call while a dialog is visible or a fetch is pending only runs onFinish and
            // returns.
            if (TemplateCardDialog.isShowing() || launching) {
                onFinish.invoke()
                return@launchIn
            }

            launching = true

            val needLaunchMain = isStackIgnored()

            Logger.i("DetailImpl") { "needLaunchMain:" + needLaunchMain }
            if (needLaunchMain) {
                ActivityTracker.currentActivity()?.let { it.launchMain() }
            }

            // onFinish runs before the network fetch, so the caller is not held up by it.
            onFinish.invoke()

            // 获取视频详情
            val detailNull = withDispatcher(AppDispatchers.io()) {
                fetchVideoDetail(templateId)
            }

            // A failed fetch shows nothing; a successful one is also dropped if the home navigator
            // is not ready.
            detailNull?.let { (videoDetail, totalUsed) ->
                if (ServiceLocator.get(HomeNavigator::class.java).isReady()) {
                    // The refresh event is posted after the show attempt, even when showDialog
                    // skips the dialog.
                    ActivityTracker.runWhenResumed {
                        showDialog(
                            ActivityTracker.currentActivity(),
                            videoDetail,
                            source,
                            totalUsed
                        )
                        postTemplateEvent(info)
                    }
                }
            }

            // The flag is cleared once the fetch completes, which may be before the deferred show
            // runs.
            launching = false
        }
    }

    /**
     * The dialog is shown only when the activity is an AppCompatActivity that passes isSafeForUI;
     * otherwise nothing happens.
     */
    private fun showDialog(
        activity: Activity?,
        videoDetail: FeedDisplayItem,
        source: String,
        totalUsed: Long
    ) {
        (activity as? AppCompatActivity)?.let { act ->
            Logger.i("DetailImpl") { "before show TemplateCardDialog isSafeForUI:${act.isSafeForUI()}" }
            if (act.isSafeForUI()) {
                TemplateCardDialog.show(act.supportFragmentManager, videoDetail, source, totalUsed)
            }
        }
    }

    private fun postTemplateEvent(info: TemplateInfo) {
        if (!info.tags.isNullOrEmpty()) {
            EventBus.getDefault().post(RefreshFeedEvent(ArrayList(info.tags.orEmpty())))
        }
    }

}
