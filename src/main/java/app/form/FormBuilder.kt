package app.form

import io.ktor.utils.io.S_2

import kq.X_2

import kt.C_2

public class FormBuilder {
    /**
     * Published so the inline `f` can add to this internal list from callers' code.
     */
    @PublishedApi
    internal val a: MutableList<q_2<*>> = mutableListOf()

    @PublishedApi
    internal fun <T : Any> a(part: q_2<T>) {
        a.add(part)
    }

    public fun b(key: String, value: a_2, headers: X_2 = X_2.a.b()) {
        a.add(q_2(key, value, headers))
    }

    public fun c(key: String, value: r_2, headers: X_2 = X_2.a.b()) {
        a.add(q_2(key, value, headers))
    }

    public fun d(key: String, values: Iterable<String>, headers: X_2 = X_2.a.b()) {
        // A key without the `[]` suffix throws before any value is added.
        require(key.endsWith(suffix = "[]")) {
            "Array parameter must be suffixed with square brackets ie `$key[]`"
        }

        // Each value becomes its own part under the same key; an empty iterable adds nothing.
        values.forEach { value ->
            a.add(q_2(key, value, headers))
        }
    }

    public fun e(key: String, value: Number, headers: X_2 = X_2.a.b()) {
        a.add(q_2(key, value, headers))
    }

    @S_2
    public inline fun <reified T : Any> f(key: String, value: T, headers: X_2 = X_2.a.b()) {
        a.add(q_2(key, value, headers))
    }

    public fun g(key: String, value: String, headers: X_2 = X_2.a.b()) {
        a.add(q_2(key, value, headers))
    }

    public fun h(key: String, value: C_2, headers: X_2 = X_2.a.b()) {
        a.add(q_2(key, value, headers))
    }

    public fun i(key: String, value: Boolean, headers: X_2 = X_2.a.b()) {
        a.add(q_2(key, value, headers))
    }

    public fun j(key: String, value: ByteArray, headers: X_2 = X_2.a.b()) {
        a.add(q_2(key, value, headers))
    }

    public fun k(key: String, values: Array<String>, headers: X_2 = X_2.a.b()) {
        // Goes through `d`, so the same `[]` suffix rule applies.
        d(key, values.toList(), headers)
    }

    public fun v(
        key: String,
        headers: X_2 = X_2.a.b(),
        size: Long? = null,
        block: () -> C_2,
    ) {
        // Wraps `size` and `block` into an `r_2`, the same kind of value `c` takes.
        a.add(q_2(key, r_2(size, block), headers))
    }
}
