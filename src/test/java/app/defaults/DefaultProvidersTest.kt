/*
 * The remove-watermark rules link is built from NetworkManager.baseUrl when provide() runs, so the
 * test sets a known base and puts the old one back in finally, since baseUrl is shared by every
 * test.
 */
package app.defaults

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import network.NetworkManager

@RunWith(RobolectricTestRunner::class)
class DefaultProvidersTest {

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
}
