package app.defaults

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import network.NetworkManager

@RunWith(RobolectricTestRunner::class)
class DefaultProvidersTest {

    @Test
    fun feedEntriesKeepTheirOrderAndTakeTheDefaultBadge() {
        val config = FeedEntriesProvider().provide()
        assertEquals(listOf("feed_kingkong_ai_images", "feed_kingkong_i2v", "feed_kingkong_t2v", "feed_kingkong_s2v"), config.entries.map { it.id })
        assertEquals("examplevideo://create?page=i2v", config.entries[1].url)
        assertEquals(listOf(null, null, null, null), config.entries.map { it.badge })
        assertEquals(20000, config.interval)
    }

    @Test
    fun watermarkRulesLinkFollowsTheCurrentBaseUrl() {
        val before = NetworkManager.baseUrl
        try {
            NetworkManager.baseUrl = "http://127.0.0.1:8080/"
            assertEquals("http://127.0.0.1:8080/doc/zh/remove-watermark.html", RemoveWatermarkRulesProvider().provide().url)
        } finally {
            NetworkManager.baseUrl = before
        }
    }

    @Test
    fun numberedTitlesComeFromTheAppsStrings() {
        val titles = NumberedTitleListProvider().provide()
        assertEquals((1..5).toList(), titles.map { it.number })
        assertEquals(listOf("First", "Second", "Third", "Fourth", "Fifth"), titles.map { it.title })
    }
}
