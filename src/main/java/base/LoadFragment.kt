package base

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import listener.HiddenChangedListener
import org.greenrobot.eventbus.EventBus

/**
 * A page fragment: inflates its layout, binds it, reports when it is shown and for how long,
 * answers the back key first, and can join the event bus.
 *
 * Pages name their layout as layoutResId, layoutId or layoutRes and their binding step as
 * createBinding, initBinding, bindView or bindDialogHost; each name falls through to the next.
 */
abstract class LoadFragment : Fragment() {

    open val layoutResId: Int = 0
    open val layoutId: Int get() = layoutResId
    open val layoutRes: Int get() = layoutId

    open val viewModel: ViewModel? get() = null

    open val pageName: String = ""

    /** Whether the page shows a title bar, and how the page's bar looks (its background). */
    open val isTitleShown: Boolean = false

    open val toolbarConfig: ViewState.Config? = null

    private var pageBinding: ViewBinding? = null

    open val binding: ViewBinding?
        get() = pageBinding

    private var shownAt = 0L

    private val hiddenChangedListeners = ArrayList<HiddenChangedListener>()

    /** Tells [listener] each time the page is hidden or shown again (see onHiddenChanged). */
    fun addHiddenChangedListener(listener: HiddenChangedListener) {
        hiddenChangedListeners.add(listener)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        hiddenChangedListeners.forEach { it.onHiddenChanged(hidden) }
    }

    open fun createBinding(view: View): ViewBinding? = initBinding(view)
    open fun initBinding(view: View): ViewBinding? = bindView(view)
    open fun bindView(view: View): ViewBinding? = bindDialogHost(view)
    open fun bindDialogHost(view: View): ViewBinding? = null

    open fun initView(view: View, savedInstanceState: Bundle?) = onViewBound(view, savedInstanceState)
    open fun onViewBound(view: View, savedInstanceState: Bundle?) {}

    open fun onPageShow() = onPageView()
    open fun onPageView() = reportPageView()
    open fun reportPageView() {}

    /** How long the page was shown, in milliseconds, each time it leaves the screen. */
    open fun onPageDuration(duration: Long) {}

    /** True when the page handled the back key itself. */
    open fun onBackPressed(): Boolean = false

    /** Called when the page keeps the back key from leaving (see [onBackPressed]). */
    open fun onInterceptBack() {}

    open fun useEventBus(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        if (layoutRes != 0) inflater.inflate(layoutRes, container, false) else super.onCreateView(inflater, container, savedInstanceState)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbarConfig?.let { view.setBackgroundColor(it.backgroundColor) }
        pageBinding = createBinding(view)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (onBackPressed()) return
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        })
        initView(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        shownAt = SystemClock.elapsedRealtime()
        onPageShow()
    }

    override fun onPause() {
        super.onPause()
        onPageDuration(SystemClock.elapsedRealtime() - shownAt)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        pageBinding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }
}
