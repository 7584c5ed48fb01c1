package feed.home

import account.UserSessionListener
import account.UserSession
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.state.MediaType
import appcontext.AppContextHolder
import base.BaseViewModel
import com.google.gson.reflect.TypeToken
import com.pelneren.moss.business.feed.impl.R
import com.pelneren.moss.common.bean.user.UserBean
import com.pelneren.moss.common.bean.wallet.UserEquityData
import com.pelneren.moss.common.util.ResourceUtils
import com.pelneren.moss.common.util.StringCheck
import setting.impl.ImageModelConfig
import walletapi.EnvConfig
import event.VideoCreateEvent
import feature.FeatureFlags
import service.ServiceLocator
import login.LoginFrom
import login.LogoutFrom
import media.MediaState
import kingkong.KingkongEntry as EntryItem
import navigation.FeedNavigator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import json.JsonUtils
import util.combine

/**
 * 首页数据管理ViewModel
 * 管理权益文案、Kingkong 入口及首页 UI 状态
 */
class HomeFeedViewModel : BaseViewModel() {
    

    
    // 用户权益数据 LiveData
    private val userEquity: LiveData<UserEquityData?> = ServiceLocator.get(EnvConfig::class.java).getUserEquityState()
    
    // 权益标签 LiveData - 从userEquity映射
    val equityLabel: LiveData<String> = userEquity.map { it?.equityDesc.orEmpty() }
    
    /**
     * Null data also counts as empty. A null value makes the first comparison false, and the
     * second clause then covers it.
     */
    val isEquityEmpty: Boolean
        get() = userEquity.value?.privilegeType == 0 || userEquity.value == null

    /** 从 ImageModelConfig 获取 Kingkong 入口列表 */
    val entries: List<EntryItem> = loadEntries()
/**
     * 合并文本 - 根据权益数据与登录状态决定显示内容
     *
     * 优先级顺序：
     * 1. UI 文案配置（有内容且在有效期内）
     * 2. 已登录 + 权益文案有效 + 权益值不为 0 → 显示权益文案
     * 3. 其他 → 默认文本
     */
    val combinedText: MediatorLiveData<String> = MediatorLiveData("").combine(
        userEquity,
        UserSession.loginState
    ) { data: UserEquityData?, isLogin: Boolean? ->
        val uiTextConfig = ServiceLocator.get(ImageModelConfig::class.java).remoteConfig().getUITextConfig()
        // Start and end are in seconds and compared in milliseconds with both bounds exclusive.
        // For example, start 60 and end 120 show the text strictly between 60000 and 120000 ms.
        // The Long factor keeps the products in Long arithmetic.
        val configValid = StringCheck.hasText(uiTextConfig.text()) &&
            uiTextConfig.startTime() * 1000L < System.currentTimeMillis() &&
            uiTextConfig.endTime() * 1000L > System.currentTimeMillis()
        if (configValid) {
            uiTextConfig.text()
        } else if (isLogin == true &&
            StringCheck.hasText(data?.equityDesc) &&
            (data == null || data.privilegeType != 0)
        ) {
            // Equity text is shown only when logged in and the user holds a privilege. Otherwise
            // the default string is used.
            data?.equityDesc ?: ResourceUtils.getString(R.string.feed_home_equity_default)
        } else {
            ResourceUtils.getString(R.string.feed_home_equity_default)
        }
    }
    
    /**
     * Seeded once from the current login state, then kept in step by the login listener registered
     * in init.
     */
    val featureEnabled = MutableLiveData(AppContextHolder.get().isLoggedIn)
    
    val shouldShowGuide: androidx.lifecycle.MutableLiveData<Boolean> = androidx.lifecycle.MutableLiveData(FeatureFlags.isGuideEnabled())
    
    val _showVideoPopup = MutableLiveData(false)
    
    // Whether the banner carousel loops (more than one banner)
    val selectedTab = MutableLiveData(false)

    val _tabIndex = MutableLiveData(0)

    // The banner shown (its index in the banner list)
    val scrollOffset = MutableLiveData(0)
    
    // Tab红点数量
    val _badgeCount = MutableLiveData(0)

    // Header collapse, 0 expanded to 1 at half the scroll range
    val collapseProgress = MutableLiveData(0f)

    // Height (px) of the banner area once laid out
    val bannerHeight = MutableLiveData(0)

    val bannerCount = MutableLiveData(0)

    /** The bars open the subscribe page for a user who has not subscribed (or not known yet). */
    fun shouldOpenSubscribe(): Boolean = UserSession.getSubscribed().value != true
    
    
    init {
        UserSession.addLoginListener(object : UserSessionListener {
            override fun onLogin(loginFrom: LoginFrom, user: UserBean) {
                featureEnabled.postValue(true)
            }

            override fun onLogout(logoutFrom: LogoutFrom, user: UserBean) {
                featureEnabled.postValue(false)
            }
        }.also { addCloseable { UserSession.removeLoginListener(it) } })
    }

    val videoTask = MediaState(MediaType.Video)

    val imageTask = MediaState(MediaType.Image)

    /**
     * Delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoCreateEvent(event: VideoCreateEvent) {
        refreshEntries()
    }

    fun refreshEntries()
    {
        ServiceLocator.get(FeedNavigator::class.java).controller().refresh()
    }

    /**
     * 从 ImageModelConfig 加载 Kingkong 入口数据
     */
    fun loadEntries(): List<EntryItem> {
        return ServiceLocator.get(ImageModelConfig::class.java).entryList()
    }


    override fun shouldRetainState(): Boolean {
        return true
    }

    companion object {
        /** DebugRepository Tag */
        const val DEBUG_REPOSITORY_TAG = "DebugRepository"

        /** Kingkong 入口列表 JSON 的 Key */
        const val KINGKONG_ENTRIES_JSON_KEY = "kingkongEntriesJson"

        /** 从 JSON 解析 List<EntryItem> */
        private fun parseEntries(json: String): List<EntryItem> {
            // The anonymous TypeToken subclass keeps the List<EntryItem> type argument, which
            // erasure would otherwise drop.
            val type = object : TypeToken<List<EntryItem>>() {}.type
            return JsonUtils.gson().fromJson(json, type)
        }
    }
}
