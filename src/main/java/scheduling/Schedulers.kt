package scheduling

import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledThreadPoolExecutor

/** The app's timer for periodic background work: one daemon thread. */
object Schedulers {
    private val executor: ScheduledExecutorService = ScheduledThreadPoolExecutor(1) { runnable ->
        Thread(runnable, "app-scheduler").apply { isDaemon = true }
    }

    fun executor(): ScheduledExecutorService = executor
}
