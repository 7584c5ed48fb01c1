/*
 * Opens the creator in same-style mode for a video bean sent either by the web page or by a direct
 * wallet call. Both entry points lead to startRecreate, which turns the bean into a feed and hands
 * it to FeedNavigator.
 */
package web.jsb.bridge

import android.content.Context
import androidx.fragment.app.FragmentActivity
import bridgeparam.ReCreateParam
import service.ServiceLocator
import com.pelneren.moss.business.creator.api.bean.CreateInitParam
import com.pelneren.moss.common.bean.video.toFeed
import feed.CreateScene
import feed.toFeedType
import jsbridge.BridgeContext
import jsbridge.BridgeHandler
import navigation.FeedNavigator
import tracker.ActivityTracker
import wallet.WalletBridge
import kotlin.reflect.KClass

/**
 * Web 端-创作器-再创作
 */
internal class ReCreateVideoBridge : BridgeHandler<ReCreateParam>, WalletBridge<ReCreateParam> {
    override fun paramType(): KClass<ReCreateParam>? = ReCreateParam::class

    override fun name(): String {
        return "reCreateVideo"
    }

    override fun handle(bridgeContext: BridgeContext, param: ReCreateParam?) {
        startRecreate(bridgeContext.context, param)
    }

    override fun callDirect(param: ReCreateParam?) {
        // Direct calls have no bridge context, so the current top activity is used instead.
        startRecreate(ActivityTracker.topActivity(), param)
    }

    /**
     * A null bean, a failed feed conversion or a context that is not a FragmentActivity ends the
     * call silently with no reply.
     */
    fun startRecreate(context: Context?, param: ReCreateParam?) {
        val bean = param?.bean ?: return
        val feed = bean.toFeed() ?: return
        val feedService = ServiceLocator.get<FeedNavigator>()
        feedService.createFeed(
            context as? FragmentActivity ?: return,
            CreateInitParam(feed.toFeedType(), feed, CreateScene.SAME_STYLE),
            null
        )
    }
}
