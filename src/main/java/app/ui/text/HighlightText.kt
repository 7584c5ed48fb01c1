/*
 * Builds highlighted text by appending the whole string once and then laying a colour span over
 * each match that indexOf finds.
 */
package app.ui.text

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString

/** [text] with each occurrence of [highlight] in [color]; an empty [highlight] marks nothing. */
fun highlightText(text: String, highlight: String, color: Color, ignoreCase: Boolean = false): AnnotatedString =
    buildAnnotatedString {
        append(text)
        // Without this check, indexOf("") would match at every index and the loop would never
        // advance past the end.
        if (highlight.isEmpty()) return@buildAnnotatedString
        var at = text.indexOf(highlight, 0, ignoreCase)
        while (at >= 0) {
            addStyle(SpanStyle(color = color), at, at + highlight.length)
            // The search resumes after each match, so matches never overlap. "aaa" with "aa" marks
            // only 0–2.
            at = text.indexOf(highlight, at + highlight.length, ignoreCase)
        }
    }
