/*
 * Pairs the LiveData that the side buttons read with a view delegate that binds them and takes
 * their taps. The delegate is also a ShareContentProvider, and its share items and id default to
 * its feed items and video id. An implementer supplies those two, and sharing follows. The host is
 * reached as a LoadFragment or a VideoActionDialog, either of which may be null, or as
 * hostFragment.
 */
package app.video.rightaction

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.video.state.VideoStateItemDelegate
import base.LoadFragment
import com.pelneren.moss.business.share.api.ShareContentProvider
import com.pelneren.moss.common.bean.video.FeedDisplayItem
import com.pelneren.moss.common.ui.dialog.VideoActionDialog

/** The contracts of a detail item's side actions: like, post, download, create, share. */
object VideoRightActionButtonContract {
    interface VideoRightActionButtonModel {
        /** Where the item was opened from. */
        val entranceScene: String?
        val videoState: MutableLiveData<VideoStateItemDelegate>
        val subjectReferEnabled: LiveData<Boolean>
        val ownVideo: MediatorLiveData<Boolean>
        val visibleFlag: LiveData<Boolean>
        /**
         * This is nested LiveData, so the outer value can switch which inner LiveData holds the
         * flag. A reader has to observe the outer level to follow that switch.
         */
        val editableState: LiveData<LiveData<Boolean>>
        val draftFlags: LiveData<LiveData<Boolean>>
        val likeLabel: LiveData<LiveData<String>>
        val ownVideoLive: LiveData<Boolean>
        val feedItems: LiveData<List<FeedDisplayItem>>
    }

    interface ViewDelegate : ShareContentProvider {
        fun getVideoId(): String

        fun getFeedDisplayItems(): List<FeedDisplayItem>

        fun LoadFragment.bindRightActions(model: VideoRightActionButtonModel)

        fun onVideoPostClick()

        fun onLikeClick()

        fun onDownloadClick()

        fun onBananaCreateClick()

        fun onShareClick()

        fun getLoadFragmentOrNull(): LoadFragment?

        fun getDialogFragmentOrNull(): VideoActionDialog?

        fun hostFragment(): Fragment

        /**
         * Because these defaults delegate, changing getFeedDisplayItems or getVideoId also changes
         * what is shared.
         */
        override fun shareItems(): List<FeedDisplayItem> = getFeedDisplayItems()

        override fun shareItemId(): String = getVideoId()
    }
}
