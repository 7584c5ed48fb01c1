/*
 * Holds per-item UI state for a video feed entry: the like, favorite and post flags each live in a
 * MutableLiveData of ModelState, and a mapped LiveData exposes just the value. The init block
 * binds all three to this object through ModelStateBinder and then registers it with
 * StateRegistry. Arbitrary models are stored in a SimpleModelContainer, and the ModelContainer
 * methods forward to it. The create factory fills every field from a FeedDisplayItem and can reuse
 * a like-state LiveData that is already held elsewhere.
 */
package app.video.state

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.welledor.StateRegistry
import com.pelneren.moss.common.bean.video.FeedDisplayItem
import com.pelneren.moss.common.bean.video.FeedType
import com.pelneren.moss.welledor.container.SimpleModelContainer
import favoritestate.VideoFavoriteState
import favoritestate.toFavoriteStore
import modelstate.ModelContainer
import modelstate.ModelState
import modelstate.ModelStateBinder
import userinfo.UserInfo
import userinfo.toLikeState
import videoflag.VideoFlagState
import videoflag.toVideoFlagState

/**
 * Model state delegate for a video feed item.
 */
class VideoStateItemDelegate(
    override val feedId: String,
    override val cardType: FeedType,
    private val authorId: String,
    initialLikeState: ModelState<UserInfo>,
    initialFavoriteState: ModelState<VideoFavoriteState>,
    initialPostState: ModelState<VideoFlagState>,
    // 已有的点赞状态，为空时新建
    existingLikeState: MutableLiveData<ModelState<UserInfo>>? = null,
    override val displayItem: FeedDisplayItem? = null,
) : ModelContainer, VideoItem {
    /* ************************** 模型 ************************** */
    private val modelContainer = SimpleModelContainer()

    /* ************************** 点赞状态流 ************************** */
    private val _likeLiveData = existingLikeState ?: MutableLiveData(initialLikeState)
    /**
     * The mapped LiveData unwraps each ModelState to its value and only updates while it has an
     * active observer.
     */
    override val likeLiveData = _likeLiveData.map { it.value }
    /**
     * Returns the backing LiveData itself, which is the passed existingLikeState when one is
     * given; in that case initialLikeState is unused, and writes are seen by every holder of that
     * instance.
     */
    override val likeState: MutableLiveData<ModelState<UserInfo>> get() = _likeLiveData

    /* ************************** 收藏状态流 ************************** */
    override val favoriteState = MutableLiveData(initialFavoriteState)
    override val favoriteLiveData = favoriteState.map { it.value }

    /* ************************** 投稿状态流 ************************** */
    override val postState = MutableLiveData(initialPostState)
    override val postLiveData = postState.map { it.value }

    /**
     * Runs after the state fields above exist, so the binder and registry see a fully initialized
     * object; the members declared after this block are getters or functions with no backing
     * fields.
     */
    init {
        // 绑定状态容器
        ModelStateBinder.bind(this, _likeLiveData)
        ModelStateBinder.bind(this, favoriteState)
        ModelStateBinder.bind(this, postState)

        // 注册到中心
        StateRegistry.register(this)
    }

    /* ************************** 标识符 ************************** */
    override val id: Long get() = feedId.toLongOrNull() ?: 0L

    // VideoItem 接口实现
    override val itemKey get() = feedId.ifEmpty { hashCode().toString() }

    /* The names other callers read the same members under. */
    val feedType: FeedType get() = cardType
    /**
     * Alias for likeState; it returns the like-state LiveData, not a separate player state.
     */
    val playerState: MutableLiveData<ModelState<UserInfo>> get() = likeState
    val likeLive get() = likeLiveData
    /**
     * Both likeLive and userInfo are the like LiveData mapped to its UserInfo value.
     */
    val userInfo get() = likeLiveData
    val postLive get() = postLiveData

    /* ************************** 模型方法 ************************** */
    override fun put(any: Any) = modelContainer.put(any)

    override fun <T> putByType(clazz: Class<T>, model: T) = modelContainer.putByType(clazz, model)

    override fun putByKey(key: String, model: Any) = modelContainer.putByKey(key, model)

    /**
     * Performs the same lookup as getByType, without the override.
     */
    fun <T> findModel(clazz: Class<T>): T? = modelContainer.getByType(clazz)

    override fun <T> removeByType(clazz: Class<T>): T? = modelContainer.removeByType(clazz)

    override fun <T> getByType(clazz: Class<T>): T? = modelContainer.getByType(clazz)

    override fun <T> getByKey(key: String): T? = modelContainer.getByKey(key)

    override fun <T> remove(key: String): T? = modelContainer.remove(key)

    override fun getAll(): List<Any?>? = modelContainer.getAll()

    /* ************************** 工厂方法 ************************** */
    companion object {
        /**
         * 从 FeedDisplayItem 创建 VideoStateItemDelegate.
         */
        fun create(
            displayItem: FeedDisplayItem,
            existingLikeState: MutableLiveData<ModelState<UserInfo>>? = null,
        ): VideoStateItemDelegate {
            // A non-null existingLikeState replaces the like state built from displayItem; the
            // author id is read from the feed's author.
            return VideoStateItemDelegate(
                feedId = displayItem.feedId,
                cardType = displayItem.cardType,
                authorId = displayItem.feed.author.userId,
                initialLikeState = displayItem.toLikeState(),
                initialFavoriteState = displayItem.toFavoriteStore(),
                initialPostState = displayItem.toVideoFlagState(),
                existingLikeState = existingLikeState,
                displayItem = displayItem,
            )
        }
    }
}
