/*
 * Pretty-prints JSON text and frames it as a list of log lines inside a 100-character box.
 * prettyJson re-indents a JSON object or array by four spaces and hands back the input as-is when
 * it is blank, starts with neither brace nor bracket, or fails to parse. formatBlock calls it
 * first, then emits a top border carrying the tag, the optional head line, every JSON line behind
 * the content prefix, and a bottom border.
 */
package app.logging

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object JsonFormatter {
    private const val INDENT_SIZE = 4
    private const val BORDER_LEFT = "╔"
    private const val BORDER_RIGHT = "╗"
    private const val BORDER_BOTTOM_LEFT = "╚"
    private const val BORDER_BOTTOM_RIGHT = "╝"
    private const val BORDER_HORIZONTAL = "═"
    private const val BORDER_TOP_HORIZONTAL = "─"
    private const val CONTENT_PREFIX = "║ "
    private const val BORDER_WIDTH = 100
    private val LINE_SEPARATOR = System.lineSeparator() ?: "\n"

    fun prettyJson(json: String): String {
        if (json.isBlank()) return json
        return try {
            when {
                json.trim().startsWith("{") -> {
                    val jsonObject = JSONObject(json.trim())
                    jsonObject.toString(INDENT_SIZE)
                }
                json.trim().startsWith("[") -> {
                    val jsonArray = JSONArray(json.trim())
                    jsonArray.toString(INDENT_SIZE)
                }
                else -> json
            }
        } catch (e: JSONException) {
            // Malformed JSON falls back to the raw text, so a bad payload is still logged instead
            // of throwing.
            json
        }
    }

    fun formatBlock(tag: String?, headString: String, jsonString: String): List<String> {
        val formattedJson = prettyJson(jsonString)
        val result = mutableListOf<String>()

        // Top border
        result.add(topBorder(tag))

        // Head string
        if (headString.isNotEmpty()) {
            result.add(CONTENT_PREFIX + headString)
            // The empty prefixed line separates the head from the JSON and is added only when JSON
            // follows.
            if (formattedJson.isNotEmpty()) {
                result.add(CONTENT_PREFIX)
            }
        }

        // JSON content
        if (formattedJson.isNotEmpty()) {
            val lines = formattedJson.split(LINE_SEPARATOR)
            for (line in lines) {
                result.add(CONTENT_PREFIX + line)
            }
        }

        // Bottom border
        result.add(bottomBorder(tag))

        return result
    }

    private fun topBorder(tag: String?): String {
        val middleSection = if (tag != null) {
            " [$tag] "
        } else {
            " "
        }

        val middleLength = middleSection.length
        // Example: tag "net" gives middle " [net] " of length 7, padding (100-7-2)/2 = 45,
        // remaining 100-52-2 = 46, so the line is 1+45+7+46+1 = 100 characters.
        val padding = (BORDER_WIDTH - middleLength - 2) / 2

        val paddingStr = BORDER_TOP_HORIZONTAL.repeat(padding)
        val totalLength = paddingStr.length + middleLength
        val remaining = BORDER_WIDTH - totalLength - 2

        return BORDER_LEFT + paddingStr + middleSection + BORDER_TOP_HORIZONTAL.repeat(remaining) + BORDER_RIGHT
    }

    private fun bottomBorder(tag: String?): String {
        // Two corners plus 98 horizontal characters keep the bottom edge at the same 100
        // characters as the top.
        val totalWidth = BORDER_WIDTH - 2
        return BORDER_BOTTOM_LEFT + BORDER_HORIZONTAL.repeat(totalWidth) + BORDER_BOTTOM_RIGHT
    }
}
