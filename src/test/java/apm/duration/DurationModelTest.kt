/*
 * Checks that a phase's paused time also counts for its child phases, that pausing an ended phase
 * does nothing, and what toMap reports.
 */
package apm.duration

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DurationModelTest {

    @Test
    fun pausedTimeIsLeftOutForThePhaseAndItsChildren() {
        val launch = DurationModel("launch")
        val init = DurationModel("init")
        launch.phaseCollect["init"] = init

        launch.pause()
        Thread.sleep(30)
        launch.resume()
        val paused = launch.pauseDuration
        assertTrue(paused >= 30)
        assertTrue(init.pauseDuration >= 30)
        // A second resume adds nothing to the paused time.
        launch.resume()
        assertEquals(paused, launch.pauseDuration)

        launch.endTime = System.currentTimeMillis()
        launch.pause()
        // Once endTime is set, pause leaves pauseStart at -1.
        assertEquals(-1L, launch.pauseStart)

        val map = launch.toMap()
        assertEquals(launch.duration, map["duration"])
        // init was never given an end time, and its entry is expected below zero.
        assertTrue((map["init"] as Long) < 0)
    }
}
