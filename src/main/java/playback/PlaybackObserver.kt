package playback

import android.os.SystemClock
import logging.Logger

/** A page's playback steps: set up, then started. */
interface Playback {
    fun initPlayback()

    fun onPlayStarted()
}

/** Follows one page's playback: when it was set up and when the video started. */
class PlaybackObserver : Playback {
    private var initAt = 0L

    /** Milliseconds from setup to the first start; -1 until the video starts. */
    var startDelay = -1L
        private set

    override fun initPlayback() {
        initAt = SystemClock.elapsedRealtime()
        startDelay = -1L
    }

    override fun onPlayStarted() {
        if (startDelay >= 0) return
        startDelay = SystemClock.elapsedRealtime() - initAt
        Logger.d("PlaybackObserver") { "first start after ${startDelay}ms" }
    }
}
