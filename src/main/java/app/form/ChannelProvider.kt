package app.form

import io.ktor.utils.io.ByteReadChannel

/**
 * `size` may stay null; `block` is only stored here.
 */
public class ChannelProvider(
    public val size: Long? = null,
    public val block: () -> ByteReadChannel
)
