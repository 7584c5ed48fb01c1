package app.form

import io.ktor.utils.io.ByteReadChannel

/**
 * `a` may stay null; `block` is only stored here.
 */
public class a_2(
    public val a: Long? = null,
    public val block: () -> ByteReadChannel
)
