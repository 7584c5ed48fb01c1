package app.form

import io.ktor.client.request.forms.ChannelProvider
import io.ktor.client.request.forms.FormPart
import io.ktor.client.request.forms.InputProvider
import io.ktor.http.Headers
import io.ktor.utils.io.InternalAPI
import io.ktor.utils.io.core.Input

public class FormBuilder {
    /**
     * Published so the inline `f` can add to this internal list from callers' code.
     */
    @PublishedApi
    internal val a: MutableList<FormPart<*>> = mutableListOf()

    @PublishedApi
    internal fun <T : Any> a(part: FormPart<T>) {
        a.add(part)
    }

    public fun b(key: String, value: ChannelProvider, headers: Headers = Headers.Empty) {
        a.add(FormPart(key, value, headers))
    }

    public fun c(key: String, value: InputProvider, headers: Headers = Headers.Empty) {
        a.add(FormPart(key, value, headers))
    }

    public fun d(key: String, values: Iterable<String>, headers: Headers = Headers.Empty) {
        // A key without the `[]` suffix throws before any value is added.
        require(key.endsWith(suffix = "[]")) {
            "Array parameter must be suffixed with square brackets ie `$key[]`"
        }

        // Each value becomes its own part under the same key; an empty iterable adds nothing.
        values.forEach { value ->
            a.add(FormPart(key, value, headers))
        }
    }

    public fun e(key: String, value: Number, headers: Headers = Headers.Empty) {
        a.add(FormPart(key, value, headers))
    }

    @InternalAPI
    public inline fun <reified T : Any> f(key: String, value: T, headers: Headers = Headers.Empty) {
        a.add(FormPart(key, value, headers))
    }

    public fun g(key: String, value: String, headers: Headers = Headers.Empty) {
        a.add(FormPart(key, value, headers))
    }

    public fun h(key: String, value: Input, headers: Headers = Headers.Empty) {
        a.add(FormPart(key, value, headers))
    }

    public fun i(key: String, value: Boolean, headers: Headers = Headers.Empty) {
        a.add(FormPart(key, value, headers))
    }

    public fun j(key: String, value: ByteArray, headers: Headers = Headers.Empty) {
        a.add(FormPart(key, value, headers))
    }

    public fun k(key: String, values: Array<String>, headers: Headers = Headers.Empty) {
        // Goes through `d`, so the same `[]` suffix rule applies.
        d(key, values.toList(), headers)
    }

    public fun v(
        key: String,
        headers: Headers = Headers.Empty,
        size: Long? = null,
        block: () -> Input,
    ) {
        // Wraps `size` and `block` into an `InputProvider`, the same kind of value `c` takes.
        a.add(FormPart(key, InputProvider(size, block), headers))
    }
}
