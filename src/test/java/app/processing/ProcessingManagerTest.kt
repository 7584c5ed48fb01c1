/*
 * Drives ProcessingManager through sign-in and sign-out against the FeedTestSupport backend, whose
 * generate(1) and generate(2) items land on the Video and Image pages. Setting a user starts
 * polling the unfinished creations into the task repository's page items and ProcessingManager's
 * stats. Each test starts and ends signed out.
 */
package app.processing

import account.UserSession
import app.state.PageItem
import app.state.PageType
import com.pelneren.moss.common.bean.user.UserBean
import feed.video.LoadState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import feed.FeedTestSupport
import service.ServiceLocator
import task.TaskService

@RunWith(RobolectricTestRunner::class)
class ProcessingManagerTest {
    private val support = FeedTestSupport()
    private val backend = support.backend

    @Before
    fun setUp() {
        support.start()
        UserSession.setUser(null)
    }

    @After
    fun tearDown() {
        UserSession.setUser(null)
        support.stop()
    }

    @Test
    fun aSignInPollsTheUnfinishedCreationsIntoTheTaskCountsAndASignOutClearsThem() {
        backend.generate(1)
        backend.generate(2)
        val counts = ServiceLocator.get(TaskService::class.java).taskRepository.pageItems

        UserSession.setUser(UserBean("u1"))
        // One unfinished item per page gives Video 1, 0 and Image 1, 0; signing out empties the
        // list.
        support.idleUntil { counts.value == listOf(PageItem(PageType.Video, 1, 0), PageItem(PageType.Image, 1, 0)) }
        UserSession.setUser(null)

        assertEquals(emptyList<PageItem>(), counts.value)
    }

    @Test
    fun aFinishedFeedCountsOnceAcrossPollsAndEachPollAsksForThePagesStillInProgress() {
        val made = backend.generate(1)
        backend.generate(1)
        backend.finish(made)
        backend.finish(backend.generate(2))

        UserSession.setUser(UserBean("u1"))
        support.idleUntil { backend.processingPolls.size >= 3 }

        // The first poll asks with an empty list and the next two with page "1", the Video page
        // that still has an unfinished item. The finished Video item counts once, giving Video 2,
        // 1 beside Image 1, 1.
        assertEquals(listOf(emptyList(), listOf("1"), listOf("1")), backend.processingPolls.take(3))
        assertEquals(2, ProcessingManager.pendingCount.value)
        assertEquals(listOf(PageItem(PageType.Video, 2, 1), PageItem(PageType.Image, 1, 1)), ProcessingManager.processingStats.value)
    }

    @Test
    fun onlyTheFirstStatusAfterAResetIsKept() {
        val id = backend.generate(1)
        ProcessingManager.resetLoadState()
        UserSession.setUser(UserBean("u1"))
        support.idleUntil { ProcessingManager.loadState.value == LoadState.Init }

        backend.finish(id)
        support.idleUntil { ProcessingManager.processingStats.value == listOf(PageItem(PageType.Video, 1, 1), PageItem(PageType.Image, 0, 0)) }
        // After the item finishes, the stats change while the load state stays Init; only another
        // reset followed by an explicit fetch moves it to Success.
        assertEquals(LoadState.Init, ProcessingManager.loadState.value)

        ProcessingManager.resetLoadState()
        ProcessingManager.fetchProcessingData()
        support.idleUntil { ProcessingManager.loadState.value == LoadState.Success }
    }
}
