/*
 * Shows a draggable floating task badge over a home feed fragment through EasyFloat, and shows,
 * hides or re-creates it as task data and page state change. setupSolriTixView must run first: it
 * stores the fragment in the lateinit field that later methods read, then merges page items, an
 * enabled flag and the fragment's resumed/hidden state into one visibility value. Each emission
 * either toggles the float through setFloatVisible or only corrects layout offsets through
 * syncTranslations. Inside the float, the video and image task layouts share one slot, one parked
 * defaultOffset below the other. A coroutine swaps them every five seconds; EasyFloat callbacks
 * stop that job on drag, hide and dismiss and restart it on creation, show and drag end.
 */
package solritix

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.interfaces.OnFloatCallbacks
import analytics.AnalyticsEvent
import app.home.HomeNavigator
import app.state.PageItem
import app.state.PageType
import binding.HomeFloatViewBinding
import com.pelneren.moss.business.feed.impl.R
import com.pelneren.moss.business.home.api.HomeAction
import com.pelneren.moss.common.util.ActivityExt
import com.pelneren.moss.common.util.FragmentUtils
import com.pelneren.moss.common.util.ViewUtils
import appcontext.AppContextHolder
import event.PageEvent
import permission.EventHost
import feed.home.HomeFeedFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ktx.CoroutineUtils
import ktx.DisplayUtils
import lifecycle.LifecycleUtils
import ktx.combineWithAdjustment
import ktx.safeSetValue
import listener.HiddenChangedListener
import logging.Logger
import service.ServiceLocator as ServiceProvider
import setting.impl.ImageModelConfig
import task.TaskService

class SolriTixViewDelegate: ISolriTixView {

    companion object {
        private const val TAG = "SolriTixViewDelegate"

        /**
         * Identifies the single float to EasyFloat; every lookup, show, hide and dismiss in this
         * class goes through this tag.
         */
        private const val VIEW_TAG = "SolriTixViewTag"
    }

    /**
     * The running swap coroutine, or null; startAutoSwitchJob cancels any previous one first, so
     * only the latest job is kept here.
     */
    private var autoSwitchJob: Job? = null

    /**
     * Pixel distance used both as the parked offset of the non-showing layout and as the travel of
     * the swap animation; read from resources on first use.
     */
    private val defaultOffset: Float by lazy {
        AppContextHolder.get().app().resources.getDimensionPixelOffset(R.dimen.float_task_offset).toFloat()
    }

    //出现悬浮按钮
    private fun showFloatView(fragment: HomeFeedFragment) {
        //页面不可用时直接返回,不显示悬浮窗
        if (FragmentUtils.isInvalid(fragment)) return

        // Inflated with no parent and handed to EasyFloat below; setting the fragment as lifecycle
        // owner lets the bound task LiveData update the views while the fragment lives.
        val binding = HomeFloatViewBinding.inflate(LayoutInflater.from(fragment.context))
        binding.setVideoTask(fragment.viewModel.videoTask)
        binding.setImageTask(fragment.viewModel.imageTask)
        binding.lifecycleOwner = fragment
        binding.executePendingBindings()

        Logger.log("FloatView") {
            "videoTotalCount: ${fragment.viewModel.videoTask.totalCount.value}"
        }

        // With video tasks present the image layout starts parked below, so the video layout shows
        // first; with no video tasks both stay at zero.
        if ((fragment.viewModel.videoTask.totalCount.value ?: 0) > 0) {
            binding.imageTaskLayout.root.translationY = defaultOffset
        }
        val root = binding.root

        // A tap is accepted only while the app-wide clickable flag is set, which is then cleared
        // for 500 ms to drop double taps. The tap posts a PageEvent, navigates with the "assets"
        // action and reports the summed finished counts, e.g. 2 video plus 3 image reports 5.
        root.setOnClickListener {
            //防止快速双击
            if (ViewUtils.isAppClickable()) {
                ViewUtils.setAppClickable(false)
                CoroutineUtils.mainHandler().postDelayed({
                    ViewUtils.setAppClickable(true)
                }, 500)
                EventHost.instance().post(PageEvent())
                ServiceProvider.get(HomeNavigator::class.java).navigate(root.context, HomeAction("assets"))
                AnalyticsEvent(
                    "float_task_click",
                    mapOf(
                        "finished_quantity" to (
                                (fragment.viewModel.videoTask.finishedCount.value ?: 0)
                                        + (fragment.viewModel.imageTask.finishedCount.value ?: 0)
                                )
                    )
                ).report(fragment)
            }
        }

        // Anchored bottom-right and raised by 48dp plus 118dp minus defaultOffset; e.g. if those
        // convert to 144 px and 354 px and defaultOffset is 60 px, the y offset is -438.
        var delegate = EasyFloat
            .with(fragment.requireActivity())
            .setLayout(root, { ignoreClick(it) })
            .setGravity(
                Gravity.BOTTOM or Gravity.RIGHT,
                0,
                -(DisplayUtils.dpToPx(48f) + DisplayUtils.dpToPx(118f) - defaultOffset.toInt())
            )
            .setSidePattern(SidePattern.RESULT_RIGHT)
            .registerCallbacks(object : OnFloatCallbacks {
                // Stops swapping while the finger moves the float, so the layouts don't shift
                // under the drag; dragEnd starts a fresh job with a new five-second wait.
                override fun drag(view: View, event: MotionEvent) {
                    Logger.log(TAG) {
                        "drag"
                    }
                    stopAutoSwitchJob()
                }

                override fun dragEnd(view: View) {
                    Logger.log(TAG) {
                        "dragEnd"
                    }
                    startAutoSwitchJob(view)
                }

                override fun hide(view: View) {
                    Logger.log(TAG) {
                        "hide"
                    }
                    stopAutoSwitchJob()
                }

                // The job starts and a view event is reported only when creation succeeded and a
                // view came back.
                override fun createdResult(isCreate: Boolean, msg: String?, view: View?) {
                    Logger.log(TAG) {
                        "createResult: isCreate: $isCreate, msg: $msg, view: $view"
                    }
                    if (isCreate) {
                        view?.also {
                            startAutoSwitchJob(it)
                            AnalyticsEvent("float_task_view").report(fragment)
                        }
                    }
                }

                // Clearing the tasks and lifecycle owner stops the binding from observing the
                // fragment's LiveData after the float is removed.
                override fun dismiss() {
                    Logger.log(TAG) {
                        "dismiss"
                    }
                    binding.setVideoTask(null)
                    binding.setImageTask(null)
                    binding.lifecycleOwner = null
                    stopAutoSwitchJob()
                }

                override fun touchEvent(view: View, event: MotionEvent) {

                }

                // Called when a hidden float reappears, so each reappearance restarts swapping and
                // reports another view event.
                override fun show(view: View) {
                    Logger.log(TAG) {
                        "show"
                    }
                    startAutoSwitchJob(view)
                    AnalyticsEvent("float_task_view").report(fragment)
                }
            })
            .setTag(VIEW_TAG)
            .setLayoutChangedGravity(Gravity.BOTTOM or Gravity.RIGHT)

        // Limits vertical dragging to between 48dp from the top and the screen height minus 118dp
        // and defaultOffset.
        delegate.setBorder(
            top = DisplayUtils.dpToPx(48f),
            bottom = ActivityExt.getScreenHeight(fragment.requireContext())
                    - DisplayUtils.dpToPx(118f)
                    - defaultOffset.toInt()
        ).show()
    }

    /**
     * 每隔5秒在视频和图片两个任务视图之间切换
     */
    private fun startAutoSwitchJob(floatView: View) {
        autoSwitchJob?.cancel()
        // Runs in the fragment's lifecycleScope, so the loop also ends with the fragment's
        // lifecycle, not only through stopAutoSwitchJob.
        autoSwitchJob = fragment.lifecycleScope.launch {
            var hidden = defaultOffset
            delay(5_000)
            while (isActive) {
                val adView = findAdView(floatView)
                val imageView = findImageView(floatView)
                // Swaps only when both layouts are visible; otherwise the loop just waits another
                // five seconds.
                if (adView?.isVisible == true && imageView?.isVisible == true) {
                    val hiddenView: View
                    val showView: View
                    // The layout at zero is the one on screen. It slides up to -hidden while the
                    // parked one rises from +hidden to zero; e.g. with hidden 60 and fraction 0.5
                    // they sit at -30 and 30.
                    if (adView.translationY == 0f) {
                        showView = adView
                        hiddenView = imageView
                    } else {
                        showView = imageView
                        hiddenView = adView
                    }
                    ValueAnimator.ofFloat(0f, 1f).apply {
                        addUpdateListener {
                            showView.translationY = -(it.animatedValue as Float) * hidden
                            showView.invalidate()
                            hiddenView.translationY = (1 - (it.animatedValue as Float)) * hidden
                            hiddenView.invalidate()
                        }
                        // If cancelled, jumps straight to the end state, so the two layouts never
                        // stay halfway.
                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {

                            }

                            override fun onAnimationEnd(animation: Animator) {

                            }

                            override fun onAnimationCancel(animation: Animator) {
                                showView.translationY = hidden
                                hiddenView.translationY = 0f
                            }

                            override fun onAnimationRepeat(animation: Animator) {

                            }
                        })
                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {

                            }

                            // The layout that left is parked at +hidden rather than -hidden,
                            // matching the start value of the next swap. Because their roles
                            // invert each round, the check on adView picks the other layout next
                            // time.
                            override fun onAnimationEnd(animation: Animator) {
                                showView.translationY = hidden
                                hiddenView.translationY = 0f
                            }

                            override fun onAnimationCancel(animation: Animator) {

                            }

                            override fun onAnimationRepeat(animation: Animator) {

                            }
                        })
                        duration = 300
                    }.start()
                }
                // Checked again so a job cancelled during the swap exits before another wait.
                if (!isActive) return@launch
                delay(5_000)
            }
        }
    }

    /**
     * 取消自动切换
     */
    private fun stopAutoSwitchJob() {
        // The field is cleared even when the job had already finished, so the next start always
        // creates a new job.
        if (autoSwitchJob?.isActive == true) {
            autoSwitchJob?.cancel()
        }
        autoSwitchJob = null
    }

    /**
     * When only one kind has tasks and its layout is parked below, brings it back to zero so the
     * remaining layout is visible; e.g. video total falls to 0 while the image layout sits at 60,
     * so it is set to 0.
     */
    private fun syncTranslations() {
        val floatView = EasyFloat.getFloatView(VIEW_TAG) ?: return
        val adView = findAdView(floatView)
        val imageView = findImageView(floatView)
        if (adView != null && imageView != null) {
            val hasAd: Boolean = (fragment.viewModel.videoTask.totalCount.value ?: 0) > 0
            val hasImage: Boolean = (fragment.viewModel.imageTask.totalCount.value ?: 0) > 0
            if (!hasAd && hasImage && imageView.translationY > 0) {
                imageView.translationY = 0f
            }
            if (!hasImage && hasAd && adView.translationY > 0) {
                adView.translationY = 0f
            }
        }
    }

    /**
     * 设置浮框是否可见
     */
    private fun setFloatVisible(isVisible: Boolean) {
        // If the float exists and is showing, nothing happens; if it exists but is hidden, it is
        // shown and its offsets repaired; if it does not exist, it is built from scratch.
        if (isVisible) {
            val floatView = EasyFloat.getFloatView(VIEW_TAG)
            if (floatView != null) {
                if (EasyFloat.isShow(VIEW_TAG)) {
                    return
                } else {
                    EasyFloat.show(VIEW_TAG)
                    val adView = findAdView(floatView)
                    val imageView = findImageView(floatView)
                    val video = (fragment.viewModel.videoTask.totalCount.value ?: 0) > 0
                    val image = (fragment.viewModel.imageTask.totalCount.value ?: 0) > 0
                    if (adView != null && imageView != null) {
                        // With one kind missing, the present layout is unparked as in
                        // syncTranslations. With both present but equal offsets, both would sit in
                        // the same spot, so video is reset to zero and image parked at
                        // defaultOffset.
                        if (!video || !image) {
                            //不全部都显示
                            if (image && imageView.translationY > 0) {
                                //只有image
                                imageView.translationY = 0f
                            } else if (video && adView.translationY > 0) {
                                //只有ad
                                adView.translationY = 0f
                            }
                        } else if (adView.translationY == imageView.translationY) {
                            adView.translationY = 0f
                            imageView.translationY = defaultOffset
                        }
                    }
                }
            } else {
                showFloatView(fragment)
            }
        } else {
            hideFloatView()
        }
    }

    /**
     * 隐藏浮框, dismiss 为 true 时直接移除
     */
    private fun hideFloatView(dismiss: Boolean = false) {
        // By default only a showing float is hidden and kept for reuse; dismiss removes it, which
        // fires the dismiss callback that unbinds the data.
        if (dismiss) {
            EasyFloat.dismiss(VIEW_TAG)
        } else if (EasyFloat.isShow(VIEW_TAG)) {
            EasyFloat.hide(VIEW_TAG)
        }
    }

    private fun ignoreClick(view: View) {

    }

    /**
     * Either finder returns null when the id is absent, and every caller checks for that before
     * touching translations.
     */
    private fun findAdView(floatView: View): View? = floatView.findViewById<View>(R.id.video_task_layout)

    private fun findImageView(floatView: View): View? = floatView.findViewById<View>(R.id.image_task_layout)

    /**
     * Assigned in setupSolriTixView; any method here that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fragment: HomeFeedFragment

    /**
     * 根据任务数据和页面状态控制是否显示浮框
     */
    override fun HomeFeedFragment.setupSolriTixView() {
        fragment = this
        // True only while the fragment is resumed and not hidden: resume sets it from isHidden,
        // pause clears it, and hidden changes also require isResumed.
        val isCreateState = MutableLiveData(false)
        LifecycleUtils.doOnResume(this) {
            isCreateState.value = isHidden.not()
        }
        LifecycleUtils.doOnPause(this) {
            isCreateState.value = false
        }
        addHiddenChangedListener(object : HiddenChangedListener {
            override fun onHiddenChanged(hidden: Boolean) {
                isCreateState.value = hidden.not() && isResumed
            }
        })

        // Remembers the previous value so setFloatVisible runs only on a change, while
        // syncTranslations runs on every emission because task counts can change without changing
        // visibility.
        var last:Boolean? = null
        MediatorLiveData<Boolean>().combineWithAdjustment(
            ServiceProvider.get(TaskService::class.java).taskRepository.pageItems,
            ServiceProvider.get(ImageModelConfig::class.java).getEnabledState(),
            isCreateState
        ) { l1, b1, b2 ->
            return@combineWithAdjustment isShowFloat(fragment, l1, b1, b2)
        }.observe(this, Observer<Boolean> {
            if (it != last) {
                setFloatVisible(it == true)
            }
            last = it
            syncTranslations()
        })
    }

    /**
     * Before deciding, copies the total and finished counts of the first Video and first Image
     * page items into the view model, writing 0 for a missing item or a null list, so the bound
     * views and later checks read the same numbers.
     */
    private fun isShowFloat(
        fragment: HomeFeedFragment,
        list: List<PageItem>?,
        b1: Boolean?,
        b2: Boolean?
    ): Boolean {
        var videoList = list?.firstOrNull { it.type == PageType.Video }
        val imageList = list?.firstOrNull { it.type == PageType.Image }
        fragment.viewModel.videoTask.totalCount.safeSetValue(videoList?.totalCount ?: 0)
        fragment.viewModel.videoTask.finishedCount.safeSetValue(videoList?.finishedCount ?: 0)
        fragment.viewModel.imageTask.totalCount.safeSetValue(imageList?.totalCount ?: 0)
        fragment.viewModel.imageTask.finishedCount.safeSetValue(imageList?.finishedCount ?: 0)
        return b1 ?: false && b2 == true && ((fragment.viewModel.videoTask.totalCount.value ?: 0)>0 || (fragment.viewModel.imageTask
            .totalCount.value ?: 0) > 0)
    }
}
