/*
 * Builds one button per TABS entry in the bar, and showTab swaps the container's content. Tabs
 * with a page get a fragment; the others get a plain TextView with the tab's title. The current
 * tab is saved in onSaveInstanceState and restored in onCreate ahead of the intent extra.
 * onNewIntent switches tabs for intents delivered to the running instance. shown and launchInfo
 * are companion fields that HomeNavigator reads.
 */
package app.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.mm.uniapp.debug.DebugEntry
import com.pelneren.moss.R
import com.pelneren.moss.business.feed.impl.home.internal.InternalFlowFeedFragment
import com.pelneren.moss.common.ui.activity.BaseActivity
import feed.asset.VideoItem
import feed.home.HomeFeedFragment
import host.ViewHost
import login.LoginHost
import login.LoginHostImpl
import service.ServiceLocator
import walletapi.EnvConfig

/**
 * The home screen: one tab per HomeTab key, with a bar to switch between them.
 */
class HomeHostActivity : BaseActivity(), LoginHost by LoginHostImpl() {
    private lateinit var container: FrameLayout
    /**
     * Starts at the home tab. The first showTab of TAB_HOME still builds its page, because the
     * reselect check also needs the shown fragment's tag and a selected button.
     */
    private var currentTab: String = HomeTab.TAB_HOME

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_host)
        container = ActivityCompat.requireViewById(this, R.id.home_tab_container)
        val bar = ActivityCompat.requireViewById<LinearLayout>(this, R.id.home_tab_bar)
        // Each button takes an equal share of the bar's width (width 0, weight 1) and carries its
        // tab key as its tag. showTab uses that tag to find the button and mark it selected.
        TABS.forEach { (tab, title) ->
            bar.addView(Button(this).apply {
                text = getString(title)
                tag = tab
                setOnClickListener { showTab(tab) }
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
        // Saved state wins over the launching intent, which wins over the default. A key missing
        // from TABS makes showTab return without showing anything.
        showTab(savedInstanceState?.getString(EXTRA_TAB) ?: intent.getStringExtra(EXTRA_TAB) ?: HomeTab.TAB_HOME)
        DebugEntry.attach(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.getStringExtra(EXTRA_TAB)?.let { showTab(it) }
    }

    /**
     * Shows [tab]'s page: the home feed, the template list, the wallet's subscription page, the
     * assets page; a tab with no page shows its title. Pressing the shown tab again tells its page (a ViewHost).
     */
    private fun showTab(tab: String) {
        // An unknown tab returns here, before currentTab or the buttons change.
        val title = TABS.firstOrNull { it.first == tab }?.second ?: return
        val shown = supportFragmentManager.findFragmentById(R.id.home_tab_container)
        val bar = ActivityCompat.requireViewById<LinearLayout>(this, R.id.home_tab_bar)
        // All three must hold: the same key, the container's fragment tagged with it, and its
        // button selected. After a page-less tab, shown is null, so pressing that tab again just
        // rebuilds the text.
        if (tab == currentTab && shown?.tag == tab && bar.findViewWithTag<Button>(tab)?.isSelected == true) {
            (shown as? ViewHost)?.onTabReselected()
            return
        }
        currentTab = tab
        // The shown tab's button is the selected one.
        for (i in 0 until bar.childCount) bar.getChildAt(i).isSelected = bar.getChildAt(i).tag == tab
        val page = when (tab) {
            HomeTab.TAB_HOME -> HomeFeedFragment.newInstance()
            HomeTab.TAB_INSPIRATION -> InternalFlowFeedFragment.newInstance(InternalFlowFeedFragment.Args("", getString(title)))
            HomeTab.TAB_SUBSCRIPTION -> ServiceLocator.get(EnvConfig::class.java).createWalletFragment()
            HomeTab.TAB_ASSETS -> VideoItem()
            else -> null
        }
        // Removes whatever the container shows, including a page-less tab's TextView, before the
        // new content goes in.
        container.removeAllViews()
        if (page != null) {
            // commitNow applies the replace at once, so findFragmentById in the next showTab
            // already sees this page and its tag.
            supportFragmentManager.beginTransaction().replace(R.id.home_tab_container, page, tab).commitNow()
        } else {
            // Without a page, the old fragment is removed as well, so the container holds only the
            // title text.
            shown?.let { supportFragmentManager.beginTransaction().remove(it).commitNow() }
            container.addView(TextView(this).apply { text = getString(title) })
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(EXTRA_TAB, currentTab)
    }

    override fun onResume() {
        super.onResume()
        // shown follows the resume and pause of whichever instance ran last;
        // HomeNavigator.isHomeShown reads it.
        shown = true
    }

    override fun onPause() {
        super.onPause()
        shown = false
    }

    companion object {
        private const val EXTRA_TAB = "tab"

        private val TABS = listOf(
            HomeTab.TAB_HOME to R.string.home_tab_home,
            HomeTab.TAB_INSPIRATION to R.string.home_tab_inspiration,
            HomeTab.TAB_SUBSCRIPTION to R.string.home_tab_subscription,
            HomeTab.TAB_ASSETS to R.string.home_tab_assets,
            HomeTab.TAB_ME to R.string.home_tab_me,
        )

        /** What the splash handed on with the launch (see HomeNavigator.prepare). */
        @Volatile
        var launchInfo: Bundle? = null

        @Volatile
        var shown: Boolean = false

        fun intent(context: Context, tab: String?): Intent =
            Intent(context, HomeHostActivity::class.java).apply {
                tab?.let { putExtra(EXTRA_TAB, it) }
                // CLEAR_TOP with SINGLE_TOP reuses a running home screen and delivers the intent
                // to onNewIntent instead of creating another.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                // Starting an activity from a context that is not an Activity requires NEW_TASK.
                if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
    }
}
