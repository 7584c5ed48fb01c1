/*
 * Drives a subscription purchase page: a ViewPager2 of plan cards, a hand-built row of tab views
 * kept in step with it, agreement links, and buy or upgrade actions. The activity-scoped ViewModel
 * loads the plan tabs when it is created and again on wallet-refresh events. Each time tabList
 * emits, the fragment refills the pager adapter, rebuilds the tab row and picks a starting tab,
 * using the launch arguments only on the first pick. Button text, style, price and plan
 * description are all derived from selectedPackage. On-screen positions and the app-bar offset
 * decide whether the upgrade area shows and whether the app bar may collapse.
 */
package wallet.subscription

import wallet.subscription.CardPagerAdapter
import analytics.AnalyticsEvent
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import base.EmptyState
import base.LoadFragment
import base.LoadingState
import base.ViewState
import base.SuccessState
import base.BaseViewModel as ViewModelBase
import bundle.BundleParams
import com.google.android.material.appbar.AppBarLayout
import com.pelneren.moss.business.wallet.api.SubscribeParam
import com.pelneren.moss.business.wallet.impl.R
import com.pelneren.moss.business.wallet.impl.ui.subscription.SubUpgradeParams
import com.pelneren.moss.common.model.event.EventModel
import com.pelneren.moss.common.ui.dialog.BaseDialogFragment
import com.pelneren.moss.common.uikit.widget.style.CommonButtonStyle
import com.pelneren.moss.common.util.closePage
import com.pelneren.moss.common.util.colorOf
import com.pelneren.moss.common.util.hide
import com.pelneren.moss.common.util.notBlank
import com.pelneren.moss.common.util.notEmpty
import com.pelneren.moss.common.util.runSafely
import com.pelneren.moss.common.util.show
import com.pelneren.moss.common.util.stringOf
import walletapi.EnvConfig
import app.wallet.databinding.WalletFragmentBinding
import app.wallet.databinding.WalletHomeBinding as SubscribeBinding
import dispatchers.AppDispatchers
import permission.EventHost
import delegate.EventDelegate as EventHelper
import ext.combineLatest
import ext.orDefault
import ext.orValue
import format.DateFormats
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.minimax.blackbox.logger.LogConfig
import logging.Logger
import walletmodel.SubscribeInfo as SubscriptionInfo
import model.isBrowser
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import payment.PurchaseChannel
import payment.RefreshWalletEvent
import purchase.PurchaseResult
import purchase.PurchaseState
import purchase.SubscribeRepository
import app.wallet.WalletEventUtil
import service.ServiceLocator
import kotlin.math.abs

class SubscribeFragment : LoadFragment(), EventHost<EventModel> {

    /**
     * Holds the event model and params that eventModel and eventParams forward to; it is bound to
     * this fragment in initBinding.
     */
    private val eventHelper = EventHelper<EventModel>()

    override val layoutRes: Int = R.layout.fragment_subscribe

    /**
     * Scoped to the host activity, so loaded tabs and the selected package outlive this fragment's
     * view and are replayed to a recreated view.
     */
    override val viewModel: ViewModel by activityViewModels()

    override val pageName: String = "subscription_page"

    /**
     * 获取订阅相关参数
     */
    val subscribeParam: SubscribeParam<*>? by lazy {
        // Read once from the arguments on first access, and null when there are none.
        // selectInitialTab later overwrites its tabId and packageId in place, so later reads see
        // the replaced values.
        arguments?.let { BundleParams.read(it) as SubscribeParam<*>? }
    }

    override val isTitleShown: Boolean = true

    /**
     * One-shot flag: selectInitialTab honours the launch params and the subtitle fallback only
     * while it is true, then clears it. A later reload, such as one after a wallet refresh, does
     * not jump back to the requested tab.
     */
    var autoSelectEnabled = true

    override val toolbarConfig: ViewState.Config =
        ViewState.Config(backgroundColor = colorOf(R.color.subscribe_page_background))

    /**
     * Starts empty and is filled by onTabsLoaded. Each page is a SubscribeCardFragment built from
     * the item id; findCurrentTabView finds that page again by matching the id against the card's
     * ITEM_ID_KEY argument.
     */
    val adapter: CardPagerAdapter<SubscribePageItem> by lazy {
        CardPagerAdapter(this, ArrayList(), object : CardPagerAdapter.FragmentFactory<SubscribePageItem> {
            override fun create(item: SubscribePageItem): Fragment = SubscribeCardFragment.newInstance(item.id)
        })
    }

    /**
     * Registered in onTabsLoaded. Every selection restyles the tab row, but the analytics event
     * fires only when the position differs from lastTabIndex. onTabsLoaded sets lastTabIndex
     * before its programmatic jump, so that jump is not reported as a tab change.
     */
    val pageChangeCallback: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            updateTabSelection(position)
            if (lastTabIndex != position) {
                // A missing tab list or bean id is reported as -1.
                val tabId = viewModel.tabList.value?.get(position)?.bean?.id

                AnalyticsEvent(
                    "subscription_tab_change",
                    mapOf("tab_id" to tabId.orValue(-1).toString())
                ).post(this@SubscribeFragment)
                Logger.debug(TAG) { "onPageSelected:$position" }
                lastTabIndex = position
            }
        }
    }

    /**
     * Position last reported to analytics; compared in onPageSelected and set by onTabsLoaded.
     */
    var lastTabIndex = 0

    /**
     * Index last passed to updateTabSelection; tab click listeners skip setCurrentItem when the
     * tapped tab is already selected.
     */
    private var selectedIndex = 0

    /**
     * Last AppBarLayout offset, which is zero when expanded and negative while collapsing.
     * updateUpgradeVisibility adds its absolute value to the tab's bottom edge.
     */
    private var verticalOffset = 0

    /**
     * The safe cast yields null when the base binding is absent or of another type, so callers
     * here bail out with `?: return`.
     */
    override val binding: SubscribeBinding?
        get() = super.binding as? SubscribeBinding

    override fun onPageView() {
        AnalyticsEvent("page_view").post(this)
    }

    /**
     * Runs eventHelper's extension with this fragment as its receiver.
     */
    override fun Fragment.bindEventHost() {
        with(eventHelper) { this@bindEventHost.bindEventHost() }
    }

    override val eventModel: EventModel?
        get() = eventHelper.eventModel

    override val eventParams: Map<String, Any>
        get() = eventHelper.eventParams

    /**
     * Hooks listeners and observers onto the binding. Observers use viewLifecycleOwner, so they
     * stop with the view, and a recreated view gets the latest tab list replayed.
     */
    override fun initBinding(view: View): ViewBinding {
        Logger.debug(TAG) { "initBinding:$arguments---$subscribeParam" }
        return (WalletFragmentBinding.bind(view) as SubscribeBinding).apply {
            lifecycleOwner = viewLifecycleOwner
            subscribeFragment = this@SubscribeFragment
            this.viewModel = this@SubscribeFragment.viewModel

            this@SubscribeFragment.bindEventHost()
            // Each offset change stores the offset and shows or hides the toolbar title.
            appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, offset ->
                onAppBarOffsetChanged(this, offset)
            })

            // Each emission rebuilds the adapter and tab row; see onTabsLoaded.
            this@SubscribeFragment.viewModel.tabList.observe(viewLifecycleOwner) { tabs ->
                onTabsLoaded(tabs, this)
            }

            viewPager.isUserInputEnabled = true
            // Runs after every layout pass of the pager tree, because the check needs the screen
            // positions of laid-out views. Card content or scroll changes therefore re-decide the
            // upgrade area and the app-bar flags.
            viewPager.viewTreeObserver.addOnGlobalLayoutListener { updateUpgradeVisibility() }

            balanceText.highlightColor = colorOf(R.color.link_highlight)
            // LinkMovementMethod is needed for ClickableSpans in the text to receive taps.
            balanceText.movementMethod = LinkMovementMethod.getInstance()
            observePlanText(this)
            // isInitialLoad is read only on a full rebind, so the first load rebinds.
            this@SubscribeFragment.viewModel.dataLoaded.observe(viewLifecycleOwner) { invalidateAll() }
        }
    }

    /**
     * Rebuilds the agreement text on every selection change. A subscribed package gets the extra
     * auto-renew link, while a null selection counts as not subscribed.
     */
    fun observePlanText(binding: SubscribeBinding) {
        viewModel.selectedPackage.observe(viewLifecycleOwner) { item ->
            binding.secondActionText.text = buildUpgradeText(item?.packageBean?.isSubscribed == true)
        }
        binding.secondActionText.movementMethod = LinkMovementMethod.getInstance()
        binding.secondActionText.highlightColor = colorOf(R.color.link_highlight)
    }

    /**
     * Restyles every child of the tab row (background, title colour and weight, tag colours), then
     * records selectedIndex. It works by child position, so it relies on populateTabs adding
     * exactly one child per tab in list order.
     */
    fun updateTabSelection(position: Int) {
        val tabLayout = binding?.tabLyt ?: return

        for (i in 0 until tabLayout.childCount) {
            val tabView = tabLayout.getChildAt(i)
            val isSelectedTab = i == position

            tabView.isSelected = isSelectedTab
            // The context check keeps requireContext from throwing when the fragment is detached.
            tabView.background = if (isSelectedTab && context != null) {
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_subscribe_tab_selected)
            } else {
                null
            }

            val tabTitle = tabView.findViewById<TextView>(R.id.tab_title)
            val tabTag = tabView.findViewById<TextView>(R.id.tab_tag)

            tabTitle?.let {
                it.setTextColor(Color.parseColor(if (isSelectedTab) "#F5F6FF" else "#D9EBEEFF"))
                // API 28 and above accept a numeric weight (500 vs 400); older versions fall back
                // to bold or normal style.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    it.typeface = Typeface.create(it.typeface, if (isSelectedTab) 500 else 400, false)
                } else {
                    it.setTypeface(it.typeface, if (isSelectedTab) Typeface.BOLD else Typeface.NORMAL)
                }
            }

            tabTag?.let {
                // Only tags that populateTabs made visible (non-empty subtitle) are restyled; GONE
                // tags stay untouched.
                if (it.visibility == View.VISIBLE) {
                    it.alpha = 1.0f
                    if (isSelectedTab) {
                        it.background = null
                        it.setTextColor(colorOf(R.color.tab_tag_selected))
                    } else {
                        it.background =
                            ContextCompat.getDrawable(it.context, R.drawable.bg_subscribe_tab_tag)
                        it.setTextColor(colorOf(R.color.tab_tag_normal))
                    }
                }
            }
        }

        selectedIndex = position
    }

    fun handlePurchaseAction(agreed: Boolean) {
        // Returns a package, not an index: the first package with button type 7 across all tabs,
        // or null.
        val currentSubscription = viewModel.getCurrentTabIndex()
        // Without a selected package, or without a button type on it, nothing happens and nothing
        // is reported.
        val selectedSubscription = viewModel.selectedPackage.value ?: return
        val buttonType = selectedSubscription.packageBean.buttonType ?: return
        // Passed both to the reports and as onSubscribe's isUpgrade argument.
        val walletEvent = true

        // Sends the plan-change click report with the current and selected packages; errorMsg is
        // set only for a failed purchase.
        fun reportPurchase(errorMsg: String? = null) {
            WalletEventUtil.reportPlanChangeClick(
                currentSubscription,
                selectedSubscription,
                walletEvent,
                errorMsg,
                this
            )
        }

        // Launched in lifecycleScope, so it is cancelled with the fragment. Only a Failed result
        // is reported, together with its message.
        val startPurchase: (Activity) -> Job = { activity ->
            lifecycleScope.launch {
                viewModel.onSubscribe(activity, walletEvent, PurchaseChannel.GOOGLE_PLAY) { result ->
                    if (result.state == PurchaseState.Failed) {
                        reportPurchase(result.message)
                    }
                }
            }
        }

        when (buttonType) {
            // Button types 7 and 8 open the Play Store subscriptions page inside runSafely. The
            // click is reported whether or not the launch works.
            7L, 8L -> {
                runSafely {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/account/subscriptions")
                    )
                    context?.startActivity(intent)
                }
                reportPurchase()
            }

            // Type 15 only shows a fixed title and message dialog; no purchase starts.
            15L -> {
                BaseDialogFragment.show(
                    childFragmentManager,
                    stringOf(R.string.subscribe_dialog_title),
                    stringOf(R.string.subscribe_dialog_message),
                    BaseDialogFragment.singleButton(stringOf(R.string.dialog_confirm)),
                    onDialogDismiss = { }
                )
                reportPurchase()
            }

            // Type 12 shows a dialog whose message is the selected package's title; no purchase
            // starts.
            12L -> {
                BaseDialogFragment.show(
                    childFragmentManager,
                    stringOf(R.string.subscribe_dialog_title),
                    selectedSubscription.packageBean.title,
                    BaseDialogFragment.singleButton(stringOf(R.string.dialog_confirm)),
                    onDialogDismiss = { }
                )
                reportPurchase()
            }

            else -> {
                // Types 1 and 14 go through the upgrade dialog only when a current package exists;
                // all other cases buy directly. For example, type 14 with a type-7 package present
                // opens the dialog, while type 1 with no type-7 package starts the purchase at
                // once.
                if ((buttonType != 1L && buttonType != 14L) || currentSubscription == null) {
                    activity?.let { startPurchase(it) }
                    return
                }
                val fragmentManager = childFragmentManager
                // Returns silently when the current package has no name or the selection has been
                // cleared.
                val packageName = currentSubscription.packageBean.packageName ?: return
                val selectedBean = viewModel.selectedPackage.value?.packageBean ?: return
                // Confirming reports the confirmation and starts the purchase; declining sends
                // only the plain click report.
                SubscribeUpgradeDialogFragment.show(
                    fragmentManager,
                    SubUpgradeParams(packageName, selectedBean)
                ) { confirmed ->
                    if (confirmed) {
                        WalletEventUtil.reportPlanChangeConfirm(
                            currentSubscription,
                            selectedSubscription,
                            walletEvent,
                            this
                        )
                        activity?.let { startPurchase(it) }
                    } else {
                        reportPurchase()
                    }
                }
            }
        }
    }

    /**
     * Joins the current tab's title and the selected package's name. The pager position falls back
     * through orDefault when there is no binding.
     */
    fun getShareTitle(): String {
        val tabTitle = viewModel.tabList.value
            ?.getOrNull(binding?.viewPager?.currentItem.orDefault())
            ?.title
        val packageName = viewModel.selectedPackage.value?.packageBean?.packageName
        return tabTitle + packageName
    }

    /**
     * Shows the toolbar title once the app bar has moved at least the header's height. For
     * example, with a 300px header, an offset of -300 shows it and -120 hides it. The visibility
     * checks avoid redundant show and hide calls.
     */
    private fun onAppBarOffsetChanged(binding: SubscribeBinding, offset: Int) {
        verticalOffset = offset
        Logger.debug("test") { "onOffsetChanged verticalOffset: $offset" }
        if (abs(offset) >= binding.headerContainer.measuredHeight) {
            if (binding.toolbarTitleText.visibility == View.GONE) {
                binding.toolbarTitleText.show()
            }
        } else if (binding.toolbarTitleText.visibility == View.VISIBLE) {
            binding.toolbarTitleText.hide()
        }
    }

    /**
     * Compares the selected card's anchor with priceText on screen. For example, an anchor top of
     * 800, height 40 and offset -100 gives 940; a priceText top of 900 shows the upgrade area and
     * lets the app bar scroll, while 1000 hides it and pins the app bar.
     */
    fun updateUpgradeVisibility() {
        val binding = binding ?: return
        val upgradeTextView = binding.priceText
        val currentTabView = findCurrentTabView() ?: return
        // Positions are meaningless before layout, so the check waits for both views; the global
        // layout listener calls it again later.
        if (!currentTabView.isLaidOut || !upgradeTextView.isLaidOut) return
        val tabLocation = IntArray(2)
        val upgradeLocation = IntArray(2)
        currentTabView.getLocationOnScreen(tabLocation)
        upgradeTextView.getLocationOnScreen(upgradeLocation)
        val shouldShowUpgrade = (tabLocation[1] + currentTabView.height + abs(verticalOffset)) > upgradeLocation[1]
        viewModel.upgradeVisible.value = shouldShowUpgrade
        setAppBarScrollFlags(shouldShowUpgrade)
    }

    /**
     * Looks among child fragments for the SubscribeCardFragment whose ITEM_ID_KEY matches the
     * current tab item's id. Returns null until that page exists and has a view.
     */
    fun findCurrentTabView(): View? {
        val binding = binding ?: return null
        val currentPosition = binding.viewPager.currentItem
        val item = viewModel.tabList.value?.getOrNull(currentPosition) ?: return null
        val itemId = item.id
        val activeFragment = childFragmentManager.fragments
            .filterIsInstance<SubscribeCardFragment>()
            .firstOrNull { fragment ->
                fragment.arguments?.getLong("ITEM_ID_KEY") == itemId
            } ?: return null
        return activeFragment.view?.findViewById<View>(R.id.card_anchor)
    }

    /**
     * Rebuilds the row from scratch on each load so its children stay index-aligned with the
     * adapter items. Each click listener captures its own index.
     */
    fun populateTabs(tabLayout: LinearLayout, tabs: List<SubscribePageItem>) {
        tabLayout.removeAllViews()
        val inflater = LayoutInflater.from(context)
        tabs.forEachIndexed { index, tab ->
            val tabView = inflater.inflate(R.layout.item_subscribe_tab, tabLayout, false)
            // The `!!` requires the item layout to contain both ids.
            val tabTitle = tabView.findViewById<TextView>(R.id.tab_title)!!
            val tabTag = tabView.findViewById<TextView>(R.id.tab_tag)!!
            tabTitle.text = tab.title
            // An empty subtitle hides the tag; updateTabSelection relies on that visibility.
            if (tab.subtitle.isNotEmpty()) {
                tabTag.visibility = View.VISIBLE
                tabTag.text = tab.subtitle
            } else {
                tabTag.visibility = View.GONE
            }
            tabView.setOnClickListener { _ ->
                if (selectedIndex != index) {
                    binding?.viewPager?.setCurrentItem(index, true)
                }
            }
            tabLayout.addView(tabView)
        }
    }

    /**
     * Formats the hint with the agreement name in 《》 (plus the auto-renew one when hasBonus), then
     * locates each name in the result to make it clickable. A link is added only when its text is
     * found after the start of the string and fits inside it.
     */
    fun buildUpgradeText(hasBonus: Boolean): CharSequence {
        val term = "\u300a" + stringOf(R.string.subscription_agreement) + "\u300b"
        val bonusText = if (hasBonus) {
            " \u300a" + stringOf(R.string.auto_renew_agreement) + "\u300b"
        } else {
            ""
        }
        val spannable = SpannableString(stringOf(R.string.subscribe_agreement_hint, term + bonusText))
        // Finds the first occurrence, so the span covers the first matching text.
        val termIndex = spannable.indexOf(term)
        if (termIndex > 0 && termIndex + term.length <= spannable.length) {
            // 设置点击事件跳转
            spannable.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val envConfig = ServiceLocator.get(EnvConfig::class.java)
                        val context = context ?: return
                        envConfig.openSubscriptionAgreement(context)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // linkColor is set before super, which paints with it. The underline is
                        // cleared after super, because super turns it on.
                        ds.linkColor = this@SubscribeFragment.colorOf(R.color.agreement_link)
                        super.updateDrawState(ds)
                        // 去下划线
                        ds.isUnderlineText = false
                    }
                },
                termIndex,
                termIndex + term.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        if (hasBonus) {
            // bonusText includes its leading space, so the span covers that space too.
            val packageIndex = spannable.indexOf(bonusText)
            if (packageIndex > 0 && packageIndex + bonusText.length <= spannable.length) {
                // 设置点击事件跳转
                spannable.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            val envConfig = ServiceLocator.get(EnvConfig::class.java)
                            val context = context ?: return
                            envConfig.openAutoRenewAgreement(context)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.linkColor = this@SubscribeFragment.colorOf(R.color.agreement_link)
                            super.updateDrawState(ds)
                            // 去下划线
                            ds.isUnderlineText = false
                        }
                    },
                    packageIndex,
                    packageIndex + bonusText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return spannable
    }

    /**
     * Scrollable means SCROLL and EXIT_UNTIL_COLLAPSED; otherwise NO_SCROLL, and the app bar is
     * expanded again with animation. Params are touched only when the flags change, since
     * reassigning layoutParams requests a layout that would rerun the global layout listener.
     */
    fun setAppBarScrollFlags(canScroll: Boolean) {
        val binding = binding ?: return
        val appBar = binding.appBar
        // Treats the app bar's first child as the view whose scroll flags are switched.
        val toolbar = appBar.getChildAt(0) ?: return
        val layoutParams = toolbar.layoutParams
        val params = layoutParams as? AppBarLayout.LayoutParams ?: return
        val scrollFlags = if (canScroll) {
            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        } else {
            AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
        }
        if (params.scrollFlags != scrollFlags) {
            params.scrollFlags = scrollFlags
            toolbar.layoutParams = params
            if (!canScroll) {
                appBar.setExpanded(true, true)
            }
        }
    }

    /**
     * Returns the tab index to start on, or -1 when tabs is null or nothing matches. Order:
     * requested tab, then the tab holding the requested package, then the first tab with a
     * subtitle, then the first tab with a type-7 package. Only the last step still applies after
     * the first call.
     */
    fun selectInitialTab(tabs: List<SubscribePageItem>?): Int {
        if (tabs == null) {
            return -1
        }
        // The configured target is used only for a VIP user whose tab or package param is -1.
        val target = ServiceLocator.get(EnvConfig::class.java).appSettings().targetSubscription.current()
        // 未指定的 tab / 套餐在会员状态下回落到配置的目标
        if (subscribeParam?.tabId == -1) {
            if (ServiceLocator.get(EnvConfig::class.java).getSubscribeInfoState().value?.isVip == true) {
                // Writes into the shared param, so later reads use the configured tab.
                subscribeParam?.tabId = target.tabId
            }
        }
        if (subscribeParam?.packageId == -1L) {
            if (ServiceLocator.get(EnvConfig::class.java).getSubscribeInfoState().value?.isVip == true) {
                subscribeParam?.packageId = target.packageId
            }
        }

        var index = if (subscribeParam?.tabId != -1 && autoSelectEnabled) {
            tabs.indexOfFirst {
                it.bean.id == subscribeParam?.tabId
            }
        } else {
            -1
        }

        // For example, tabId -1 and packageId 42 on the first call: index stays -1 after the tab
        // step, then the tab whose cards contain package 42 is found.
        if (subscribeParam?.packageId != -1L && autoSelectEnabled) {
            if (index == -1) {
                index = tabs.indexOfFirst { tab ->
                    tab.subscribeList.firstOrNull { it.packageBean.packageId == subscribeParam?.packageId } != null
                }
            }
            if (index != -1) {
                val cards = tabs[index].subscribeList

                val targetItem = cards.firstOrNull { it.packageBean.packageId == subscribeParam?.packageId }

                if (targetItem != null) {
                    // Clears every card in the tab before marking the target, so exactly one card
                    // there is selected and selectedPackage matches it.
                    cards.forEach { it.selected.value = false }

                    targetItem.selected.value = true

                    viewModel.selectedPackage.value = targetItem
                }
            }
        }

        // First call only: falls back to the first tab with a non-empty subtitle.
        if (index == -1 && autoSelectEnabled) {
            index = tabs.indexOfFirst {
                it.subtitle.notEmpty()
            }
        }

        // Runs on every call: falls back to the first tab holding a type-7 package; otherwise
        // index stays -1.
        if (index == -1) {
            index = tabs.indexOfFirst { tab ->
                tab.subscribeList.any { it.packageBean.buttonType == 7L }
            }
        }

        // Cleared after the first call that receives tabs, so reloads skip the launch params and
        // the subtitle fallback.
        if (autoSelectEnabled) {
            autoSelectEnabled = false
        }
        return index
    }

    /**
     * Ignores an empty list. The adapter is filled before setCurrentItem so the target page
     * exists, and the row is populated before updateTabSelection walks its children.
     */
    private fun onTabsLoaded(tabs: List<SubscribePageItem>, binding: SubscribeBinding) {
        if (tabs.isEmpty()) {
            return
        }
        adapter.setItems(tabs.toMutableList())
        adapter.notifyDataSetChanged()
        populateTabs(binding.tabLyt, tabs)
        val startIndex = selectInitialTab(tabs)
        // A result of -1 leaves the pager and tab styling as they are.
        if (startIndex >= 0) {
            lastTabIndex = startIndex
            binding.viewPager.setCurrentItem(startIndex, false)
            updateTabSelection(startIndex)
        }
        // Unregistering first keeps repeated loads from registering the callback twice.
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)
    }

    fun openHelpCenter() {
        val envConfig = ServiceLocator.get(EnvConfig::class.java)
        val context = context ?: return
        envConfig.openCustomerService(context)
    }

    fun openBalanceDetail() {
        ServiceLocator.get(EnvConfig::class.java).openRechargePage(context, EventModel(pageName))
    }

    fun onBackClick() {
        closePage()
    }

    /**
     * A null value counts as collapsed, so the first tap sets it to true.
     */
    fun toggleExpanded() {
        val checked = viewModel.expanded.value == true
        viewModel.expanded.value = !checked
    }

    fun openTermsPage() {
        val envConfig = ServiceLocator.get(EnvConfig::class.java)
        val context = context ?: return
        envConfig.openPurchaseNotice(context)
    }

    fun onRecordsClick() {
        ServiceLocator.get(EnvConfig::class.java).openRecords(context)
    }

    /** Joins the event bus, so a wallet refresh reloads the plans. */
    override fun useEventBus(): Boolean = true

    /**
     * Delivered on the main thread, so the direct LiveData write at the start of the reload is
     * legal.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshWalletEvent(event: RefreshWalletEvent) {
        viewModel.loadSubscribeProductList()
    }

    /**
     * Holds the page's plan data and purchase state and starts loading in init. Every map-derived
     * value follows selectedPackage.
     */
    class ViewModel : ViewModelBase() {

        /**
         * Receipt from the last successful load, passed into each purchase.
         */
        private var receipt: String? = null

        /**
         * Written by the fragment's updateUpgradeVisibility.
         */
        val upgradeVisible = MutableLiveData(true)

        val tabList = MutableLiveData<List<SubscribePageItem>>()

        /**
         * Null until a card or selectInitialTab picks a package.
         */
        val selectedPackage = MutableLiveData<SubscriptionCardBinder.Item?>(null)

        /** True until the plans first load; the page shows its loading layout meanwhile. */
        val isInitialLoad: Boolean
            get() = dataLoaded.value != true

        /**
         * Visible unless the package is a browser-type one; a null selection counts as visible.
         */
        val balanceVisible: LiveData<Boolean> = selectedPackage.map { item ->
            !(item?.packageBean?.isBrowser() == true)
        }

        /**
         * 购买按钮样式
         */
        val buttonStyle: LiveData<CommonButtonStyle> = selectedPackage.map { item ->
            if (item?.packageBean?.isBrowser() == true) {
                CommonButtonStyle.SECONDARY
            } else {
                CommonButtonStyle.PRIMARY
            }
        }

        /**
         * 权益文案
         */
        val balanceText: LiveData<String> = ServiceLocator.get(EnvConfig::class.java).getUserEquityState().map { data ->
            data?.equityDesc.orEmpty()
        }

        /**
         * Flipped by the fragment's toggleExpanded.
         */
        val expanded = MutableLiveData(false)

        /** True while a purchase runs; the buy bar hides meanwhile. */
        val purchasing = MutableLiveData(false)

        /**
         * Replaced by the loaded page tip when that tip is not blank.
         */
        override val title = MutableLiveData(stringOf(R.string.subscribe_default_hint))

        /**
         * 购买按钮文案
         */
        val buttonText: LiveData<String> = selectedPackage.map { item ->
            when (item?.packageBean?.buttonType) {
                // Types 8 and 7 both get the manage label.
                8L, 7L -> stringOf(R.string.manage_subscription)

                // Type 1 reads "upgrade" only after the first load and only when some tab holds a
                // type-7 package. The map reruns only when selectedPackage changes, so it uses the
                // state at that moment.
                1L -> {
                    if (!isInitialLoad && getCurrentTabIndex() != null) {
                        stringOf(R.string.upgrade_now)
                    } else {
                        stringOf(R.string.subscribe_now)
                    }
                }

                // Types 16, 12 and 14 always read "upgrade"; any other type gets the priced label.
                16L, 12L, 14L -> stringOf(R.string.upgrade_now)

                else -> stringOf(R.string.subscribe_with_price, item?.price?.value.toString())
            }
        }

        /**
         * A null selection gives null. A subscribed browser package gives the expiry text from the
         * current subscription, and another subscribed package gives null. An unsubscribed package
         * gives its renew description.
         */
        val planDescription: MediatorLiveData<SpannableStringBuilder> =
            MediatorLiveData<SpannableStringBuilder>().combineLatest(
                SubscribeRepository.currentSubscription,
                selectedPackage
            ) { info: SubscriptionInfo?, item: SubscriptionCardBinder.Item? ->
                if (item == null) {
                    null
                } else if (item.packageBean.isSubscribed) {
                    if (item.packageBean.isBrowser()) {
                        buildReceiptSpan(info)
                    } else {
                        null
                    }
                } else if (!item.packageBean.isSubscribed) {
                    buildPlanDescription(item)
                } else {
                    null
                }
            }

        /**
         * A promoted card shows its promotion description. Otherwise the symbol and value are
         * joined, for example "$" and 9.99 give "$9.99" for the price string.
         */
        val priceLabel: LiveData<CharSequence> = selectedPackage.map<SubscriptionCardBinder.Item?, CharSequence> { item ->
            if (item == null) {
                ""
            } else if (item.hasPromotion.value == true) {
                SpannableString(
                    stringOf(
                        R.string.subscribe_promotion_price,
                        item.promotionDesc.value.toString()
                    )
                )
            } else {
                stringOf(R.string.subscribe_price, "" + item.priceSymbol.value + item.priceValue.value)
            }
        }

        /**
         * Loading starts as soon as the shared ViewModel is first created.
         */
        init {
            loadSubscribeProductList()
        }

        /**
         * The loading state is set with a direct write, so callers must be on the main thread; the
         * IO coroutine then uses postValue. A null or empty page, or any exception, posts an
         * EmptyState whose retry calls this method again.
         */
        fun loadSubscribeProductList() {
            pageState.value = LoadingState("")
            Logger.debug(TAG) { "loadSubscribeProductList: start" }
            viewModelScope.launch(AppDispatchers.io()) {
                try {
                    val pageInfo = SubscribeRepository.loadPageInfo()
                    Logger.debug(TAG) {
                        "loadSubscribeProductList: pageInfo=${pageInfo != null}, durationList.size=${pageInfo?.durationList?.size}, receipt=${pageInfo?.receipt}"
                    }

                    if (pageInfo != null && pageInfo.durationList.isNotEmpty()) {
                        pageInfo.durationList.forEachIndexed { index, tab ->
                            Logger.debug(TAG) {
                                "  tab[$index]: title=${tab.title}, tag=${tab.subtitle}, subscribeList.size=${tab.subscribeList.size}"
                            }
                            tab.subscribeList.forEachIndexed { cardIndex, card ->
                                Logger.debug(TAG) {
                                    "    card[$cardIndex]: planTitle=${card.planTitle}, productId=${card.productInfo.productDetails.productId}, packageBean=${card.packageBean.packageName}, buttonType=${card.packageBean.buttonType}"
                                }
                            }
                        }
                        // Tabs are posted before dataLoaded and the success state, so the fragment
                        // receives the list in the same load that ends the loading layout.
                        tabList.postValue(pageInfo.durationList)
                        receipt = pageInfo.receipt
                        if (pageInfo.tip.notBlank()) {
                            title.postValue(pageInfo.tip)
                        }
                        // Makes isInitialLoad false and triggers the fragment's rebind.
                        dataLoaded.postValue(true)
                        pageState.postValue(SuccessState())
                    } else {
                        Logger.warn(TAG) { "loadSubscribeProductList: pageInfo is null or empty" }
                        pageState.postValue(EmptyState(onRetry = { loadSubscribeProductList() }))
                    }
                } catch (e: Exception) {
                    Logger.error(TAG, LogConfig(upload = true)) { "loadSubscribeProductList failed:${e.message}" }
                    pageState.postValue(EmptyState(onRetry = { loadSubscribeProductList() }))
                }
            }
        }

        /**
         * Without a selection it reports Failed at once and shows no loading state. Otherwise it
         * marks the purchase begun, sets purchasing and a loading state, and runs the repository
         * call on the IO dispatcher.
         */
        fun onSubscribe(
            activity: Activity,
            isUpgrade: Boolean,
            purchaseChannel: PurchaseChannel,
            onEnd: (PurchaseResult) -> Unit
        ) {
            val item = selectedPackage.value
            if (item == null) {
                onEnd(PurchaseResult(PurchaseState.Failed))
                return
            }
            ServiceLocator.get(EnvConfig::class.java).beginPurchase()
            purchasing.value = true
            pageState.value = LoadingState("", true)
            viewModelScope.launch {
                val result = try {
                    withContext(AppDispatchers.io()) {
                        SubscribeRepository.purchase(activity, purchaseChannel, item, isUpgrade, receipt)
                    }
                } finally {
                    ServiceLocator.get(EnvConfig::class.java).endPurchase()
                    purchasing.value = false
                }
                // The page returns to success before the caller's callback sees the result.
                pageState.value = SuccessState()
                onEnd(result)
            }
        }

        /**
         * Scans tabs in order and returns the first package with button type 7, or null when no
         * tab holds one.
         */
        fun getCurrentTabIndex(): SubscriptionCardBinder.Item? {
            tabList.value?.forEach { tab ->
                val item = tab.subscribeList.firstOrNull { it.packageBean.buttonType == 7L }
                if (item != null) {
                    return item
                }
            }
            return null
        }

        /**
         * Formats the subscription's expiry time into the expiry string inside runSafely; a null
         * result leaves the builder empty.
         */
        fun buildReceiptSpan(info: SubscriptionInfo?): SpannableStringBuilder {
            val result = SpannableStringBuilder()
            val summary = runSafely {
                stringOf(
                    R.string.subscription_expire_date,
                    DateFormats.expireDateFormat().format(info?.subscription?.expireTime)
                )
            }
            result.append(summary ?: "")
            return result
        }

        /**
         * Uses the promotion description when it is non-empty, else the product description.
         * Period types 1 to 4 choose week, month, quarter or year, and any other type gives an
         * empty period.
         */
        fun buildPlanDescription(item: SubscriptionCardBinder.Item): SpannableStringBuilder {
            val remark = item.productInfo.promotionDesc
            val description = remark.ifEmpty { item.productInfo.desc }

            // 结算周期文案
            val durationText = when (item.packageBean.periodType) {
                1L -> stringOf(R.string.renew_period_week)
                2L -> stringOf(R.string.renew_period_month)
                3L -> stringOf(R.string.renew_period_quarter)
                4L -> stringOf(R.string.renew_period_year)
                else -> ""
            }

            val spannableText = stringOf(R.string.plan_renew_description, description, durationText)
            val result = SpannableStringBuilder()
            result.append(stringOf(R.string.auto_renew_prefix))
            result.append(",")
            // The span starts after the prefix and comma; a prefix "X" gives start 2, so only the
            // formatted renew text is covered.
            val start = result.length
            result.append(spannableText)
            result.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                }
            }, start, result.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return result
        }
    }

    companion object {

        /**
         * Tag for this file's log lines.
         */
        val TAG: String = "SubscribeFragment"
    }
}
