/*
 * Batches RecyclerView's appear and disappear calls into two pending lists and starts them only in
 * runPendingAnimations, removes before adds. Each started holder sits in running until finish
 * resets its view and reports it done. isRunning counts all three lists, so the list's
 * last-animation signal waits until every holder has passed through finish. Persist and change
 * calls report done at once and ask for no later pass. Without a subclass, animateAdd and
 * animateRemove finish at once.
 */
package recyclerview.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import androidx.recyclerview.widget.RecyclerView

/**
 * An item animator whose adds and removes a subclass draws: prepareForAdd sets an added item's
 * start state, animateAdd and animateRemove run its view's animation with the listeners below,
 * which tell the list when it ends. Moves and changes are not animated. Items start one after
 * another, [delayStep] ms apart by position (0: together).
 */
open class BaseItemAnimator : RecyclerView.ItemAnimator() {
    /**
     * Only stored here; subclasses read it when they build their animations.
     */
    var interpolator: Interpolator = DecelerateInterpolator()

    /**
     * Read by getAddDelay and getRemoveDelay; at the default 0 every delay is 0.
     */
    var delayStep: Long = 0

    /**
     * Holders queued by animateAppearance and waiting for runPendingAnimations.
     */
    private val pendingAdds = ArrayList<RecyclerView.ViewHolder>()
    private val pendingRemoves = ArrayList<RecyclerView.ViewHolder>()
    /**
     * Holders whose animation has started but not yet reached finish; isRunning stays true while
     * any remain.
     */
    private val running = ArrayList<RecyclerView.ViewHolder>()

    /**
     * Runs at queue time, before the layout pass ends, so a subclass can put the view in its start
     * state before it is drawn.
     */
    open fun prepareForAdd(holder: RecyclerView.ViewHolder) {}

    /**
     * A subclass must start the view's animation with an AddAnimatorListener, or call finish
     * another way, or the holder stays in running.
     */
    open fun animateAdd(holder: RecyclerView.ViewHolder) = finish(holder)

    open fun animateRemove(holder: RecyclerView.ViewHolder) = finish(holder)

    override fun animateAppearance(holder: RecyclerView.ViewHolder, preLayoutInfo: ItemHolderInfo?, postLayoutInfo: ItemHolderInfo): Boolean {
        // The start state is set before the holder joins pendingAdds, so it is already in place
        // when runPendingAnimations starts the add.
        prepareForAdd(holder)
        pendingAdds.add(holder)
        // Returning true tells RecyclerView to call runPendingAnimations.
        return true
    }

    override fun animateDisappearance(holder: RecyclerView.ViewHolder, preLayoutInfo: ItemHolderInfo, postLayoutInfo: ItemHolderInfo?): Boolean {
        // Nothing is reset here; the remove animation starts from the view as it is.
        pendingRemoves.add(holder)
        return true
    }

    override fun animatePersistence(holder: RecyclerView.ViewHolder, preLayoutInfo: ItemHolderInfo, postLayoutInfo: ItemHolderInfo): Boolean {
        // The holder is reported done here and now, so it never enters a list, and false means no
        // runPendingAnimations is needed for it.
        dispatchAnimationFinished(holder)
        return false
    }

    override fun animateChange(oldHolder: RecyclerView.ViewHolder, newHolder: RecyclerView.ViewHolder, preLayoutInfo: ItemHolderInfo, postLayoutInfo: ItemHolderInfo): Boolean {
        dispatchAnimationFinished(oldHolder)
        // When old and new are one holder it is reported only once.
        if (oldHolder !== newHolder) dispatchAnimationFinished(newHolder)
        return false
    }

    override fun runPendingAnimations() {
        // Takes copies and clears both lists before any animation starts. With the default
        // animateAdd, finish runs inside the loop, and isRunning there then counts only running,
        // not holders still waiting in the copies.
        val removes = pendingRemoves.toList()
        val adds = pendingAdds.toList()
        pendingRemoves.clear()
        pendingAdds.clear()
        removes.forEach { running.add(it); animateRemove(it) }
        adds.forEach { running.add(it); animateAdd(it) }
    }

    override fun endAnimation(item: RecyclerView.ViewHolder) {
        // Stops the view's current animation whether or not the holder is still pending.
        item.itemView.animate().cancel()
        // Only a holder still pending is finished here; a holder already in running gets only the
        // cancel above.
        if (pendingAdds.remove(item) || pendingRemoves.remove(item)) finish(item)
    }

    /**
     * The loop walks a new list built by joining the three lists, so finish can remove holders
     * from running without changing the list being walked.
     */
    override fun endAnimations() {
        (pendingAdds + pendingRemoves + running).forEach { endAnimation(it) }
        pendingAdds.clear()
        pendingRemoves.clear()
    }

    /**
     * RecyclerView polls this; it is true from the first queued holder until the last one has
     * passed through finish.
     */
    override fun isRunning(): Boolean = pendingAdds.isNotEmpty() || pendingRemoves.isNotEmpty() || running.isNotEmpty()

    /**
     * Example: delayStep 50 and layoutPosition 3 give 150 ms. Math.abs turns a position of -1 into
     * 50 ms, not -50.
     */
    fun getAddDelay(holder: RecyclerView.ViewHolder): Long = Math.abs(holder.layoutPosition * delayStep)

    /**
     * Uses the position before the change, since a removed item has no new position.
     */
    fun getRemoveDelay(holder: RecyclerView.ViewHolder): Long = Math.abs(holder.oldPosition * delayStep)

    /** Puts the item's view back and tells the list its animation has ended. */
    private fun finish(holder: RecyclerView.ViewHolder) {
        // Resets alpha and translation so a recycled view does not keep a half-run fade or slide.
        holder.itemView.alpha = 1f
        holder.itemView.translationY = 0f
        // Drops the listener so a later animation on this recycled view cannot call finish again
        // for this holder.
        holder.itemView.animate().setListener(null)
        running.remove(holder)
        dispatchAnimationFinished(holder)
        // The list-wide signal goes out only when no holder is pending or running.
        if (!isRunning) dispatchAnimationsFinished()
    }

    /**
     * Open so subclasses can add callbacks; onAnimationEnd is what hands the holder to finish.
     */
    open inner class AddAnimatorListener(private val holder: RecyclerView.ViewHolder) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) = finish(holder)
    }

    open inner class RemoveAnimatorListener(private val holder: RecyclerView.ViewHolder) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) = finish(holder)
    }
}
