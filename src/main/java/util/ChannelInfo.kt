package util

import com.tencent.vasdolly.helper.ChannelReaderUtil
import java.util.Locale

/**
 * The distribution channel written into the installed package, and the device's language.
 */
object ChannelInfo {
    /** Null until a base context is attached or when the package carries no channel. */
    fun get(): String? = ContextAttacher.base?.let { ChannelReaderUtil.getChannel(it) }

    fun locale(): String = Locale.getDefault().language
}
