/*
 * Collects multipart form parts into one mutable list, in the order they are added. Each append
 * overload wraps a key, a value and optional headers (empty by default) into a FormPart. The
 * String-array and Iterable overloads add one part per value under the same key. appendInput first
 * wraps a size and an input-producing block into an InputProvider.
 */
package app.form

import io.ktor.client.request.forms.ChannelProvider
import io.ktor.client.request.forms.FormPart
import io.ktor.client.request.forms.InputProvider
import io.ktor.http.Headers
import io.ktor.utils.io.InternalAPI
import io.ktor.utils.io.core.Input

public class FormBuilder {
    /**
     * Published so the inline `append` can add to this internal list from callers' code.
     */
    @PublishedApi
    internal val parts: MutableList<FormPart<*>> = mutableListOf()

    @PublishedApi
    internal fun <T : Any> append(part: FormPart<T>) {
        parts.add(part)
    }

    public fun append(key: String, value: ChannelProvider, headers: Headers = Headers.Empty) {
        parts.add(FormPart(key, value, headers))
    }

    public fun append(key: String, value: InputProvider, headers: Headers = Headers.Empty) {
        parts.add(FormPart(key, value, headers))
    }

    public fun append(key: String, values: Iterable<String>, headers: Headers = Headers.Empty) {
        // Keys must end in []: "tags[]" with ["a", "b"] adds two parts, both keyed "tags[]", while
        // "tags" throws IllegalArgumentException before anything is added.
        require(key.endsWith(suffix = "[]")) {
            "Array parameter must be suffixed with square brackets ie `$key[]`"
        }

        // An empty collection passes the suffix check but adds no part.
        values.forEach { value ->
            parts.add(FormPart(key, value, headers))
        }
    }

    public fun append(key: String, value: Number, headers: Headers = Headers.Empty) {
        parts.add(FormPart(key, value, headers))
    }

    /**
     * Takes any non-null type; calls with String, Number, Boolean and the other specific types
     * resolve to their own overloads instead.
     */
    @InternalAPI
    public inline fun <reified T : Any> append(key: String, value: T, headers: Headers = Headers.Empty) {
        parts.add(FormPart(key, value, headers))
    }

    public fun append(key: String, value: String, headers: Headers = Headers.Empty) {
        parts.add(FormPart(key, value, headers))
    }

    public fun append(key: String, value: Input, headers: Headers = Headers.Empty) {
        parts.add(FormPart(key, value, headers))
    }

    public fun append(key: String, value: Boolean, headers: Headers = Headers.Empty) {
        parts.add(FormPart(key, value, headers))
    }

    public fun append(key: String, value: ByteArray, headers: Headers = Headers.Empty) {
        parts.add(FormPart(key, value, headers))
    }

    public fun append(key: String, values: Array<String>, headers: Headers = Headers.Empty) {
        // Goes through the Iterable `append`, so the same `[]` suffix rule applies.
        append(key, values.toList(), headers)
    }

    /**
     * The block is stored inside the provider and is not called here.
     */
    public fun appendInput(
        key: String,
        headers: Headers = Headers.Empty,
        size: Long? = null,
        block: () -> Input,
    ) {
        // Wraps `size` and `block` into an `InputProvider`, the same kind of value the
        // InputProvider `append` takes.
        parts.add(FormPart(key, InputProvider(size, block), headers))
    }
}
