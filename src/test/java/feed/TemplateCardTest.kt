package feed

import android.os.Bundle
import android.widget.TextView
import app.home.HomeHostActivity
import com.pelneren.moss.business.feed.impl.R
import model.TemplateInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import template.TemplateCardDialog
import template.TemplateCardDialogHandler
import template.TemplateCardViewModel
import com.pelneren.moss.common.bean.video.FeedDisplayItem

@RunWith(RobolectricTestRunner::class)
class TemplateCardTest {
    private val support = FeedTestSupport()

    @Before
    fun setUp() = support.start()

    @After
    fun tearDown() = support.stop()

    @Test
    fun theCardOfATemplateIdShowsItsPromptOnTheResumedHome() {
        HomeHostActivity.launchInfo = Bundle()
        val activity = Robolectric.buildActivity(HomeHostActivity::class.java).setup().get()

        TemplateCardDialogHandler.showTemplateCardDialog(TemplateInfo("391728832157360128", "deeplink", listOf("ads"))) {}
        support.idleUntil { activity.supportFragmentManager.findFragmentByTag("TemplateCardDialog")?.view != null }

        val card = activity.supportFragmentManager.findFragmentByTag("TemplateCardDialog") as TemplateCardDialog
        assertEquals("用降落伞展示你的商品", card.requireView().requireViewById<TextView>(R.id.template_card_prompt).text.toString())
    }

    @Test
    fun theAspectRatioIsClampedBetween9By16And16By9() {
        val viewModel = TemplateCardViewModel(FeedDisplayItem())
        assertEquals(16f / 9f, viewModel.calculateAspectRatio(3000, 1000), 0.0001f)
        assertEquals(9f / 16f, viewModel.calculateAspectRatio(1000, 3000), 0.0001f)
        assertEquals(1f, viewModel.calculateAspectRatio(1000, 0), 0f)
    }
}
