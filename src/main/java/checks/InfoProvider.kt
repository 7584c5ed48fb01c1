package checks

import app.host.ActivityHost
import guard.SuperGuard
import com.tencent.vasdolly.helper.ChannelReaderUtil

/**
 * What the guard reads about the installed app: its channel, and whether its package can be read.
 */
class InfoProvider(private val host: ActivityHost) {
    val channelName: String?
        get() = ChannelReaderUtil.getChannel(host.context)

    fun checkReady(): Boolean = SuperGuard.getApkFile() != null
}
