/*
 * Shows the NativeMedia list passed in the arguments as a horizontal pager, with a title and a dot
 * indicator that follow the selected page, and lets the user replace the current image through the
 * media panel. initView reads the list and start index, copies the list into mediaList, wires the
 * currentIndex and pageTitle observers, then builds the pager. A page change writes currentIndex,
 * and that one value drives both the title and the indicator. mediaList feeds the adapter items,
 * the title text and openMediaPicker. openMediaPicker swaps one entry, refreshes that adapter slot
 * and posts a MediaItem on the default EventBus.
 */
package com.pelneren.moss.business.creator.impl.preview.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.viewpager2.widget.ViewPager2
import app.creator.binding.CreatorImagePreviewBinding
import appcontext.AppContextHolder
import base.BaseFragment
import androidx.viewbinding.ViewBinding
import com.drakeet.multitype.MultiTypeAdapter
import com.pelneren.moss.business.creator.api.bean.ImageMediaConfig
import com.pelneren.moss.business.creator.api.bean.NativeMedia
import com.pelneren.moss.business.creator.api.bean.SelectImageParam
import com.pelneren.moss.business.creator.api.bean.SelectMediaPanelParam
import com.pelneren.moss.business.creator.impl.R
import com.pelneren.moss.common.model.event.EventModel
import com.pelneren.moss.common.util.ActivityExt
import com.pelneren.moss.common.util.FragmentUtils
import com.pelneren.moss.common.util.ViewUtils
import delegate.EventDelegate
import extensions.clampIndex
import extensions.setLiveValue
import extensions.setLiveValueOrDefault
import feed.ActionKind
import feed.BusRegistration
import imagepreview.ImagePreviewBinder
import imagepreview.ImagePreviewItem
import media.MediaItem
import merge.MediaMerger
import net.mikaelzero.mojito.MojitoView
import org.greenrobot.eventbus.EventBus
import navigation.FeedNavigator
import permission.EventHost
import permission.getEventModelFromIntent
import permission.putEventModelIntoBundle
import service.ServiceLocator
import viewer.PreviewPage

/**
 * Serves as the EventHost by forwarding to eventDelegate. Of the PreviewPage gesture callbacks,
 * only onBackPressed does anything.
 */
class CreatorImagePreviewFragment: BaseFragment(), EventHost<EventModel>, PreviewPage {


    /** page binder. */
    private lateinit var imagePreviewBinder: ImagePreviewBinder

    /** page adapter. */
    private val adapter by lazy { MultiTypeAdapter() }

    /** registration returned by the media panel service. */
    private var busRegistration: BusRegistration? = null


    /** event delegate/agent for event host. */
    private val eventDelegate = EventDelegate<EventModel>()

    override val pageName: String = "preview_image_page"

    /**
     * Both event values are read from eventDelegate on each access, and nothing in this class
     * stores them.
     */
    override val eventModel: EventModel?
        get() = eventDelegate.eventModel

    override val eventMap: Map<String, Any>
        get() = eventDelegate.eventMap

    override fun Fragment.registerFragment() {
        // with() puts eventDelegate in scope, because its registerFragment is also a member
        // extension and can only be called there; this fragment is passed as the receiver.
        with(eventDelegate) { this@registerFragment.registerFragment() }
    }

    override val pageId: Int = R.layout.creator_image_preview_fragment

    /**
     * The binding uses the view lifecycle, so bound LiveData stops with the view.
     * executePendingBindings applies the lifecycle owner and handler at once instead of on the
     * next frame.
     */
    override fun createBinding(view: View): ViewBinding =
        CreatorImagePreviewBinding.bind(view).apply {
            lifecycleOwner = viewLifecycleOwner
            eventHandler = this@CreatorImagePreviewFragment
            executePendingBindings()
        }

    /**
     * The safe cast gives null when the base binding is missing or of another type, so every use
     * goes through ?.
     */
    override val binding: CreatorImagePreviewBinding?
        get() = super.binding as? CreatorImagePreviewBinding

    /** 当前页码 */
    private val currentIndex = MutableLiveData<Int>()

    /** 当前页面标题 */
    private val pageTitle = MutableLiveData<String>()

    /** 预览的媒体列表. */
    private var mediaList = mutableListOf<NativeMedia>()

    override fun onVisibilityChanged(isVisible: Boolean, isFirstVisible: Boolean) {
        // no op.
    }

    override fun onStateChanged(state: Boolean) {
        // no op.
    }

    override fun onScale(scaleX: Float) {
        // no op.
    }

    override fun onDrag(view: MojitoView?, isTouch: Boolean) {
        // no op.
    }

    override fun onBackPressed() {
        // Finishes the host activity with overridePendingTransition(0, 0), so no exit animation
        // plays.
        finishWithAnimation(true)
    }

    override fun onTransform(view: MojitoView?, dragEdge: Float, dragPercent: Float) {
        // no op.
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The registration is kept in busRegistration until the view is destroyed.
        busRegistration = ServiceLocator.get<FeedNavigator>().register(this)
        // Runs after the navigator registration, once per created view.
        registerFragment()
    }

    override fun onDestroyView() {
        // Unregisters before super, so the registration made for this view does not stay alive
        // after the view is gone.
        busRegistration?.unregister()
        super.onDestroyView()
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        val arguments = arguments
        // A missing bundle or key falls back to an empty list, which takes the close branch.
        val mediaList = arguments?.getParcelableArrayList<NativeMedia>("_key_image") ?: emptyList<NativeMedia>()
        if (mediaList.isEmpty()) {
            // close page
            FragmentUtils.close(this)
            return
        }
        // The index is not range-checked here; observers and the pager post check it later.
        val index = arguments?.getInt("_key_index", 0) ?: 0
        // 添加数据源值
        this.mediaList.clear()
        this.mediaList.addAll(mediaList)

        // 观察页面标题，更新顶部标题栏
        pageTitle.observe(viewLifecycleOwner) { title ->
            binding?.titleView?.text = title
        }

        binding?.rootLayout?.run {
            // The status bar height goes through dp2px before it is applied as the root layout's
            // top inset.
            ViewUtils.setTopInset(this, ActivityExt.dp2px(AppContextHolder.instance.statusBarHeight()))
        }

        currentIndex.observe(viewLifecycleOwner) { index ->
            // 最新变化 -> 页面标题数据源
            this.mediaList.getOrNull(index!!)?.let {
                pageTitle.setLiveValue(formatMediaLabel(it, index))
            }
            // 最新变化 -> 图片本身指示器
            binding?.indicatorView?.setSelectedIndex(index)
        }
        currentIndex.setLiveValueOrDefault(index)

        // The title is built from the first item but with the start index, so with index 2 of 5
        // and an unlisted mediaType it reads "3/5".
        this.mediaList.firstOrNull()?.let { pageTitle.setLiveValue(formatMediaLabel(it, index)) }

        // init pager
        setupViewPager(index)


        binding?.indicatorView?.run {
            val count = this@CreatorImagePreviewFragment.mediaList.size
            // A single item hides the indicator and skips its setup.
            isVisible = count > 1
            if (count > 1) {
                // 需要显示指示器，配置圆点 + 选中状态
                setItems(count, count)
                setSelectedIndex(index.clampIndex())
            }
        }
    }

    /**
     * mediaType 0, 1 and 2 map to fixed strings. Any other type shows the 1-based position over
     * the list size, so index 0 of 4 gives "1/4".
     */
    fun formatMediaLabel(media: NativeMedia, index: Int): String {
        return when (media.mediaType) {
            1 -> {
                ActivityExt.getString(R.string.creator_preview_title_type1)
            }

            2 -> {
                ActivityExt.getString(R.string.creator_preview_title_type2)
            }

            0 -> {
                ActivityExt.getString(R.string.creator_preview_title_type0)
            }

            else -> {
                "${index + 1}/${mediaList.size}"
            }
        }
    }

    /**
     * Each call makes a new binder, registers it and adds another page callback, so this should
     * run once per view.
     */
    fun setupViewPager(index: Int = 0) {
        imagePreviewBinder = ImagePreviewBinder(viewLifecycleOwner, null)
        adapter.register(ImagePreviewItem::class.java, imagePreviewBinder)
        binding?.viewPager?.run {
            adapter = this@CreatorImagePreviewFragment.adapter
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            overScrollMode = View.OVER_SCROLL_NEVER
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Ignores positions outside mediaList, so currentIndex only holds valid
                    // indexes.
                    if (position in 0 until mediaList.size) {
                        currentIndex.setLiveValue(position)
                    }
                }
            })
            // Items are set before the post, so the pager already has pages when the delayed jump
            // runs.
            refreshAdapterItems()
            // Jump to the initial page once the pager has been laid out
            post {
                if (index in 0 until mediaList.size) {
                    // Passing false jumps straight to the start page without a scroll animation.
                    setCurrentItem(index, false)
                }
            }
        }
    }

    /**
     * When the option argument is missing, the default is a SelectImageParam built with
     * ActionKind.I2V. Being lazy, it is read on first use.
     */
    private val selectImageParam: SelectImageParam by lazy {
        arguments?.getParcelable<SelectImageParam>("_key_image_option")
            ?: SelectImageParam(ActionKind.I2V)
    }

    /**
     * 打开素材面板，供用户选择/替换当前图片。
     */
    fun openMediaPicker() {
        val manager = activity?.supportFragmentManager ?: return
        val config = ImageMediaConfig(
            maxCount = selectImageParam.maxCount.coerceAtLeast(1),
            targetSize = selectImageParam.targetSize,
        )
        val panelParam = SelectMediaPanelParam(imageConfig = config)
        ServiceLocator.get<FeedNavigator>().openMediaPanel(
            fragmentManager = manager,
            panelParam = panelParam,
        ) { images, _, all ->
            // 处理素材面板的选中结果，用新的媒体替换当前项并通知其它页面
            if (all.isEmpty()) return@openMediaPanel
            // Replaces whichever page is showing, or page 0 if no index was ever set.
            val pos = currentIndex.value ?: 0
            val old = mediaList.getOrNull(pos) ?: return@openMediaPanel
            val picked = all.firstOrNull() ?: return@openMediaPanel
            // Null uri or name from the picked item become empty strings before merging with the
            // old entry.
            val new = MediaMerger.merge(
                NativeMedia(
                    uri = picked.uri ?: "",
                    name = picked.name ?: ""
                ), old
            )
            // mediaList must be updated first, because updateItem builds the new item from it.
            mediaList[pos] = new
            updateItem(pos)

            // 通知外部其它页面
            EventBus.getDefault().post(MediaItem(new, pos))
        }
    }

    fun updateItem(pos: Int) {
        // Out-of-range positions are ignored.
        if (pos < 0 || pos >= mediaList.size) return
        val item = ImagePreviewItem(mediaList[pos], selectImageParam, pos)
        val items = adapter.items.toMutableList()
        // If the adapter holds fewer items than pos, its list stays as is, but notifyItemChanged
        // still runs.
        if (pos < items.size) {
            items[pos] = item
        }
        adapter.items = items
        adapter.notifyItemChanged(pos)
    }

    /**
     * 刷新预览 Adapter 数据源。
     */
    fun refreshAdapterItems() {
        // The index stored in each item equals its list position, which is what updateItem relies
        // on when it replaces one slot.
        adapter.items = mediaList.mapIndexed { index, media ->
            ImagePreviewItem(media, selectImageParam, index)
        }
        adapter.notifyDataSetChanged()
    }

    fun finishWithAnimation(overridePendingTransition: Boolean = false) {
        // The block runs with the host activity, so finishing here closes the whole screen.
        FragmentUtils.withActivity(this) {
            it.finish()
            if (overridePendingTransition) {
                it.overridePendingTransition(0, 0)
            }
        }
    }

    companion object {

        fun newInstance(intent: Intent): CreatorImagePreviewFragment {
            // Copies the three extras into the arguments that initView and selectImageParam read.
            // Missing extras become null, or 0 for the index.
            val args = bundleOf(
                "_key_image" to intent.getParcelableArrayListExtra<NativeMedia>("_key_image"),
                "_key_index" to intent.getIntExtra("_key_index", 0),
                "_key_image_option" to intent.getParcelableExtra<SelectImageParam>("_key_image_option")
            )
            // The event model travels from the intent into the same bundle.
            args.putEventModelIntoBundle(intent.getEventModelFromIntent())
            return CreatorImagePreviewFragment().apply {
                arguments = args
            }
        }
    }
}
