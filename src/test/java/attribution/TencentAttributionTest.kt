package attribution

import analytics.tracking.AttributionChannel
import app.attribution.BytedanceAttribution
import appcontext.AppContextHolder
import com.qq.gdt.action.GDTAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TencentAttributionTest {

    @Test
    fun startingTheChannelInitsTheSdkForTheUserAndLogsTheLaunch() {
        val channel: AttributionChannel = TencentAttribution(TencentInitParam("set-1", "secret"))
        channel.startSdk()

        assertEquals("set-1", GDTAction.userDataSetId)
        assertEquals(AppContextHolder.get().userId, GDTAction.userUniqueId)
        assertEquals(listOf("START_APP"), GDTAction.actions)
        assertEquals("TencentAttribution", channel.getName())
    }

    @Test
    fun channelsOfTheOtherFormAnswerThroughTheSameSteps() {
        val channel: AttributionChannel = BytedanceAttribution()
        assertSame(RuntimeEnvironment.getApplication(), channel.host.context)
        channel.startSdk()
        channel.onStateChanged(true)
        assertEquals("BytedanceAttribution", channel.getName())
        assertEquals(emptyMap<String, Any>(), channel.extraParams())
    }
}
