/*
 * Checks that LoadingDialogTask, run as a delayed Runnable, shows its dialog only after the delay
 * and removes it on dismissDialog. The dialog is found as a VideoBottomActionContract among the
 * page fragment's child fragments.
 */
package permission

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import base.EmptyState
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import utils.MainHandler
import widget.VideoBottomActionContract

@RunWith(RobolectricTestRunner::class)
class LoadingDialogTaskTest {
    @Test
    fun theLoadingDialogShowsOnlyOnceItsDelayHasPassedAndCloses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = Fragment()
        activity.supportFragmentManager.beginTransaction().add(page, "page").commitNow()
        // The task is tied to the page fragment, so its dialog lands in that fragment's child
        // fragment manager.
        val task = LoadingDialogTask(EmptyState("Loading"), page)
        val dialogs = { page.childFragmentManager.fragments.filterIsInstance<VideoBottomActionContract>() }

        // Posted with a 500 ms delay. Nothing shows at 400 ms, and the next 200 ms pass the 500 ms
        // mark.
        MainHandler.get().postDelayed(task, 500)
        shadowOf(Looper.getMainLooper()).idleFor(400, TimeUnit.MILLISECONDS)
        assertTrue(dialogs().isEmpty())
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS)
        // The dialog's root view is a TextView holding the EmptyState text.
        assertEquals("Loading", (dialogs().single().view as android.widget.TextView).text.toString())

        task.dismissDialog()
        // Idles so that any posted removal has completed before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialogs().isEmpty())
    }
}
