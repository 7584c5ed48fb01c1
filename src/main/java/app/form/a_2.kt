package app.form

import io.ktor.utils.io.i_2

/**
 * `a` may stay null; `block` is only stored here.
 */
public class a_2(
    public val a: Long? = null,
    public val block: () -> i_2
)
