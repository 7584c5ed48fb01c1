package app.processing

import account.UserSession
import android.os.Looper
import app.state.PageItem
import app.state.PageType
import com.pelneren.moss.common.bean.user.UserBean
import feed.video.LoadState
import network.NetworkManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.BackendServer
import service.ServiceLocator
import task.TaskService

@RunWith(RobolectricTestRunner::class)
class ProcessingManagerTest {
    private val backend = BackendServer()

    @Before
    fun setUp() {
        NetworkManager.baseUrl = backend.start()
        UserSession.setUser(null)
    }

    @After
    fun tearDown() {
        UserSession.setUser(null)
        backend.shutdown()
    }

    @Test
    fun aSignInPollsTheUnfinishedCreationsIntoTheTaskCountsAndASignOutClearsThem() {
        backend.generate(1)
        backend.generate(2)
        val counts = ServiceLocator.get(TaskService::class.java).taskRepository.pageItems

        UserSession.setUser(UserBean("u1"))
        idleUntil { counts.value == listOf(PageItem(PageType.Video, 1, 0), PageItem(PageType.Image, 1, 0)) }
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
        idleUntil { backend.processingPolls.size >= 3 }

        assertEquals(listOf(emptyList(), listOf("1"), listOf("1")), backend.processingPolls.take(3))
        assertEquals(2, ProcessingManager.pendingCount.value)
        assertEquals(listOf(PageItem(PageType.Video, 2, 1), PageItem(PageType.Image, 1, 1)), ProcessingManager.processingStats.value)
    }

    @Test
    fun onlyTheFirstStatusAfterAResetIsKept() {
        val id = backend.generate(1)
        ProcessingManager.resetLoadState()
        UserSession.setUser(UserBean("u1"))
        idleUntil { ProcessingManager.loadState.value == LoadState.Init }

        backend.finish(id)
        idleUntil { ProcessingManager.processingStats.value == listOf(PageItem(PageType.Video, 1, 1), PageItem(PageType.Image, 0, 0)) }
        assertEquals(LoadState.Init, ProcessingManager.loadState.value)

        ProcessingManager.resetLoadState()
        ProcessingManager.fetchProcessingData()
        idleUntil { ProcessingManager.loadState.value == LoadState.Success }
    }

    /** Runs the main looper until [done] holds (polls run on their own threads, a second apart), at most 10 s. */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
