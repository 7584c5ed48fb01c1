/*
 * FormBuilder gathers parts that Ktor's formData turns into a form in append order: strings,
 * numbers and booleans become text items, a list gives one item per element under the same key,
 * and a byte array becomes one binary item.
 */
package app.form

import io.ktor.client.request.forms.formData
import io.ktor.http.content.PartData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class FormBuilderTest {

    @Test
    fun partsBecomeKtorFormData() {
        val form = FormBuilder().apply {
            append("prompt", "a cat")
            append("duration", 6)
            append("voice", true)
            append("tags[]", listOf("x", "y"))
            append("image", byteArrayOf(1, 2))
        }
        val parts = formData(*form.parts.toTypedArray())

        assertEquals(listOf("prompt", "duration", "voice", "tags[]", "tags[]", "image"), parts.map { it.name })
        assertEquals(listOf("a cat", "6", "true", "x", "y"), parts.filterIsInstance<PartData.FormItem>().map { it.value })
        assertEquals(1, parts.filterIsInstance<PartData.BinaryItem>().size)
    }

    @Test
    fun arrayKeysNeedTheBracketSuffix() {
        val form = FormBuilder()
        // An array under a key without the "[]" suffix is refused with IllegalArgumentException,
        // and the failed append adds no part.
        val error = assertThrows(IllegalArgumentException::class.java) { form.append("tags", arrayOf("x")) }
        assertEquals("Array parameter must be suffixed with square brackets ie `tags[]`", error.message)
        assertEquals(0, form.parts.size)
    }
}
