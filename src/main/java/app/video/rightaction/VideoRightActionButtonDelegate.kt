/*
 * Derives the state of the right-side action buttons from a shared LiveData that holds the current
 * video item: ownership, subject-refer availability, editability, draft status and the like label.
 * Most properties are lazy, so each transformation is built when it is first read. editableState,
 * draftFlags and likeLabel are LiveData of LiveData: the outer value is replaced for each item and
 * the inner one follows that item's postLive or likeLive, so a consumer has to observe each new
 * inner LiveData. ownVideo keeps a permanent observer until clear() is called.
 */
package app.video.rightaction

import account.UserSession
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import app.video.state.VideoStateItemDelegate
import com.pelneren.moss.business.detail.impl.R
import com.pelneren.moss.common.bean.video.FeedDisplayItem
import com.pelneren.moss.common.bean.video.FeedType
import com.pelneren.moss.common.bean.video.getPreviewUrl
import com.pelneren.moss.common.util.resString
import util.combine
import service.ServiceLocator
import setting.impl.ImageModelConfig

class VideoRightActionButtonDelegate(videoStateItem: MutableLiveData<VideoStateItemDelegate>, override val entranceScene: String? = null) : VideoRightActionButtonContract.VideoRightActionButtonModel {
    override val videoState: MutableLiveData<VideoStateItemDelegate> = videoStateItem

    override val subjectReferEnabled: LiveData<Boolean> by lazy {
        createSubjectRefer(videoStateItem)
    }

    override val ownVideo: MediatorLiveData<Boolean> by lazy {
        createOwnVideo(videoStateItem)
    }
    override val visibleFlag: LiveData<Boolean> by lazy {
        createVisible(videoStateItem)
    }
    override val editableState: LiveData<LiveData<Boolean>> by lazy {
        createEditable(videoStateItem)
    }

    override val draftFlags: LiveData<LiveData<Boolean>> by lazy {
        createDraft(videoStateItem)
    }

    override val likeLabel: LiveData<LiveData<String>> by lazy {
        createLikeLabel(videoStateItem)
    }

    override val ownVideoLive: LiveData<Boolean> by lazy {
        createOwnVideoLive()
    }

    /**
     * Starts as an empty list and is not updated in this class.
     */
    override val feedItems: LiveData<List<FeedDisplayItem>> = MutableLiveData(emptyList())

    /** Drops ownVideo's permanent observer, once the owner of this delegate is done with it. */
    fun clear() = ownVideo.removeObserver(keepActive)

    companion object {
        // One observer shared by every instance. observeForever and removeObserver act on each
        // LiveData separately, so each delegate's ownVideo gets its own registration.
        private val keepActive = Observer<Boolean> { }

        // For example, a session id "u1" and an author id "u1" give true. A signed-out session
        // gives false even when the author id is also missing, because of the null check on the
        // session id.
        private fun createOwnVideo(videoStateItem: MutableLiveData<VideoStateItemDelegate>): MediatorLiveData<Boolean> {
            // True only when the feed's author is the signed-in user. Recomputed
            // whenever either the item or the session changes, and starts as false.
            return MediatorLiveData(false).combine(videoStateItem, UserSession.userLive()) { item, session ->
                session?.userId != null && item?.displayItem?.feed?.author?.userId == session?.userId
            }.apply {
                // The permanent observer keeps the mediator active so its value stays current
                // without any UI observer, until clear(). createEditable reads ownVideo.value
                // directly.
                observeForever(keepActive)
            }
        }

        private fun createLikeLabel(videoStateItem: MutableLiveData<VideoStateItemDelegate>): LiveData<LiveData<String>> {
            // The outer map yields a new label LiveData for each item, built from that item's
            // likeLive.
            return videoStateItem.map { item ->
                item.likeLive.map { videoLikeState ->
                    // Falls back to the default label when the count text is empty
                    if (videoLikeState.countText.isNotEmpty()) {
                        videoLikeState.countText
                    } else {
                        resString(R.string.El)
                    }
                }
            }
        }

        fun VideoRightActionButtonDelegate.createSubjectRefer(videoStateItemDelegate: MutableLiveData<VideoStateItemDelegate>): LiveData<Boolean> {
            return videoStateItemDelegate.map { videoStateItemDelegate ->
                if (videoStateItemDelegate.cardType == FeedType.ImageTemplateFeed && entranceScene == "assets") {
                    return@map true
                }

                // The settings are read again on each item change, so a changed list takes effect
                // from the next item.
                val supportSubjectReferImageModels = ServiceLocator.get(ImageModelConfig::class.java).settings().supportSubjectReferImageModels
                val contains = supportSubjectReferImageModels.contains(videoStateItemDelegate.displayItem?.feed?.getPreviewUrl() ?: "")
                // In every other case, only an ImageFeed card whose preview URL appears in the
                // supported list is enabled.
                videoStateItemDelegate.cardType == FeedType.ImageFeed && contains
            }
        }
        
        private fun VideoRightActionButtonDelegate.createOwnVideoLive(): LiveData<Boolean> {
            // Exposes ownVideo as a read-only LiveData with the same values. Reading it creates
            // ownVideo if that has not happened yet.
            return ownVideo.map { it }
        }

        private fun createVisible(videoStateItem: MutableLiveData<VideoStateItemDelegate>): LiveData<Boolean> {
            // Reports true for every item, but has no value until videoState holds one.
            return videoStateItem.map {
                true
            }
        }

        // The postLive value itself is ignored and only triggers a recompute. An item is editable
        // when it is owned and its card type is not restricted.
        private fun VideoRightActionButtonDelegate.createEditable(videoStateItem: MutableLiveData<VideoStateItemDelegate>): LiveData<LiveData<Boolean>> {
            // A new inner LiveData is produced for each item. It recomputes on postLive changes
            // and on ownVideo changes.
            return videoStateItem.map { item ->
                MediatorLiveData<Boolean>().combine(item.postLive, ownVideo) { _, own ->
                    own == true && !item.cardType.isRestricted()
                }
            }
        }

        private fun createDraft(videoStateItem: MutableLiveData<VideoStateItemDelegate>): LiveData<LiveData<Boolean>> {
            // An item counts as a draft while its post state is not done.
            return videoStateItem.map { item ->
                item.postLive.map { state ->
                    !state.isDone
                }
            }
        }
    }
}
