package scheduling

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

/** The app's timer for periodic background work: one daemon thread. */
object Schedulers {
    private val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { runnable ->
        Thread(runnable, "app-scheduler").apply { isDaemon = true }
    }

    fun executor(): ScheduledExecutorService = executor
}
