package tracker

import android.app.Activity
import android.app.Application
import android.os.Bundle
import dispatchers.AppDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.Stack
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Follows the app's activities: the one last resumed is the current one, and the app comes to
 * the front when its first activity starts after none was started.
 */
object ActivityTracker : Application.ActivityLifecycleCallbacks {
    private var current: WeakReference<Activity>? = null
    private var startedCount = 0
    private val foregroundListeners = CopyOnWriteArrayList<Listener>()
    private val stack = Stack<WeakReference<Activity>>()
    private val resumeActions = CopyOnWriteArrayList<() -> Unit>()

    interface Listener {
        fun onFront(activity: Activity)
    }

    fun addForegroundListener(listener: Listener) {
        foregroundListeners.add(listener)
    }

    /** A new application has no activities yet. */
    fun init(app: Application) {
        current = null
        resumed = null
        startedCount = 0
        stack.clear()
        resumeActions.clear()
        app.unregisterActivityLifecycleCallbacks(this)
        app.registerActivityLifecycleCallbacks(this)
    }

    fun currentActivity(): Activity? = current?.get()

    fun topActivity(): Activity? = currentActivity()

    /** The live activities, the latest created on top; one leaves it when it is paused to finish. */
    fun activityStack(): Stack<WeakReference<Activity>> = stack

    /** Runs [block] off the main thread, on the io dispatcher. */
    fun io(block: () -> Unit) {
        CoroutineScope(AppDispatchers.io).launch { block() }
    }

    /** Runs [action] now while an activity is resumed and not finishing, else when the next one resumes. */
    fun runWhenResumed(action: () -> Unit) {
        val activity = currentActivity()
        if (activity != null && resumed === activity && !activity.isFinishing) action() else resumeActions.add(action)
    }

    private var resumed: Activity? = null

    override fun onActivityResumed(activity: Activity) {
        current = WeakReference(activity)
        resumed = activity
        resumeActions.toList().also { resumeActions.clear() }.forEach { it() }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (current?.get() === activity) current = null
        stack.removeAll { it.get() == null || it.get() === activity }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        stack.push(WeakReference(activity))
    }
    override fun onActivityStarted(activity: Activity) {
        if (startedCount++ == 0) foregroundListeners.forEach { it.onFront(activity) }
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedCount > 0) startedCount--
    }

    override fun onActivityPaused(activity: Activity) {
        if (resumed === activity) resumed = null
        if (activity.isFinishing) stack.removeAll { it.get() === activity }
    }
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}

/** Opens the home screen from this activity. */
fun Activity.launchMain() {
    service.ServiceLocator.get(app.home.HomeNavigator::class.java).launchHome(this)
}
