/*
 * Checks two behaviours of VideoItemBinder cards: which label a card shows for its display labels,
 * and that its impression event is logged once per item. card() builds a VideoItem from label type
 * codes. label() flattens its label LiveData into one list for comparison.
 */
package feed

import android.view.LayoutInflater
import android.widget.FrameLayout
import com.pelneren.moss.common.bean.video.DisplayInfo
import com.pelneren.moss.common.bean.video.DisplayLabel
import com.pelneren.moss.common.bean.video.Feed
import com.pelneren.moss.common.bean.video.FeedDisplayItem
import feed.video.VideoItemBinder
import impression.ImpressionManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class VideoCardTest {
    /**
     * Each argument becomes one DisplayLabel of that type. Passing none gives an empty label list.
     */
    private fun card(vararg labelTypes: Int?) = VideoItemBinder.VideoItem(
        FeedDisplayItem(Feed(displayInfo = DisplayInfo(labelTypes.map { DisplayLabel(it) }))), "home", "", autoPlay = true
    )

    /**
     * The list holds, in order: whether an icon is set, the label text, the highlight flag and the
     * new flag.
     */
    private fun VideoItemBinder.VideoItem.label(): List<Any?> =
        listOf(labelIcon.value != null, labelText.value, isHighlighted.value, isNew.value)

    @Test
    fun theLastLabelNamesTheCardsIconAndText() {
        // The last label decides, so types 1 then 3 show type 3's text with an icon.
        assertEquals(listOf(true, "Featured", true, false), card(1, 3).label())
        assertEquals(listOf(false, "Editor's pick", true, false), card(2).label())
        assertEquals(listOf(true, "New", false, true), card(1).label())
        // With no labels there is no icon, no text, and both flags are off.
        assertEquals(listOf(false, null, false, false), card().label())
    }

    @Test
    fun aCardsImpressionIsSentOnceHoweverOftenItIsShown() {
        val binder = VideoItemBinder(ImpressionManager())
        val context = RuntimeEnvironment.getApplication()
        // Creates, binds and attaches a fresh holder, as a RecyclerView does when a card comes
        // into view.
        fun shown(item: VideoItemBinder.VideoItem) = binder.onCreateViewHolder(LayoutInflater.from(context), FrameLayout(context)).also {
            binder.onBindViewHolder(it, item)
            binder.onViewAttachedToWindow(it)
        }
        val first = card()
        shown(first)
        // Showing the same item again adds no event, and the new item adds one, for two in total.
        shown(first)
        shown(card())

        // Events are counted through the "AnalyticsEvent" log tag by their "sample_card_view "
        // prefix.
        assertEquals(2, ShadowLog.getLogsForTag("AnalyticsEvent").count { it.msg.startsWith("sample_card_view ") })
    }
}
