/*
 * Exercises detail-page rules on delegates and view models directly: who owns and may edit a work,
 * what is downloaded, how quality addresses map, which works count as images, and what the detail
 * list loads. Each test builds a FeedDisplayItem with item() and wraps it in LiveData with
 * state(). Every LiveData is observed before its value is read, so that values derived from the
 * source are filled in. UserSession is reached statically, so tearDown signs out after every test.
 */
package detail

import account.UserSession
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.detail.list.DetailListViewModel
import app.loadstate.LoadMoreState
import app.video.rightaction.VideoLeftActionButtonDelegate
import app.video.rightaction.VideoRightActionButtonDelegate
import app.video.state.VideoStateItemDelegate
import com.pelneren.moss.business.detail.api.DetailArgs
import com.pelneren.moss.business.detail.impl.ui.item.DetailItemFragment
import com.pelneren.moss.common.bean.user.UserBean
import com.pelneren.moss.common.bean.video.AuthorBean
import com.pelneren.moss.common.bean.video.BaseInfo
import com.pelneren.moss.common.bean.video.CommonInfo
import com.pelneren.moss.common.bean.video.Feed
import com.pelneren.moss.common.bean.video.FeedDisplayItem
import com.pelneren.moss.common.bean.video.FeedType
import com.pelneren.moss.common.bean.video.getDownloadUrl
import com.pelneren.moss.common.bean.video.DownloadUrl
import com.pelneren.moss.common.bean.video.toVideoURLsBean
import download.MediaDownloader
import com.pelneren.moss.common.model.event.detail.DetailEventModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DetailRulesTest {
    /**
     * Every item shares base id "42", and only the type and author vary. The author defaults to
     * "7", which is the user the first test signs in.
     */
    private fun item(type: FeedType, author: String = "7") =
        FeedDisplayItem(Feed(type = type.value, baseInfo = BaseInfo("42"), author = AuthorBean(userId = author)))

    /**
     * Wraps the state created for one item in a MutableLiveData, the form the action delegates
     * take.
     */
    private fun state(item: FeedDisplayItem) = MutableLiveData(VideoStateItemDelegate.create(item))

    /**
     * Signing out here keeps a session from signIn out of later tests.
     */
    @After
    fun tearDown() = UserSession.signOut()

    @Test
    fun ownWorksAreTheSignedInAuthorsAndOnlyTheirNonTemplateWorksAreEditable() {
        UserSession.signIn(UserBean(userId = "7"))
        val video = VideoRightActionButtonDelegate(state(item(FeedType.VideoFeed)))
        val template = VideoRightActionButtonDelegate(state(item(FeedType.TemplateFeed)))
        val someoneElses = VideoRightActionButtonDelegate(state(item(FeedType.VideoFeed, author = "8")))
        // editableState holds a LiveData of a LiveData. Both layers are observed so the inner
        // value exists before the assertions read value!!.
        listOf(video, template, someoneElses).forEach { it.editableState.observeForever { inner -> inner.observeForever {} } }
        // Runs pending main-looper work so any posted updates reach the observers.
        shadowOf(Looper.getMainLooper()).idle()

        // Author "7" matches the signed-in user for video; author "8" does not.
        assertTrue(video.ownVideo.value!!)
        assertFalse(someoneElses.ownVideo.value!!)
        assertTrue(video.editableState.value!!.value!!)
        // Same owner as video, but the template type keeps editing off.
        assertFalse(template.editableState.value!!.value!!)
    }

    @Test
    fun aWorkWithoutADownloadAddressIsNotDownloaded() {
        // The common info carries only a model name, so getDownloadUrl has no address to give.
        val feed = Feed(type = FeedType.VideoFeed.value, baseInfo = BaseInfo("42"), commonInfo = CommonInfo(modelName = "Model One"))

        // With no address, download returns -1 instead of a download id.
        assertEquals(-1L, MediaDownloader.download(RuntimeEnvironment.getApplication(), feed.getDownloadUrl(), "42"))
    }

    @Test
    fun eachPlaybackQualityKeepsItsOwnAddress() {
        // Only low and auto are set. Low must land in lowQuality and auto in autoDefinition, with
        // neither overwriting the other.
        val urls = DownloadUrl(low = "https://cdn/low.mp4", auto = "https://cdn/auto.mp4").toVideoURLsBean()

        assertEquals("https://cdn/low.mp4", urls.lowQuality)
        assertEquals("https://cdn/auto.mp4", urls.autoDefinition)
    }

    @Test
    fun imageTemplatesCountAsImagesOnlyFromTheUsersAssets() {
        // Builds a left-action delegate for one type and scene, observes imageFlag so it is
        // computed, and returns its value.
        fun imageFlag(type: FeedType, scene: String?) =
            VideoLeftActionButtonDelegate(state(item(type)), scene).imageFlag.also { it.observeForever {} }.value!!
        // A plain image counts in "home". An image template counts only in "assets". A video does
        // not count even in "assets".
        assertTrue(imageFlag(FeedType.ImageFeed, "home"))
        assertFalse(imageFlag(FeedType.ImageTemplateFeed, "home"))
        assertTrue(imageFlag(FeedType.ImageTemplateFeed, "assets"))
        assertFalse(imageFlag(FeedType.VideoFeed, "assets"))
    }

    @Test
    fun aListOfUnknownSourceHoldsOnlyTheOpenedWorkAndASingleImageSetLoadsNoMore() {
        val opened = item(FeedType.VideoFeed)
        // With scene "home", the first page holds just the opened item wrapped in a
        // DetailItemFragment.Item, and it reports no earlier page.
        val page = runBlocking { DetailListViewModel(DetailArgs(DetailEventModel(), opened, "home")).loadPage(LoadMoreState.INSTANCE, false, null) }
        assertEquals(opened, (page.result.single() as DetailItemFragment.Item).displayItem)
        assertFalse(page.hasPrevious)

        // An image opened from "assets" disables load-more, while a video opened from "featured"
        // keeps it on.
        assertFalse(DetailListViewModel(DetailArgs(DetailEventModel(), item(FeedType.ImageFeed), "assets")).loadMoreEnabled.value!!)
        assertTrue(DetailListViewModel(DetailArgs(DetailEventModel(), opened, "featured")).loadMoreEnabled.value!!)
    }
}
