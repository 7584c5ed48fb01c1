/*
 * Derives the state of a left-side action button from a shared LiveData that holds the current
 * video item. The title, template, hidden and enabled flags are mapped from videoState when the
 * delegate is built, and ownVideo and imageFlag are built lazily on first read. ownVideo also
 * follows the signed-in user session. An entranceScene of "assets" changes both the title and
 * which cards count as images.
 */
package app.video.rightaction

import account.UserSession
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.video.state.VideoStateItemDelegate
import com.pelneren.moss.business.detail.impl.R
import com.pelneren.moss.common.bean.video.FeedType
import com.pelneren.moss.common.bean.video.isDeleted
import com.pelneren.moss.common.util.resString
import util.combine

class VideoLeftActionButtonDelegate(videoStateItem: MutableLiveData<VideoStateItemDelegate>, override val entranceScene: String? = null) : DetailHandlers.ItemPresenter {
    /**
     * Declared above the mapped properties below, because their initializers read it in
     * declaration order.
     */
    override val videoState: MutableLiveData<VideoStateItemDelegate> = videoStateItem

    init {
        // A no-op permanent observer keeps the item LiveData observed for the delegate's whole
        // life, even before any UI observes it.
        videoStateItem.observeForever {}
    }

    override val ownVideo: MediatorLiveData<Boolean> by lazy {
        createAuthorFlag(this)
    }
    
    override val imageFlag: LiveData<Boolean> by lazy {
        createImageFlag(this)
    }
    
    override val title: LiveData<String> = videoState.map {
        _title(it)
    }

    override val imageTemplateFlag: LiveData<Boolean> = videoState.map {
        it.cardType == FeedType.ImageTemplateFeed
    }
    
    override val hiddenFlag: LiveData<Boolean> = videoState.map {
        // The item is hidden when its feed is deleted, and also when it has no display item or
        // feed, because the null falls back to true.
        it.displayItem?.feed?.isDeleted() ?: true
    }

    /** The secondary action ("use as") is offered on images. */
    override val visible: LiveData<Boolean> get() = imageFlag

    /** The primary action is on unless the item is hidden. */
    override val enabled: LiveData<Boolean> = hiddenFlag.map { !it }

    /**
     * Starts as false and is never set in this class.
     */
    override val loading: LiveData<Boolean> = MutableLiveData(false)

    companion object {
        private fun VideoLeftActionButtonDelegate._title(item: VideoStateItemDelegate): String {
            // The "assets" scene takes the Ql title whatever the card type.
            return if (entranceScene == "assets") {
                resString(R.string.Ql)
            } else {
                // For example, a TemplateFeed card outside the "assets" scene gets db0, while a
                // plain ImageFeed card falls through to Ql.
                when (item.cardType) {
                    FeedType.TemplateFeed -> resString(R.string.db0)
                    FeedType.ImageTemplateFeed -> resString(R.string.bb0)
                    else -> resString(R.string.Ql)
                }
            }
        }
        
        private fun createAuthorFlag(leftAction: VideoLeftActionButtonDelegate): MediatorLiveData<Boolean> {
            // A missing author id gives false. A signed-out session compares a non-null author id
            // with null, which also gives false.
            with(leftAction) {
                // Owned when the feed's author is the signed-in user. The permanent observer keeps
                // the value current for direct reads.
                return MediatorLiveData(false).combine(videoState, UserSession.userLive()) { item, session ->
                    item?.displayItem?.feed?.author?.userId?.let { it == session?.userId } ?: false
                }.apply {
                    observeForever {}
                }
            }
        }
        
        private fun createImageFlag(leftAction: VideoLeftActionButtonDelegate): LiveData<Boolean> {
            with(leftAction) {
                // True for every ImageFeed card, and for ImageTemplateFeed cards only when
                // entranceScene is "assets"; visible reports this same value.
                return videoState.map { item ->
                    item.cardType == FeedType.ImageFeed || (item.cardType == FeedType.ImageTemplateFeed && entranceScene == "assets")
                }
            }
        }
    }
}
