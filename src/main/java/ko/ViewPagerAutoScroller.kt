/*
 * Advances a pager by one page every interval while its lifecycle is resumed, and stops for user
 * drags, lifecycle pauses and explicit pause calls. Two delegates adapt ViewPager2 and
 * SafeViewPager2 to one interface, so the scroller reads the item count, sets pages and hears
 * scroll-state changes the same way for either. attach registers the lifecycle observer and the
 * page listener. onResume and resumeScroll go through maybeStartScroll, which launches one
 * main-thread loop; onPause, pauseScroll and drags cancel that loop. Wrapping from the last page
 * to the first slides the view out and back in rather than smooth-scrolling back across every
 * page.
 */
package ko

import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2

import com.pelneren.moss.common.ui.viewpager.viewpager2.widget.SafeViewPager2

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The constructor is private, so instances come from create or createSafe. intervalMs is the wait
 * between moves, and startDelayMs is an extra wait used only after a user drag.
 */
class ViewPagerAutoScroller private constructor(
    private val pager: PagerDelegate,
    private val lifecycle: Lifecycle,
    private val intervalMs: Long,
    private val startDelayMs: Long
) : DefaultLifecycleObserver {

    /**
     * These are the only pager operations the scroller uses; view supplies the width for the
     * slide, runs the animation and posts callbacks.
     */
    interface PagerDelegate {
        val itemCount: Int
        val currentItem: Int
        val view: View
        fun setCurrentItem(item: Int, smoothScroll: Boolean)
        fun addPageChangeListener(onStateChanged: (Int) -> Unit)
        fun removePageChangeListener()
    }

    class ViewPager2Delegate(private val pager: ViewPager2) : PagerDelegate {
        /**
         * Only the latest callback is kept; attach's isAttached guard keeps registration to one
         * per attach.
         */
        private var pageListener: ViewPager2.OnPageChangeCallback? = null

        /**
         * A pager with no adapter counts as zero pages, so the scroll loop skips moving it.
         */
        override val itemCount: Int get() = pager.adapter?.itemCount ?: 0
        override val currentItem: Int get() = pager.currentItem
        override val view: View get() = pager

        override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
            pager.setCurrentItem(item, smoothScroll)
        }

        override fun addPageChangeListener(onStateChanged: (Int) -> Unit) {
            val listener = object : ViewPager2.OnPageChangeCallback() {
                // Only scroll-state changes are forwarded; the other callbacks keep their empty
                // defaults.
                override fun onPageScrollStateChanged(state: Int) = onStateChanged(state)
            }
            pageListener = listener
            pager.registerOnPageChangeCallback(listener)
        }

        override fun removePageChangeListener() {
            pageListener?.let { pager.unregisterOnPageChangeCallback(it) }
            pageListener = null
        }
    }

    /**
     * Same adaptation as ViewPager2Delegate, but for SafeViewPager2 and its own callback type.
     */
    class SafeViewPagerDelegate(private val pager: SafeViewPager2) : PagerDelegate {
        private var pageListener: SafeViewPager2.OnPageChangeCallback? = null

        override val itemCount: Int get() = pager.adapter?.itemCount ?: 0
        override val currentItem: Int get() = pager.currentItem
        override val view: View get() = pager

        override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
            pager.setCurrentItem(item, smoothScroll)
        }

        override fun addPageChangeListener(onStateChanged: (Int) -> Unit) {
            val listener = object : SafeViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) = onStateChanged(state)
            }
            pageListener = listener
            pager.registerOnPageChangeCallback(listener)
        }

        override fun removePageChangeListener() {
            pageListener?.let { pager.unregisterOnPageChangeCallback(it) }
            pageListener = null
        }
    }

    companion object {
        const val DEFAULT_INTERVAL_MS = 3000L
        const val DEFAULT_START_DELAY_MS = 0L
        /**
         * Length of each half of the wrap-around slide, so one wrap takes about 300 ms plus two
         * posted frames.
         */
        const val ANIMATION_DURATION_MS = 150L

        fun create(
            viewPager: ViewPager2,
            lifecycle: Lifecycle,
            intervalMs: Long = DEFAULT_INTERVAL_MS,
            startDelayMs: Long = DEFAULT_START_DELAY_MS
        ): ViewPagerAutoScroller {
            return ViewPagerAutoScroller(
                pager = ViewPager2Delegate(viewPager),
                lifecycle = lifecycle,
                intervalMs = intervalMs,
                startDelayMs = startDelayMs
            )
        }

        fun createSafe(
            viewPager: SafeViewPager2,
            lifecycle: Lifecycle,
            intervalMs: Long = DEFAULT_INTERVAL_MS,
            startDelayMs: Long = DEFAULT_START_DELAY_MS
        ): ViewPagerAutoScroller {
            return ViewPagerAutoScroller(
                pager = SafeViewPagerDelegate(viewPager),
                lifecycle = lifecycle,
                intervalMs = intervalMs,
                startDelayMs = startDelayMs
            )
        }
    }

    /**
     * The Main dispatcher is needed because the loop touches views. The scope is cancelled only in
     * detach.
     */
    private val scope = CoroutineScope(Dispatchers.Main + Job())
    private var scrollJob: Job? = null
    /**
     * In the shown code this is true only while a user drag is in progress, from DRAGGING until
     * IDLE, and while it is true maybeStartScroll does nothing.
     */
    private var isStarted = false
    /**
     * Set only by pauseScroll and resumeScroll, so a lifecycle resume does not override an
     * explicit pause.
     */
    private var isPaused = false
    private var isAttached = false

    // Set after the user drags, so the next scroll cycle waits the start delay first
    private var delayPending = false

    override fun onResume(owner: LifecycleOwner) {
        maybeStartScroll()
    }

    override fun onPause(owner: LifecycleOwner) {
        cancelScroll()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        detach()
    }

    /**
     * Returns this for chaining; a second call while already attached does nothing.
     */
    fun attach() = apply {
        if (isAttached) return@apply
        isAttached = true
        lifecycle.addObserver(this)
        pager.addPageChangeListener { handleScrollState(it) }
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            maybeStartScroll()
        }
    }

    /**
     * Starts only when there is no drag in progress, no explicit pause, and the lifecycle is at
     * least RESUMED. Every start goes through startScroll, which replaces any running loop, so the
     * interval restarts.
     */
    fun maybeStartScroll() {
        if (isStarted || isPaused) return
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return
        startScroll()
    }

    private fun handleScrollState(state: Int) {
        when (state) {
            // IDLE after a drag clears the drag flag and restarts the loop. IDLE after the
            // scroller's own moves finds isStarted false and changes nothing.
            ViewPager2.SCROLL_STATE_IDLE -> {
                if (isStarted) {
                    isStarted = false
                    maybeStartScroll()
                }
            }
            // Dragging stops the loop and sets delayPending, so the next start first waits
            // startDelayMs before the usual interval.
            ViewPager2.SCROLL_STATE_DRAGGING -> {
                isStarted = true
                delayPending = true
                cancelScroll()
            }
            else -> Unit
        }
    }

    fun pauseScroll() {
        isPaused = true
        cancelScroll()
    }

    fun resumeScroll() {
        isPaused = false
        maybeStartScroll()
    }

    /**
     * Any earlier job is cancelled, so only one loop ever runs. Unlike maybeStartScroll, this does
     * not check isPaused or the lifecycle.
     */
    fun startScroll() {
        scrollJob?.cancel()
        scrollJob = scope.launch {
            // delayPending is cleared only when startDelayMs is above zero; with the default of 0
            // it stays set but has no effect.
            if (delayPending && startDelayMs > 0L) {
                delayPending = false
                delay(startDelayMs)
            }
            if (!isActive) return@launch
            delay(intervalMs)
            while (true) {
                val count = pager.itemCount
                // With zero or one page there is nothing to move, so the loop just waits out
                // another interval.
                if (count > 1) {
                    val current = pager.currentItem
                    val isLastPage = current == count - 1
                    // For example, with 5 pages, current 2 gives next 3 by smooth scroll, and
                    // current 4 is the last page, so it gives next 0 through the slide.
                    val next = (current + 1) % count
                    // Wrapping around from the last page uses a slide-out/slide-in instead of a long smooth scroll
                    if (isLastPage) {
                        crossfadeToItem(next)
                    } else {
                        pager.setCurrentItem(next, true)
                    }
                }
                if (!isActive) break
                delay(intervalMs)
            }
        }
    }

    private fun cancelScroll() {
        scrollJob?.cancel()
        scrollJob = null
    }

    private suspend fun crossfadeToItem(targetItem: Int) {
        val view = pager.view
        // The slide uses the full view width, so the old page leaves completely off the left edge.
        val slideDistance = view.width.toFloat()
        try {
            animateTranslationX(view, -slideDistance, ANIMATION_DURATION_MS, AccelerateInterpolator())
            // While the view is off screen it jumps to the right side, so the new page enters from
            // the right.
            view.translationX = slideDistance
            pager.setCurrentItem(targetItem, false)
            // Wait two posts so the page switch is laid out before sliding back in
            awaitPost(view)
            awaitPost(view)
            animateTranslationX(view, 0f, ANIMATION_DURATION_MS, DecelerateInterpolator())
        } finally {
            // Leave the pager on screen even if the slide is cut short
            view.translationX = 0f
        }
    }

    /**
     * Suspends until the animation's end action runs. On cancellation it stops the animator and
     * snaps to the target, so the view is not left partway through a slide.
     */
    private suspend fun animateTranslationX(
        view: View,
        targetX: Float,
        durationMs: Long,
        interpolator: Interpolator
    ) = suspendCancellableCoroutine<Unit> { continuation ->
        view.animate()
            .translationX(targetX)
            .setDuration(durationMs)
            .setInterpolator(interpolator)
            .withEndAction {
                if (continuation.isActive) {
                    continuation.resume(Unit)
                }
            }
            .start()
        continuation.invokeOnCancellation {
            view.animate().cancel()
            view.translationX = targetX
        }
    }

    /**
     * Resumes on a later main-loop turn. The isActive check ignores the post if the coroutine was
     * cancelled before it ran.
     */
    private suspend fun awaitPost(view: View) = suspendCancellableCoroutine<Unit> { continuation ->
        view.post {
            if (continuation.isActive) {
                continuation.resume(Unit)
            }
        }
    }

    /**
     * Cancels the loop and then the scope, so later launches never run. It then unregisters the
     * listener and the observer. Clearing isAttached lets attach run again, but loops launched in
     * the cancelled scope do not run.
     */
    private fun detach() {
        cancelScroll()
        scope.cancel()
        pager.removePageChangeListener()
        lifecycle.removeObserver(this)
        isAttached = false
    }
}
