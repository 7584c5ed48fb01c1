/*
 * Shows a draggable dialog in which the user picks assets from a child list fragment, filtered by
 * a source tab, a file-type sub-tab and a toggle, and lists the current picks in a strip of
 * removable items. The companion show() puts the parameter into arguments and the other inputs
 * into fields before showing. onViewCreated then wires the strip adapter, seeds the view model,
 * syncs the tabs and adds the child list on first creation. Each tab or toggle click writes view
 * model LiveData, then copies those values into the child's AssetGridViewModel and reloads it.
 * Changes to the view model's selected list rebuild the strip and re-mark the grid items.
 */
package select.asset

import androidx.core.os.bundleOf
import appcontext.AppContextHolder as AppHolder
import app.media.AssetAdapter
import app.media.AssetDeleteAdapter
import app.media.MediaDeleteAdapter
import app.paging.AssetListFragment
import app.paging.SelectPanelContract
import base.LoadingState
import base.EmptyState
import app.loadstate.PanelState
import com.pelneren.moss.business.creator.api.bean.SelectMediaPanelParam
import com.pelneren.moss.business.creator.impl.R
import app.creator.binding.CreatorSelectAssetPanelFragmentBinding
import com.pelneren.moss.business.creator.impl.select_panel.preview.MediaPreviewActivity
import com.pelneren.moss.business.creator.impl.select_panel.preview.MediaPreviewProvider
import com.pelneren.moss.common.ui.dialog.BaseDialogFragment
import com.pelneren.moss.common.util.ActivityExt
import com.pelneren.moss.common.util.setOnDebounceClickListener as clickWithDebounce
import com.pelneren.moss.common.util.colorOf as getColorCompat
import com.pelneren.moss.common.util.getScreenHeight
import com.pelneren.moss.common.util.getStatusBarHeight
import com.pelneren.moss.common.util.scrollToEnd
import localmedia.MediaItem
import logging.Logger
import listitem.ClickableItem as SelectableItem
import select.asset.AssetSource.SourceType as AssetSourceTab
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider

class SelectAssetPanelFragment : BaseDialogFragment(), SelectPanelContract {
    /**
     * Receives the selected assets, the ids collected in selectedIds, and true only when the
     * result comes from confirmSelection.
     */
    var onResult: ((List<AssetItem>, Set<Long>, Boolean) -> Unit)? = null
    /**
     * Read by createViewModelFactory when viewModel is first accessed, so it must be set before
     * that, as show() does.
     */
    var initialSelectionCount: Int = 0

    /**
     * Set by confirmSelection before dismissing, so the following onDismiss does not report a
     * second, unconfirmed result.
     */
    private var isConfirmed: Boolean = false

    override val isDraggable: Boolean = true
    override val isExpandable: Boolean = true
    /**
     * Resolves to AVAILABLE_HEIGHT_PX, the screen height minus the status bar height.
     */
    override val contentHeight: Int by lazy { AVAILABLE_HEIGHT_PX }
    override val loadStateConfig: PanelState.Config =
        PanelState.Config(backgroundColor = getColorCompat(R.color.creator_panel_background))
    override val layoutRes: Int = R.layout.creator_select_asset_panel_fragment

    /**
     * Null when arguments are missing or lack ARG_PANEL_PARAM; onViewCreated then dismisses the
     * panel at once.
     */
    private val panelParam: SelectMediaPanelParam? by lazy {
        arguments?.getParcelable<SelectMediaPanelParam>(ARG_PANEL_PARAM)
    }

    override val viewModel: SelectAssetViewModel by viewModels { createViewModelFactory() }

    /**
     * Passed to the view model in onViewCreated only when non-empty, so an empty list leaves the
     * view model's selection untouched.
     */
    var selectedItems: List<AssetItem> = emptyList()
    /**
     * Shown first in the strip; the delete callback below shrinks it in place, so show() stores a
     * mutable copy of the caller's list.
     */
    var preSelectedMediaItems: MutableList<MediaItem> = mutableListOf()

    // Ids of pre-selected media items the user removed from the panel.
    private val selectedIds = mutableSetOf<Long>()

    /**
     * Removing a pre-selected item drops every entry with that id, records the id, and sets the
     * view model's count to the remaining pre-selected size. The strip is rebuilt here because
     * this list is not LiveData.
     */
    private val assetAdapter: MediaDeleteAdapter by lazy {
        MediaDeleteAdapter { item ->
            preSelectedMediaItems.removeAll { it.id == item.mediaItem.id }
            selectedIds.add(item.mediaItem.id)

            viewModel.setSelectedCount(preSelectedMediaItems.size)
            refreshSelectedRecycler()
        }
    }

    /**
     * Only tells the view model; the strip is rebuilt by the selectedList observer when that list
     * changes.
     */
    private val selectedAdapter: AssetDeleteAdapter by lazy {
        AssetDeleteAdapter { item ->
            viewModel.onDelete(item.assetItem)
        }
    }

    override val binding: CreatorSelectAssetPanelFragmentBinding
        get() = super.binding as CreatorSelectAssetPanelFragmentBinding

    /**
     * Any dismissal that did not go through confirmSelection reports the current selection with
     * isConfirm false.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (!isConfirmed){
            notifyResult(false)
        }
        super.onDismiss(dialog)
    }

    override fun onBindView(view: View): CreatorSelectAssetPanelFragmentBinding {
        return CreatorSelectAssetPanelFragmentBinding.bind(view).also { binding ->
            binding.lifecycleOwner = viewLifecycleOwner
            binding.handler = this
            binding.viewModel = viewModel
            binding.executePendingBindings()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a parameter nothing below is wired; the child list is never added.
        if (panelParam == null) {
            ActivityExt.dismissSafely(this)
            return
        }

        // Both row types share one view model adapter, which lets the strip mix pre-selected media
        // rows with asset rows.
        viewModel.adapter.let {
            it.register(MediaDeleteAdapter.MediaDeleteItem::class.java, assetAdapter)
            it.register(AssetDeleteAdapter.AssetDeleteItem::class.java, selectedAdapter)
        }
        binding.selectedRecyclerView.adapter = viewModel.adapter

        if (selectedItems.isNotEmpty()) viewModel.setSelectedItems(selectedItems)
        refreshSelectedRecycler()
        observeViewModel()
        bindTabClicks()

        // Falls back to the uploads tab while the LiveData holds no value.
        val currentTab = viewModel.sourceTab.value ?: AssetSourceTab.UPLOADS
        updateTabSelection(currentTab)
        // Runs before the filter is read because, when one type or none is enabled, it overwrites
        // viewModel.filter.
        setupSubTabs()
        val currentFilter = viewModel.filter.value ?: AssetFilter.ALL
        updateSubTabSelection(currentFilter)

        // The child list is added only on a fresh start; after recreation the fragment manager
        // restores it under CHILD_LIST_TAG.
        if (savedInstanceState == null) {
            val param = panelParam ?: return
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.asset_list_container,
                    AssetListFragment.newInstance("asset", param),
                    CHILD_LIST_TAG
                )
                .commit()
        }
        // commit() is asynchronous, so on a fresh start the child may not be found yet and this
        // call returns without effect.
        applyFiltersToPreview()
    }

    /**
     * Builds the preview from the child adapter's asset rows in their current order and starts at
     * the clicked item's position, found by id. A missing id opens nothing.
     */
    override fun onItemClick(item: SelectableItem) {
        if (item !is AssetItem) return
        val childFragment = findChildListFragment() ?: return
        val dataHost = childFragment.provideDataHost() as? AssetGridViewModel ?: return
        val assetList = dataHost.adapter.items.filterIsInstance<AssetAdapter.AssetItem>().map { it.assetItem }
        val index = assetList.indexOfFirst { it.id == item.id }
        if (index < 0) return

        val context = requireContext()
        // The provider's load always answers with an empty list, so the preview cannot page past
        // the rows passed in.
        MediaPreviewActivity.PreviewLauncher.open(
            context = context,
            startIndex = index,
            provider = AssetPreviewDataProvider(assetList),
            fromSelectedPreview = false
        )
    }

    /**
     * Non-asset items are ignored; a selection may close the panel when the limit is one.
     */
    override fun onItemSelected(item: SelectableItem) {
        if (item !is AssetItem) return
        viewModel.onSelect(item)
        confirmIfSingleSelection()
    }

    override fun isSelected(id: Long): Boolean = viewModel.isSelected(id)

    override fun selectedIndex(id: Long): Int = viewModel.selectedIndex(id)

    override fun isSelectable(id: Long): Boolean = viewModel.isSelectable(id)

    // A panel limited to one item closes as soon as that item is picked.
    private fun confirmIfSingleSelection() {
        val param = panelParam ?: return
        // Returns at once unless totalMaxCount is exactly 1.
        if (param.totalMaxCount != 1) return
        val list = viewModel.selectedList.value
        if (list != null && list.size == 1) {
            confirmSelection()
        }
    }

    fun dismissPanel() {
        dismissAllowingStateLoss()
    }

    /**
     * The flag must be set before dismissing, because dismissal triggers onDismiss, which checks
     * it.
     */
    fun confirmSelection() {
        isConfirmed = true
        notifyResult(true)
        dismissAllowingStateLoss()
    }

    /**
     * Copies the panel's state into the child's data host and reloads it. Example: tab CREATION,
     * filter VIDEO and the toggle on give sourceType CREATION, fileType VIDEO and hasMore true,
     * then reload(true). Returns silently if the child or its host is not yet available.
     */
    fun applyFiltersToPreview() {
        val child = findChildListFragment() ?: return
        val dataHost = child.provideDataHost() as? AssetGridViewModel ?: return
        dataHost.selection = this
        dataHost.sourceType = viewModel.sourceTab.value ?: AssetSourceTab.UPLOADS
        dataHost.fileType = viewModel.filter.value ?: AssetFilter.ALL
        // The toggle's state is passed as hasMore; a null value counts as false.
        dataHost.hasMore = viewModel.showSelectedOnly.value == true
        dataHost.reload(true)
    }

    private fun findChildListFragment(): AssetListFragment? {
        return childFragmentManager.findFragmentByTag(CHILD_LIST_TAG) as? AssetListFragment
    }

    /**
     * Each click handler updates the view model, redraws the matching tab, then reloads the child
     * through applyFiltersToPreview.
     */
    fun bindTabClicks() {
        binding.tabUploads.clickWithDebounce { onUploadsTabClicked(it) }
        binding.tabCreation.clickWithDebounce { onCreationTabClicked(it) }
        binding.btnFav.clickWithDebounce { onFavClicked(it) }
        binding.subTabAll.clickWithDebounce { onAllSubTabClicked(it) }
        binding.subTabImage.clickWithDebounce { onImageSubTabClicked(it) }
        binding.subTabVideo.clickWithDebounce { onVideoSubTabClicked(it) }
        binding.subTabSound.clickWithDebounce { onSoundSubTabClicked(it) }
    }

    private fun onUploadsTabClicked(v: View) {
        viewModel.sourceTab.value = AssetSourceTab.UPLOADS
        updateTabSelection(AssetSourceTab.UPLOADS)
        applyFiltersToPreview()
    }

    private fun onCreationTabClicked(v: View) {
        viewModel.sourceTab.value = AssetSourceTab.CREATION
        updateTabSelection(AssetSourceTab.CREATION)
        applyFiltersToPreview()
    }

    private fun onFavClicked(v: View) {
        // A null value is treated as false, so the first click turns the toggle on.
        viewModel.showSelectedOnly.value = !(viewModel.showSelectedOnly.value ?: false)
        binding.btnFav.isSelected = viewModel.showSelectedOnly.value ?: false
        applyFiltersToPreview()
    }

    private fun onAllSubTabClicked(v: View) {
        viewModel.filter.value = AssetFilter.ALL
        updateSubTabSelection(AssetFilter.ALL)
        applyFiltersToPreview()
    }

    private fun onImageSubTabClicked(v: View) {
        viewModel.filter.value = AssetFilter.IMAGE
        updateSubTabSelection(AssetFilter.IMAGE)
        applyFiltersToPreview()
    }

    private fun onVideoSubTabClicked(v: View) {
        viewModel.filter.value = AssetFilter.VIDEO
        updateSubTabSelection(AssetFilter.VIDEO)
        applyFiltersToPreview()
    }

    private fun onSoundSubTabClicked(v: View) {
        viewModel.filter.value = AssetFilter.SOUND
        updateSubTabSelection(AssetFilter.SOUND)
        applyFiltersToPreview()
    }

    fun observeViewModel() {
        // Loading and empty states hide the content layout; any other state shows it.
        viewModel.panelState.observe(viewLifecycleOwner) { state ->
            binding.contentLayout.visibility = when (state) {
                is LoadingState, is EmptyState -> View.GONE
                else -> View.VISIBLE
            }
        }

        // Every change to the selected list rebuilds the strip and re-marks the grid.
        viewModel.selectedList.observe(viewLifecycleOwner) {
            refreshSelectedRecycler()
            refreshSelectionState()
        }
    }

    // Re-marks the grid items so their selection state follows the panel's.
    private fun refreshSelectionState() {
        val childFragment = findChildListFragment() ?: return
        val dataHost = childFragment.provideDataHost() as? AssetGridViewModel ?: return
        dataHost.selection = this

        // Asset rows are recreated with their selected flag, their selection index and a disabled
        // flag that is the inverse of isSelectable; other row types are kept as they are.
        dataHost.adapter.items = dataHost.adapter.items.map {
            if (it is AssetAdapter.AssetItem) {
                AssetAdapter.AssetItem(
                    it.assetItem,
                    isSelected(it.assetItem.id),
                    selectedIndex(it.assetItem.id),
                    !isSelectable(it.assetItem.id)
                )
            } else {
                it
            }
        }
        // The whole list is redrawn, because every row's index or enabled state may have changed.
        dataHost.adapter.notifyDataSetChanged()
    }

    private fun refreshSelectedRecycler() {
        // The strip lists pre-selected media first, then the view model's selection; a null
        // selected list counts as empty.
        val mediaItems = preSelectedMediaItems.map { MediaDeleteAdapter.MediaDeleteItem(it) }
        val assetItems = (viewModel.selectedList.value ?: emptyList()).map { AssetDeleteAdapter.AssetDeleteItem(it) }
        val selected = viewModel.adapter
        selected.items = mediaItems + assetItems
        selected.notifyDataSetChanged()
        // Scrolls to the end so the most recently added item is visible.
        binding.selectedRecyclerView.scrollToEnd()
    }

    fun setupSubTabs() {
        val param = panelParam ?: return
        // Counts the media types whose maxCount is above zero. Example: image 9, video 0, audio 0
        // gives 1.
        val enabledTypes = listOf(
            param.imageConfig.maxCount > 0,
            param.videoConfig.maxCount > 0,
            param.audioConfig.maxCount > 0
        ).count { it }

        // With one type or none, the sub-tabs are hidden and the filter is fixed: image 9 alone
        // selects IMAGE, and all three at zero select ALL.
        if (enabledTypes <= 1) {
            binding.subTabContainer.visibility = View.GONE
            val filter = when {
                param.imageConfig.maxCount > 0 -> AssetFilter.IMAGE
                param.videoConfig.maxCount > 0 -> AssetFilter.VIDEO
                param.audioConfig.maxCount > 0 -> AssetFilter.SOUND
                else -> AssetFilter.ALL
            }
            viewModel.filter.value = filter
        } else {
            // The ALL sub-tab is left as the layout defines it; only the three type tabs follow
            // their maxCount.
            binding.subTabContainer.visibility = View.VISIBLE

            binding.subTabImage.visibility = if (param.imageConfig.maxCount > 0) View.VISIBLE else View.GONE
            binding.subTabVideo.visibility = if (param.videoConfig.maxCount > 0) View.VISIBLE else View.GONE
            binding.subTabSound.visibility = if (param.audioConfig.maxCount > 0) View.VISIBLE else View.GONE
        }
    }

    fun notifyResult(isConfirm: Boolean) {
        // Passes selectedIds itself, not a copy, along with the view model's list or an empty one.
        val list = viewModel.selectedList.value ?: emptyList()
        onResult?.invoke(list, selectedIds, isConfirm)
    }

    /**
     * Builds a preview item from the asset's cover URL and title; size and duration are always
     * zero.
     */
    private fun toMediaItem(item: AssetItem): MediaItem {
        val uri = Uri.parse(item.coverUrl)
        // The MIME type depends only on fileType, with image/jpeg for every type other than VIDEO
        // and SOUND.
        val mimeType = when (item.fileType) {
            AssetFilter.VIDEO -> "video/mp4"
            AssetFilter.SOUND -> "audio/mpeg"
            else -> "image/jpeg"
        }
        return MediaItem(
            id = item.id,
            uri = uri,
            displayName = item.title,
            mimeType = mimeType,
            size = 0L,
            duration = 0L,
            isVideo = item.isVideo,
            isAudio = item.isSound
        )
    }

    fun updateTabSelection(tab: AssetSourceTab) {
        val selectedUploads = tab == AssetSourceTab.UPLOADS
        // Resource 0 clears the background of the tab that is not selected.
        binding.tabUploads.setBackgroundResource(if (selectedUploads) R.drawable.tab_selected else 0)
        binding.tabCreation.setBackgroundResource(if (!selectedUploads) R.drawable.tab_selected else 0)
        binding.tabUploads.setTextColor(if (selectedUploads) ACTIVE_TAB_TEXT_COLOR else INACTIVE_TAB_TEXT_COLOR)
        binding.tabCreation.setTextColor(if (!selectedUploads) ACTIVE_TAB_TEXT_COLOR else INACTIVE_TAB_TEXT_COLOR)
    }

    fun updateSubTabSelection(filter: AssetFilter) {
        // Exactly one sub-tab, the one matching the filter, gets the active color and a visible
        // indicator.
        listOf(
            Triple(binding.subTabAllText, binding.subTabAllIndicator, AssetFilter.ALL),
            Triple(binding.subTabImageText, binding.subTabImageIndicator, AssetFilter.IMAGE),
            Triple(binding.subTabVideoText, binding.subTabVideoIndicator, AssetFilter.VIDEO),
            Triple(binding.subTabSoundText, binding.subTabSoundIndicator, AssetFilter.SOUND)
        ).forEach { (textView, indicator, type) ->
            val selected = type == filter
            textView.setTextColor(if (selected) ACTIVE_TAB_TEXT_COLOR else SUB_TAB_TEXT_COLOR)
            indicator.visibility = if (selected) View.VISIBLE else View.GONE
        }
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        // Uses a default parameter when arguments lack one, so the factory can always be built;
        // onViewCreated still dismisses in that case.
        val panelParam = panelParam ?: SelectMediaPanelParam()
        return SelectAssetViewModel.Factory(
            panelParam,
            initialSelectionCount
        )
    }

    /**
     * Inner so it can reach toMediaItem; the conversion runs on every getItems call.
     */
    inner class AssetPreviewDataProvider(private val items: List<AssetItem>) : MediaPreviewProvider {
        override fun getItems(): List<MediaItem> = items.map { toMediaItem(it) }
        override fun load(direction: MediaPreviewProvider.Direction, callback: (List<MediaItem>) -> Unit) = callback(emptyList())
    }

    companion object {
        const val FRAGMENT_TAG = "SelectAssetPanel"
        const val CHILD_LIST_TAG = "select_asset_list"
        const val ARG_PANEL_PARAM = "_key_select_asset_panel_param"

        /**
         * Colors are read lazily from the application context on first use, not from the
         * fragment's context.
         */
        private val SUB_TAB_TEXT_COLOR by lazy { AppHolder.get().app().getColor(R.color.creator_sub_tab) }
        private val ACTIVE_TAB_TEXT_COLOR by lazy { AppHolder.get().app().getColor(R.color.creator_active_tab) }
        private val INACTIVE_TAB_TEXT_COLOR by lazy { AppHolder.get().app().getColor(R.color.creator_inactive_tab) }

        /**
         * Computed once, when the companion object is first initialized, and not updated
         * afterwards.
         */
        val AVAILABLE_HEIGHT_PX: Int =
            getScreenHeight(AppHolder.get().app()) - getStatusBarHeight(AppHolder.get().app())

        fun isShowing(fm: FragmentManager): Boolean {
            return fm.findFragmentByTag(FRAGMENT_TAG) != null
        }

        fun show(
            fm: FragmentManager,
            param: SelectMediaPanelParam,
            selectedItems: List<AssetItem> = emptyList(),
            preSelectedMediaItems: List<MediaItem> = emptyList(),
            initialSelectionCount: Int = 0,
            callback: (List<AssetItem>, Set<Long>, Boolean) -> Unit
        ) {
            // A panel already added under FRAGMENT_TAG blocks a second one; the call only logs a
            // warning, and the callback is never invoked.
            if (isShowing(fm)) {
                Logger.w(FRAGMENT_TAG) { "SelectAssetPanelFragment is already showing" }
                return
            }

            val fragment = SelectAssetPanelFragment()
            // Only the parameter goes into arguments; the other inputs are plain fields and so are
            // not kept in the saved state.
            fragment.arguments = bundleOf(ARG_PANEL_PARAM to param)
            fragment.selectedItems = selectedItems
            fragment.preSelectedMediaItems = preSelectedMediaItems.toMutableList()
            fragment.initialSelectionCount = initialSelectionCount
            fragment.onResult = callback
            fragment.show(fm, FRAGMENT_TAG)
        }
    }
}
