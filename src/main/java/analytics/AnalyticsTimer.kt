package analytics

import android.os.SystemClock
import logging.Logger
import java.util.concurrent.ConcurrentHashMap

/**
 * Measures named timings (such as "rd_app_launch") and their phases; a finished phase or a
 * stopped timing is sent as an analytics event with its duration in milliseconds.
 */
object AnalyticsTimer {
    private val started = ConcurrentHashMap<String, Long>()
    private val phases = ConcurrentHashMap<String, Long>()

    fun start(name: String) {
        started[name] = SystemClock.elapsedRealtime()
    }

    fun record(name: String, phase: String) {
        phases["$name/$phase"] = SystemClock.elapsedRealtime()
    }

    fun startEvent(name: String) = start(name)

    fun startDuration(name: String, phase: String) = record(name, phase)

    fun finish(name: String, phase: String) {
        val begin = phases.remove("$name/$phase") ?: return
        AnalyticsEvent(name).put(phase, SystemClock.elapsedRealtime() - begin).send()
    }

    /** Debug log of the timings, built only when written. */
    fun log(message: () -> String) = Logger.d("AnalyticsTimer", message = message)

    fun stop(name: String) {
        val begin = started.remove(name) ?: return
        AnalyticsEvent(name).put("duration", SystemClock.elapsedRealtime() - begin).send()
    }
}
