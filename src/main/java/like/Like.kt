package like

import android.app.Activity
import android.util.Log
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import api.ApiError
import api.ApiResponse
import app.welledor.StateRegistry
import com.google.gson.reflect.TypeToken
import com.pelneren.moss.business.user.api.ILoginCheck
import dispatchers.AppDispatchers
import json.JsonUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import modelstate.ModelState
import network.NetworkManager
import permission.EventHost
import userinfo.UserInfo

/** Plays the like animation around the like request; released when the page leaves the screen. */
interface LikeAnimationController {
    fun acquire(onPipelineRelease: () -> Unit)

    fun release(onPipelineRelease: () -> Unit)
}

/** The like animation of the page on screen, if any. */
object LikeAnimationRegistry {
    var current: LikeAnimationController? = null
        private set

    fun set(controller: LikeAnimationController?) {
        current = controller
    }
}

/** Sends a like or an unlike of a work to the server. */
object LikeRepository {
    const val PATH = "/api/feed/like"

    fun like(feedId: String, liked: Boolean): ApiResponse<Any> = try {
        val body = JsonUtils.jsonObjectOf("feedID" to feedId, "likeStatus" to if (liked) 1 else 0)
        val response = NetworkManager.httpInterface.postJson(PATH, emptyMap(), body, emptyMap(), null).execute()
        val raw = response.body() ?: response.errorBody()?.string()
        NetworkManager.jsonParser.fromJson<ApiResponse<Any>>(raw, object : TypeToken<ApiResponse<Any>>() {}.type)
    } catch (e: Exception) {
        NetworkManager.reportException(e, PATH, null)
        ApiResponse<Any>(ApiError(-9528), null).apply { exception = e }
    }
}

/**
 * Holds the like state of the item a page shows and likes or unlikes it for a signed-in user: the
 * state changes once the server has taken the change, and every live state of the same work with
 * it. A card's holder also follows its item's full-screen requests with it.
 */
class DisposableHolder {
    private var likeState: MutableLiveData<ModelState<UserInfo>>? = null
    private var owner: LifecycleOwner? = null
    private var fullScreen: Pair<LiveData<Boolean>, Observer<Boolean>>? = null

    /**
     * Follows [event] while [activity] lives, in place of the event followed before: true hides the
     * system bars for full-screen play, false shows them again.
     */
    fun observe(activity: Activity, event: LiveData<Boolean>) {
        fullScreen?.let { (old, observer) -> old.removeObserver(observer) }
        val owner = activity as? LifecycleOwner ?: return
        val observer = Observer<Boolean> { full ->
            val bars = WindowInsetsControllerCompat(activity.window, activity.window.decorView)
            if (full) bars.hide(WindowInsetsCompat.Type.systemBars()) else bars.show(WindowInsetsCompat.Type.systemBars())
        }
        event.observe(owner, observer)
        fullScreen = event to observer
    }

    fun bindLikeState(owner: LifecycleOwner, likeState: MutableLiveData<ModelState<UserInfo>>) {
        this.owner = owner
        this.likeState = likeState
    }

    fun likeWithLogin(loginCheck: ILoginCheck, host: EventHost<*>) = changeWithLogin(loginCheck, true)

    fun unlikeWithLogin(loginCheck: ILoginCheck, host: EventHost<*>) = changeWithLogin(loginCheck, false)

    private fun changeWithLogin(loginCheck: ILoginCheck, liked: Boolean) {
        val state = likeState ?: return
        val owner = owner ?: return
        loginCheck.checkLogin { signedIn ->
            if (!signedIn) return@checkLogin
            val feedId = StateRegistry.holdersOf(state).firstOrNull()?.feedId ?: return@checkLogin
            owner.lifecycleScope.launch {
                val response = withContext(AppDispatchers.io) { LikeRepository.like(feedId, liked) }
                if (!response.isSuccess) {
                    Log.w("DisposableHolder", "like of $feedId failed: ${response.error?.message}")
                    return@launch
                }
                val old = state.value?.value
                val count = (old?.countText?.toIntOrNull() ?: 0) + if (liked) 1 else -1
                val updated = ModelState(UserInfo(liked, if (count > 0) count.toString() else ""))
                StateRegistry.itemsOf(feedId).map { it.likeState }.plus(state).distinct().forEach { it.value = updated }
            }
        }
    }
}
