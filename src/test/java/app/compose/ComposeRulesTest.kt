/*
 * Unit checks of three rules behind the Compose screens: route parsing, the search history's limit
 * and order, and how result text is split into segments.
 */
package app.compose

import app.route.RouteParser
import app.testdata.SearchRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import model.AssetType
import model.TemplateBean
import search.SearchResultItem
import search.SearchViewModel

@RunWith(RobolectricTestRunner::class)
class ComposeRulesTest {

    @Test
    fun routeScreenIsTheHostAndParamsAreDecoded() {
        val route = RouteParser.parse("app://onboarding?entry=setting&interestId=a%20b&gender=2&gender=3")!!

        assertEquals("onboarding", route.screen)
        // The percent escape is decoded, and of the repeated gender only the first value, 2, is
        // kept.
        assertEquals(mapOf("entry" to "setting", "interestId" to "a b", "gender" to "2"), route.params)
        // A route with no host gives null.
        assertNull(RouteParser.parse("app://?x=1"))
    }

    @Test
    fun historyKeepsThirtyNewestFirstWithoutRepeats() {
        val vm = SearchViewModel()
        (1..31).forEach { vm.search("q$it") }
        // After 31 searches q1 has been dropped. Searching q5 again moves it to the front instead
        // of adding a second entry, so q2 stays last.
        vm.search("q5")

        val history = SearchRepository.history
        assertEquals(30, history.size)
        assertEquals(listOf("q5", "q31", "q30"), history.take(3))
        assertEquals("q2", history.last())
    }

    @Test
    fun aResultsTextWithAnUnhighlightedRangeShowsOnce() {
        // Seg(6, 11, 0) covers "world". The joined segments must give "hello world" exactly, with
        // no part repeated or lost.
        val result = SearchResultItem(TemplateBean("1", null, TemplateBean.Detail("t", "hello world", "", null),
            TemplateBean.Assets(listOf(TemplateBean.Asset(AssetType.PRIMARY, listOf(TemplateBean.Seg(6, 11, 0))))), null))

        assertEquals("hello world", result.segments.joinToString("") { it.text.orEmpty() })
    }
}
