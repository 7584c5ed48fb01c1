/*
 * Describes what a list or page needs from one work: its ids, card type and optional display item.
 * For like, favorite and post it pairs a MutableLiveData holding the value wrapped in ModelState
 * with a LiveData of the bare value.
 */
package app.video.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelneren.moss.common.bean.video.FeedDisplayItem
import com.pelneren.moss.common.bean.video.FeedType
import favoritestate.VideoFavoriteState
import modelstate.ModelState
import userinfo.UserInfo
import videoflag.VideoFlagState

/** A work shown in a list or page, with its like, favorite and post states. */
interface VideoItem {
    val feedId: String
    val cardType: FeedType
    val displayItem: FeedDisplayItem?
    val likeLiveData: LiveData<UserInfo>
    val likeState: MutableLiveData<ModelState<UserInfo>>
    val favoriteState: MutableLiveData<ModelState<VideoFavoriteState>>
    val favoriteLiveData: LiveData<VideoFavoriteState>
    val postState: MutableLiveData<ModelState<VideoFlagState>>
    val postLiveData: LiveData<VideoFlagState>
    val id: Long
    val itemKey: String
}
