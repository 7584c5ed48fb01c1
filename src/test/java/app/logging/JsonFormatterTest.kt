/*
 * formatBlock frames a head line and pretty-printed JSON in a box 100 characters wide, each inner
 * line opening with "║ "; prettyJson indents by four spaces and returns text it cannot parse
 * unchanged.
 */
package app.logging

import app.core.AppLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class JsonFormatterTest {

    @Test
    fun formatsAFramedBlockWithIndentedJson() {
        val lines = JsonFormatter.formatBlock("Net", "GET /feed", """{"a":1}""")
        val top = lines.first()
        assertEquals(100, top.length)
        // The top rule is 98 dashes split around the label, with the extra one on the right: "
        // [Net] " is 7 wide, leaving 91 as 45 and 46, so 1 + 45 + 7 + 46 + 1 = 100.
        assertEquals("╔" + "─".repeat(45) + " [Net] " + "─".repeat(46) + "╗", top)
        assertEquals(listOf("║ GET /feed", "║ ", "║ {", "║     \"a\": 1", "║ }"), lines.subList(1, 6))
        assertEquals("╚" + "═".repeat(98) + "╝", lines.last())
        assertEquals(7, lines.size)
    }

    @Test
    fun leavesTextThatIsNotJsonAsItIs() {
        assertEquals("not json", JsonFormatter.prettyJson("not json"))
        assertEquals("{broken", JsonFormatter.prettyJson("{broken"))
        assertEquals("[\n    1,\n    2\n]", JsonFormatter.prettyJson("[1,2]"))
        // With no tag the label is one space, so 97 dashes split as 48 and 49; an empty head drops
        // the head line and the blank line, so the body follows the top rule directly.
        assertEquals(listOf("╔" + "─".repeat(48) + " " + "─".repeat(49) + "╗", "║ x", "╚" + "═".repeat(98) + "╝"),
            JsonFormatter.formatBlock(null, "", "x").let { listOf(it[0], it[1], it[2]) })
    }

    @Test
    fun jsonLoggerWritesTheBlockAtItsLevel() {
        ShadowLog.clear()
        // errorJson writes each block line as its own log entry under the tag, all at ERROR level.
        AppLogger.instance.backend.errorJson(tag = "Api", headString = "resp", jsonString = "[]")
        val logs = ShadowLog.getLogsForTag("Api")
        assertEquals(JsonFormatter.formatBlock("Api", "resp", "[]"), logs.map { it.msg })
        assertEquals(setOf(android.util.Log.ERROR), logs.map { it.type }.toSet())
    }
}
