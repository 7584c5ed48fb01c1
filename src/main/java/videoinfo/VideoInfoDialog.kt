/*
 * Shows a bottom-sheet dialog with a feed item's prompt, subtitle, preview tags, author info,
 * video tags and, for template or image feeds, a grid of origin-file images. The dialog is shown
 * from the companion factory, which stores the arguments in the fragment bundle. The nested
 * ViewModel is built from those arguments and reads everything it exposes from the display item
 * once, at construction. Tag and header binding are forwarded to delegate objects. Sheet slides
 * are turned into pixel heights for an optional listener.
 */
package videoinfo

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import analytics.AnalyticsEvent
import bundleargs.readArgs as extractArgs
import bundleargs.writeArgs as injectArgs
import base.BaseViewModel
import base.LoadFragment
import appcontext.AppContextHolder
import ext.dp
import ext.orDefault
import app.listener.ItemListener
import logging.Logger
import app.originfile.OriginFileItemDelegate
import app.preview.openImagePreview
import app.video.rightaction.VideoBottomActionButtonViewDelegate as VideoBottomActionButtonDelegate
import app.video.rightaction.DetailHandlers.ItemActions
import app.video.rightaction.DetailHandlers.ItemPresenter
import app.video.rightaction.VideoLeftActionButtonDelegate
import app.video.rightaction.VideoDetailContracts.VideoTagModel
import app.video.rightaction.VideoDetailContracts.VideoTagView
import app.video.rightaction.VideoTagItem
import app.video.rightaction.VideoTagViewDelegate
import app.video.state.VideoStateItemDelegate
import com.drakeet.multitype.MultiTypeAdapter
import com.google.android.flexbox.FlexboxLayout
import com.pelneren.moss.business.detail.impl.R
import com.pelneren.moss.business.detail.impl.ui.info.DetailInfoDialogArgs
import com.pelneren.moss.common.bean.video.FeedDisplayItem
import com.pelneren.moss.common.bean.video.FeedType
import com.pelneren.moss.common.bean.video.OriginFileBean
import com.pelneren.moss.common.bean.video.getOriginFiles
import com.pelneren.moss.common.bean.video.getPrompt
import com.pelneren.moss.common.bean.video.getTags
import com.pelneren.moss.common.bean.video.getTemplateCover
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import com.pelneren.moss.common.ui.dialog.BaseDialogFragment
import com.pelneren.moss.common.ui.dialog.VideoActionDialog
import com.pelneren.moss.common.util.addSpaceDecoration
import com.pelneren.moss.common.util.copyToClipboard
import com.pelneren.moss.common.util.isNotNullOrEmpty
import com.pelneren.moss.common.util.logTag
import com.pelneren.moss.common.util.resString
import com.pelneren.moss.common.util.screenHeight
import com.pelneren.moss.common.util.showToast
import binding.DetailVideoFullInfoDialogBinding as VideoInfoBinding
import kotlin.math.max
import kotlin.math.roundToInt

class VideoInfoDialog : BaseDialogFragment(), ItemActions, VideoTagView {

    companion object {
        const val TAG = "DetailVideoInfoDialog"
        /**
         * Writes the arguments into a new bundle, replaces the default sheetCallback with the
         * caller's callback, and shows the dialog at once under TAG. With the default callback
         * replaced, heightCallback is not invoked unless the caller's callback does so.
         */
        fun newInstance(
            fm: FragmentManager,
            args: DetailInfoDialogArgs,
            heightChangeCallback: BottomSheetCallback
        ): VideoInfoDialog =
            VideoInfoDialog().apply {
                arguments = Bundle()
                arguments?.injectArgs(args)
                sheetCallback = heightChangeCallback
            }.apply {
                show(fm, TAG)
            }
    }

    private val videoBottomContent = VideoBottomActionButtonDelegate()
    private val videoTagDelegate = VideoTagViewDelegate()
    override val viewModel: ViewModel by viewModels {
        // The bundle written by newInstance must contain the arguments; otherwise the !! throws
        // when the view model is first accessed.
        ViewModel.ViewModelFactory(arguments?.extractArgs<DetailInfoDialogArgs>()!!)
    }
    /**
     * Sixty percent of the screen height, rounded; a 2000 px screen gives 1200 px. expandedHeight
     * below uses the same formula.
     */
    override val peekHeight: Int = (screenHeight(AppContextHolder.get().app()) * 0.6).roundToInt()
    override val layoutRes: Int = R.layout.detail_video_full_info_dialog
    /**
     * Hands the view model and this dialog to the data-binding layout; setting the lifecycle owner
     * lets bound LiveData refresh the views.
     */
    override fun createBinding(v: View): VideoInfoBinding {
        return VideoInfoBinding.bind(v).apply {
            detailVideoInfoDialogViewModel = viewModel
            detailVideoInfo = this@VideoInfoDialog
            lifecycleOwner = this@VideoInfoDialog.viewLifecycleOwner
        }
    }

    override val binding: VideoInfoBinding?
        get() = super.binding as? VideoInfoBinding

    /**
     * The with block puts the delegate's member extension in scope, so the call dispatches to the
     * delegate rather than recursing into this override.
     */
    override fun Fragment.bindVideoTags(model: VideoTagModel, videoTagContainer: FlexboxLayout) {
        with(videoTagDelegate) {
            this@bindVideoTags.bindVideoTags(model, videoTagContainer)
        }
    }

    override fun VideoActionDialog.bindHeader(model: ItemPresenter) {
        with(videoBottomContent) {
            this@bindHeader.bindHeader(model)
        }
    }

    override fun LoadFragment.bindActions(model: ItemPresenter) {
        with(videoBottomContent) {
            this@bindActions.bindActions(model)
        }
    }

    override fun release() {
        videoBottomContent.release()
    }

    override fun detach() {
        videoBottomContent.detach()
    }

    override fun onPrimaryClick() = videoBottomContent.onPrimaryClick()

    override fun onSecondaryClick() = videoBottomContent.onSecondaryClick()

    override val expandedHeight: Int = (screenHeight(AppContextHolder.get().app()) * 0.6).roundToInt()

    /**
     * Created on first access. Clicking an image previews every origin-file URL currently in the
     * adapter, starting at the clicked position.
     */
    val adapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter().apply {
            register(
                OriginFileItemDelegate.Item::class.java,
                OriginFileItemDelegate(ItemListener(this@VideoInfoDialog)) { position ->
                    val urls = items.filterIsInstance<OriginFileItemDelegate.Item>().map {
                        it.imageUrl
                    }
                    openImagePreview(requireContext(), urls, position)
                }
            )
        }
    }

    /**
     * Receives the visible sheet height in pixels computed by the default sheetCallback.
     */
    var heightCallback: ((Int) -> Unit)? = null

    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    var sheetCallback: BottomSheetCallback = object : BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            Logger.d(this.logTag) { "DetailVideoInfoDialog slideOffset:$slideOffset--curHeight:${view?.measuredHeight}" }
            // Converts the slide offset to a height; for example, an offset of -0.5 on a 1200 px
            // view gives 600 px. The !! throws if the callback fires after the view is gone.
            heightCallback?.invoke(((1 + slideOffset) * view!!.measuredHeight).toInt())
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
        }
    }

    /**
     * Removes the listener registered by a previous onStart before adding a new one, so repeated
     * starts do not stack listeners. The listener only logs the measured height.
     */
    override fun onStart() {
        super.onStart()
        val imageRoot = dialog?.findViewById<View>(R.id.design_bottom_sheet)
        // A dim amount of zero leaves the content behind the sheet undimmed.
        dialog?.window?.setDimAmount(0f)
        imageRoot?.let { root ->
            layoutListener?.let { root.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
            layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                root.measuredHeight.also {
                    Logger.d(this@VideoInfoDialog.logTag) { "addOnGlobalLayoutListener:${view?.measuredHeight}" }
                }
            }
            root.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
        }
    }

    class ViewModel(
        val args: DetailInfoDialogArgs,
        displayItem: FeedDisplayItem
    ) : BaseViewModel(), VideoTagModel, ItemPresenter by VideoLeftActionButtonDelegate(
        MutableLiveData(VideoStateItemDelegate.create(displayItem))
    ) {

        val displayItem: FeedDisplayItem = displayItem
        /**
         * Falls back to a string resource when the feed has no prompt, so copyClick always has
         * text to copy.
         */
        val prompt: String = displayItem.feed.getPrompt().orDefault(resString(R.string.detail_info_default_prompt))
        val subtitle: String = displayItem.feed.getTemplateCover().orDefault(resString(R.string.detail_info_default_subtitle))
        /**
         * Reads the raw prompt, so it is false even when prompt shows the default text.
         */
        val hasCover = displayItem.feed.getPrompt().isNotNullOrEmpty()
        /**
         * Only the words of the tag named "preview" are used here; videoTags takes every other
         * tag.
         */
        val tags = displayItem.feed.getTags().find { it.name == "preview" }?.words.orEmpty()
        /**
         * Missing entries become empty strings, which the preview openers filter out.
         */
        val firstTag = tags.firstOrNull() ?: ""
        val secondTag = tags.getOrNull(1) ?: ""

        /**
         * Whether the reference image list is shown: only template or image feeds that carry origin files.
         */
        val hasOriginFiles: Boolean = run {
            val flag =
                displayItem.type == FeedType.TemplateFeed || displayItem.type == FeedType.ImageFeed
            flag && !originFiles.isNullOrEmpty()
        }

        val originFiles: List<OriginFileBean>?
            get() = displayItem.feed.getOriginFiles().ifEmpty { null }

        class ViewModelFactory(val args: DetailInfoDialogArgs) : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T =
                ViewModel(
                    args,
                    args.displayItem
                ) as T
        }

        val authorId = displayItem.feed.author.id
        val authorName = displayItem.feed.author.name
        /**
         * Author name and avatar stay hidden for these two sources.
         */
        val isLocalSource =
            args.source == "assets" || args.source == "folder"

        /**
         * Whether the author name is shown: never for local sources, otherwise only when the author has a name.
         */
        val showAuthorNameLive: LiveData<Boolean> =
            videoState.map {
                !isLocalSource
                        && it.displayItem?.feed?.author?.name.isNotNullOrEmpty()
            }

        /**
         * Whether the author avatar is shown: never for local sources, otherwise only when the author has an id.
         */
        val showAuthorAvatarLive: LiveData<Boolean> =
            videoState.map {
                !isLocalSource
                        && it.displayItem?.feed?.author?.id.isNotNullOrEmpty()
            }

        override val entranceScene: String? = args.source

        /**
         * Fixed at construction and never updated; each tag is paired with the item's video id.
         */
        override val videoTags: LiveData<List<VideoTagItem>> =
            MutableLiveData(displayItem.feed.getTags().filter {
                it.name != "preview"
            }.map {
                VideoTagItem(displayItem.videoId, it)
            })

    }

    /**
     * Copies the prompt, or its default text, then reports the event and confirms with a toast.
     */
    fun copyClick() {
        copyToClipboard(requireContext(), viewModel.prompt)
        AnalyticsEvent("copy_click").report(this@VideoInfoDialog)
        showToast(R.string.detail_info_copy_success)
    }

    fun openFirstPreview() {
        viewModel.run {
            // Keeps only the non-empty tags, so the preview list has zero to two URLs.
            listOf(firstTag, secondTag).filter {
                it.isNotEmpty()
            }.let {
                openImagePreview(requireContext(), it, 0)
            }
        }
    }

    fun openLastPreview() {
        viewModel.run {
            listOf(firstTag, secondTag).filter {
                it.isNotEmpty()
            }.let {
                // Starts at the last tag: index 1 when both tags exist, and 0 when only one
                // exists. If neither exists, the list is empty and the index is still 0, clamped
                // by max.
                openImagePreview(
                    requireContext(),
                    it,
                    max(it.size - 1, 0)
                )
            }
        }
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)
        binding?.apply {
            // Binds tags and the header before attaching the sheet callback, which needs the
            // parent FrameLayout that hosts the sheet.
            this@VideoInfoDialog.bindVideoTags(viewModel, detailVideoTagContainer)
        }
        bindHeader(viewModel)
        (view.parent as? FrameLayout)?.apply {
            BottomSheetBehavior.from(this).addBottomSheetCallback(sheetCallback)
        }

        val hasOriginFiles = viewModel.hasOriginFiles
        // The assembly icon and the image list are mutually exclusive; the list shows only when
        // origin files exist.
        binding?.videoAssemblyIcon?.visibility = if (!hasOriginFiles) View.VISIBLE else View.GONE
        binding?.imageList?.visibility = if (!hasOriginFiles) View.GONE else View.VISIBLE

        if (hasOriginFiles) {
            setupImageList()
        }
    }

    /**
     * Each call adds another space decoration, so it runs only once, from initViews. Items record
     * their original index, and the whole list is refreshed with notifyDataSetChanged.
     */
    fun setupImageList() {
        binding?.let { b ->
            b.imageList?.let { rv ->
                rv.addSpaceDecoration(10.dp)
                rv.adapter = adapter

                val files = ArrayList<OriginFileBean>()
                files.addAll(viewModel.originFiles ?: emptyList())
                adapter.items = files.mapIndexed { index, file ->
                    OriginFileItemDelegate.Item(file, index)
                }
                adapter.notifyDataSetChanged()
            }
        }
    }
}
