package attribution

import analytics.tracking.AttributionChannel
import appcontext.AppContextHolder
import com.qq.gdt.action.GDTAction
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TencentAttributionTest {

    @Test
    fun startingTheChannelInitsTheSdkForTheUserAndLogsTheLaunch() {
        GDTAction.actions.clear() // the app's start has started the channel once already
        val channel: AttributionChannel = TencentAttribution(TencentInitParam("set-1", "secret"))
        channel.startSdk()

        assertEquals("set-1", GDTAction.userDataSetId)
        assertEquals(AppContextHolder.get().userId, GDTAction.userUniqueId)
        assertEquals(listOf("START_APP"), GDTAction.actions)
    }
}
