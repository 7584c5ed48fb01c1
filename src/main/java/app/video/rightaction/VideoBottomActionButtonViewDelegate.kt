/*
 * Handles the bottom action buttons of a video detail screen hosted either by a load fragment or
 * by a video action dialog. One of the two bind extension functions must run before any click,
 * since it stores the host fragment and the presenter that the clicks read. Both binds observe the
 * presenter's video state and rebind like state into one shared disposable holder on each new
 * value. The primary click opens the current feed unchanged, and the secondary click opens it with
 * the VIDEO_IT scene and I2V action.
 */
package app.video.rightaction

import analytics.AnalyticsEvent
import androidx.fragment.app.Fragment
import app.video.state.VideoStateItemDelegate
import com.pelneren.moss.common.model.event.EventModel
import com.pelneren.moss.common.ui.dialog.VideoActionDialog
import like.DisposableHolder
import feed.ActionKind
import feed.CreateScene
import base.LoadFragment
import service.ServiceLocator
import logging.LogCategory
import logging.Logger
import navigation.FeedNavigator
import com.pelneren.moss.common.bean.video.FeedType
import permission.findHostForFragment

class VideoBottomActionButtonViewDelegate : DetailHandlers.ItemActions {

    lateinit var _loadFragment: LoadFragment
    /**
     * Used by hostFragment only when no load fragment was bound; reading it before bindHeader has
     * run throws UninitializedPropertyAccessException.
     */
    lateinit var _dialogFragment: VideoActionDialog
    /**
     * Holds the presenter from whichever bind ran last; a click before any bind throws because
     * this is lateinit.
     */
    lateinit var model: DetailHandlers.ItemPresenter
    val disposables = DisposableHolder()

    // The load fragment hosts the actions once bound; otherwise the dialog does.
    val hostFragment: Fragment
        get() =
            if (::_loadFragment.isInitialized) _loadFragment else _dialogFragment

    override fun VideoActionDialog.bindHeader(model: DetailHandlers.ItemPresenter) {
        _dialogFragment = this
        this@VideoBottomActionButtonViewDelegate.model = model
        // Observing with the dialog's view lifecycle ends the observer when that view is
        // destroyed.
        model.videoState.observe(viewLifecycleOwner) { delegate ->
            observeDialogFeed(this, delegate)
        }
    }

    private fun observeDialogFeed(fragment: VideoActionDialog, delegate: VideoStateItemDelegate) {
        disposables.bindLikeState(fragment.viewLifecycleOwner, delegate.likeState)
    }

    override fun LoadFragment.bindActions(model: DetailHandlers.ItemPresenter) {
        _loadFragment = this
        this@VideoBottomActionButtonViewDelegate.model = model
        model.videoState.observe(viewLifecycleOwner) { delegate ->
            observeLoadFeed(this, delegate)
        }
    }

    private fun observeLoadFeed(fragment: LoadFragment, delegate: VideoStateItemDelegate) {
        disposables.bindLikeState(fragment.viewLifecycleOwner, delegate.likeState)
    }

    /**
     * Does nothing when the host fragment has no activity, and logs an error and stops when the
     * current state has no display item feed.
     */
    override fun onPrimaryClick() {
        val activity = hostFragment.activity
        if (activity != null) {
            AnalyticsEvent("reuse_create_click").send(hostFragment)
            val feed = model.videoState.value?.displayItem?.feed
            if (feed == null) {
                Logger.log(LogCategory.ERROR, "Creator") { feedNullMessage() }
                return
            }
            // The cast yields a null event model when no host is found or its eventModel is not an
            // EventModel.
            ServiceLocator.get(FeedNavigator::class.java).openFeed(
                activity,
                feed,
                eventModel = hostFragment.findHostForFragment()?.eventModel as? EventModel
            )
        }
    }

    override fun onSecondaryClick() {
        // Returns silently when there is no state value or display item yet, unlike the primary
        // click, which logs.
        val item = model.videoState.value ?: return
        val feed = item.displayItem ?: return
        // Image template feeds get their index copied in, clamped so that -1 becomes 0; other feed
        // types pass through unchanged.
        val f = if (feed.feedType == FeedType.ImageTemplateFeed) {
            feed.feed.copy(indexInTemplate = feed.index.coerceAtLeast(0))
        } else {
            feed.feed
        }
        AnalyticsEvent("use_as_click", mapOf("function" to "i2v")).send(hostFragment)
        // requireActivity throws if the host is detached, and the page source falls back to an
        // empty string when no host is found.
        ServiceLocator.get(FeedNavigator::class.java).openFeed(
            hostFragment.requireActivity(),
            f,
            CreateScene.VIDEO_IT,
            ActionKind.I2V,
            eventModel = EventModel(hostFragment.findHostForFragment()?.pageSource ?: "")
        )
    }

    companion object {
        /**
         * Supplies the text for the primary click's missing-feed error log.
         */
        private fun feedNullMessage(): String = "feed is null"
    }
}
