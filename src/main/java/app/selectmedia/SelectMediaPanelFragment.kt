/*
 * Hosts an AssetListFragment grid as a child and answers its SelectPanelContract calls from
 * SelectMediaPanelViewModel. That view model holds the picks, their uploads and the assets chosen
 * in the Files panel. Each change to the picks refreshes the strip of selected items and rebuilds
 * the grid's cells, so marks and order numbers follow. The callback given to show must already be
 * set when onCreate runs. Next, or a single pick when the limit is one, waits for every upload and
 * then dismisses.
 */
package app.selectmedia

import album.select.AlbumBrowserFragment
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.creator.binding.CreatorDetailBinding2
import app.media.MediaDeleteAdapter
import app.media.MediaGridAdapter
import app.paging.AssetListFragment
import app.paging.SelectPanelContract
import com.drakeet.multitype.MultiTypeAdapter
import com.pelneren.moss.business.creator.api.bean.SelectMediaPanelParam
import com.pelneren.moss.business.creator.impl.R
import kotlinx.coroutines.launch
import listitem.ClickableItem
import localmedia.MediaItem
import select.asset.SelectAssetPanelFragment
import upload.UploadInfo

/**
 * The media panel: the device's images and videos in a grid; a tap picks an item under the
 * param's rules (a pick that breaks one is refused with its error) and starts its upload, a tap
 * on a pick drops it. Album and Files open the album browser and the user's uploads; Next waits
 * for the uploads and hands on (images, videos, every pick) as uploaded paths and URLs.
 */
class SelectMediaPanelFragment : DialogFragment(), SelectPanelContract {
    /**
     * The three lists are images, videos, and every pick including Files assets; only show sets
     * it.
     */
    private var onNext: ((List<UploadInfo>, List<UploadInfo>, List<UploadInfo>) -> Unit)? = null

    private val param: SelectMediaPanelParam by lazy {
        arguments?.getParcelable(ARG_PARAM) ?: SelectMediaPanelParam()
    }

    val viewModel: SelectMediaPanelViewModel by viewModels { SelectMediaPanelViewModel.ViewModelFactory(param) }

    private val selectedAdapter = MultiTypeAdapter()
    private var errorView: TextView? = null
    private lateinit var binding: CreatorDetailBinding2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy restored without its callback has nobody to hand the picks to.
        if (onNext == null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        CreatorDetailBinding2.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.viewModel = viewModel
        binding.clickHandler = this
        binding.lifecycleOwner = viewLifecycleOwner
        val next = binding.actionButton
        errorView = view.findViewById(R.id.error_text)
        viewModel.title.observe(viewLifecycleOwner) { binding.titleView.text = it }
        viewModel.nextEnabled.observe(viewLifecycleOwner) { next.isEnabled = it }
        selectedAdapter.register(MediaDeleteAdapter { viewModel.remove(it.mediaItem) })
        binding.recyclerView.adapter = selectedAdapter
        // Each change rebuilds the whole strip and then re-marks the grid, so both follow the view
        // model's picks.
        viewModel.items.observe(viewLifecycleOwner) { picks ->
            selectedAdapter.items = picks.map { MediaDeleteAdapter.MediaDeleteItem(it) }
            selectedAdapter.notifyDataSetChanged()
            markGrid()
        }
        // Only failures are shown; the message uses the type when it is not empty and the server
        // message otherwise.
        viewModel.resultCallback = { _, success, type, message, _, _, _ ->
            if (!success) errorView?.text = getString(R.string.select_media_upload_failed, type.ifEmpty { message })
        }
        binding.rowOneLayout.setOnClickListener { openAlbum() }
        binding.rowTwoLayout.apply {
            visibility = if (param.showFilesTab) View.VISIBLE else View.GONE
            setOnClickListener { openFiles() }
        }
        next.setOnClickListener { finishSelection() }
        // The grid is added only on first creation; after a restore the child manager brings it
        // back under LIST_TAG, which markGrid looks up. commitNow makes it findable at once.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, AssetListFragment.newInstance("media", param), LIST_TAG)
                .commitNow()
        }
    }

    override fun onStart() {
        super.onStart()
        // Stretches the window to full size and anchors it to the bottom.
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setGravity(Gravity.BOTTOM)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply { setTitle(R.string.select_media_title) }

    // ---- the grid's taps ----

    /** Picks the item, or refuses it with the rule it breaks. */
    override fun onItemClicked(item: ClickableItem) {
        if (item !is MediaItem) return
        // Tapping an existing pick drops it without checking any rule.
        if (viewModel.isSelected(item.id)) {
            viewModel.toggleSelect(item)
            return
        }
        // Preview checks run first, the selection rule only when they pass, and the count limit
        // only when both pass. Example: a too-large file with the limit reached shows only the
        // size message.
        val error = viewModel.getPreviewInfo(item) ?: viewModel.getSelectionInfo(item)
        val text = when {
            error != null -> errorText(error)
            viewModel.isLimitReachedFor(item) -> getString(R.string.select_media_limit, param.totalMaxCount)
            else -> null
        }
        // An accepted pick clears the message line.
        errorView?.text = text.orEmpty()
        if (text == null) viewModel.toggleSelect(item)
        // Runs even for a refused pick; it hands on only when the limit is one and exactly one
        // item in total is picked.
        finishIfSingle()
    }

    override fun onItemRemoved(item: ClickableItem) {
        if (item is MediaItem) viewModel.remove(item)
    }

    override fun indexOfId(mediaId: Long): Int = viewModel.indexOfId(mediaId)

    override fun isFullWithout(mediaId: Long): Boolean = viewModel.isFullWithout(mediaId)

    override fun isItemSelected(mediaId: Long): Boolean = viewModel.isSelected(mediaId)

    /**
     * Limits arrive in bytes and milliseconds and are shown in whole MB and seconds, rounded down:
     * 10485760 bytes shows 10, and 59999 ms shows 59.
     */
    private fun errorText(error: SelectionError): String = when (error) {
        SelectionError.UnsupportedFormat -> getString(R.string.select_media_unsupported)
        is SelectionError.FileSizeTooLarge -> getString(R.string.select_media_too_large, error.maxBytes / (1024 * 1024))
        is SelectionError.DurationTooLong -> getString(R.string.select_media_too_long, error.maxMs / 1000)
        is SelectionError.DurationTooShort -> getString(R.string.select_media_too_short, error.minMs / 1000)
        is SelectionError.TotalDurationTooLong -> getString(R.string.select_media_total_too_long, error.maxTotalMs / 1000)
    }

    /** Re-marks the grid's cells with the current selection. */
    private fun markGrid() {
        // Does nothing before the grid fragment exists.
        val list = childFragmentManager.findFragmentByTag(LIST_TAG) as? AssetListFragment ?: return
        val adapter = list.provideDataHost().adapter
        adapter.items = adapter.items.map { row ->
            if (row is MediaGridAdapter.MediaItemState) {
                // Cells are rebuilt rather than changed in place. They take their selection,
                // 1-based order and disabled state from this panel, and isItemDisabled keeps the
                // contract's default of false.
                MediaGridAdapter.MediaItemState(row.mediaItem, isItemSelected(row.id), indexOfId(row.id), isItemDisabled(row.mediaItem))
            } else row
        }
        adapter.notifyDataSetChanged()
    }

    private fun openAlbum() {
        // The browser returns the whole wanted set. Picks missing from it are removed first, then
        // only unselected ones are toggled, so toggleSelect here always adds.
        AlbumBrowserFragment.show(childFragmentManager, param, viewModel.items.value.orEmpty()) { persistent, temporary ->
            val picked = persistent + temporary
            viewModel.items.value.orEmpty().filter { old -> picked.none { it.id == old.id } }.forEach { viewModel.remove(it) }
            picked.filter { !viewModel.isSelected(it.id) }.forEach { viewModel.toggleSelect(it) }
            finishIfSingle()
        }
    }

    private fun openFiles() {
        SelectAssetPanelFragment.show(
            childFragmentManager,
            param,
            selectedItems = viewModel.uploadedMedia.value.orEmpty(),
            preSelectedMediaItems = viewModel.items.value.orEmpty(),
            initialSelectionCount = viewModel.items.value.orEmpty().size,
        ) { assets, removedIds, confirmed ->
            if (!confirmed) return@show
            viewModel.setUploadedMedia(assets)
            viewModel.items.value.orEmpty().filter { it.id in removedIds }.forEach { viewModel.remove(it) }
            finishIfSingle()
        }
    }

    /** A panel limited to one item hands it on as soon as it is picked, as its Next stays disabled. */
    private fun finishIfSingle() {
        // Local picks and Files assets are counted together, so with a limit of one a single asset
        // from Files also finishes.
        if (param.totalMaxCount == 1 && viewModel.items.value.orEmpty().size + viewModel.uploadedMedia.value.orEmpty().size == 1) finishSelection()
    }

    private fun finishSelection() {
        lifecycleScope.launch {
            // Suspends until every upload ends; the fragment's lifecycle scope is used, so
            // destroying the fragment first cancels the hand-off.
            val picks = viewModel.awaitAllUploads()
            val images = picks.filter { it.isImage() }.map { UploadInfo(it.uploadPath, it.coverPath) }
            val videos = picks.filter { it.isVideo() }.map { UploadInfo(it.uploadPath, it.coverPath) }
            val assets = viewModel.uploadedMedia.value.orEmpty().map { UploadInfo(it.uploadFile?.path, it.coverUrl) }
            // Files assets appear only in the third list, after the images and videos.
            onNext?.invoke(images, videos, images + videos + assets)
            dismissAllowingStateLoss()
        }
    }

    companion object {
        const val TAG = "select_media_panel"
        private const val ARG_PARAM = "param"
        private const val LIST_TAG = "select_media_list"

        fun show(
            fm: FragmentManager,
            param: SelectMediaPanelParam,
            onNext: (List<UploadInfo>, List<UploadInfo>, List<UploadInfo>) -> Unit
        ) {
            // The callback is set on the instance rather than in the arguments, which is why
            // onCreate dismisses a recreated copy.
            SelectMediaPanelFragment().apply {
                arguments = bundleOf(ARG_PARAM to param)
                this.onNext = onNext
            }.show(fm, TAG)
        }
    }
}
