/*
 * Shows a draggable dialog panel where the user picks media from device albums, with the selection
 * kept in AlbumBrowserViewModel and returned to the host as two lists, persistent items and
 * temporary items. The host calls show, which puts the panel param in the arguments and sets the
 * initial selection and callback as plain fields. onViewCreated seeds the view model, attaches the
 * adapters and adds an AssetListFragment child under ALBUM_MEDIA_LIST_TAG. Each later step reaches
 * the child's AlbumMediaListViewModel through that tag: selection changes rebuild its grid states,
 * and album picks and permission changes are passed on to it. The callback runs from
 * commitAndDismiss or from onDismiss, and pendingDismiss keeps onDismiss from running it a second
 * time.
 */
package album.select

import logging.Logger
import appcontext.AppContextHolder
import app.loadstate.PanelState
import listitem.ClickableItem
import app.paging.SelectPanelContract
import app.paging.AssetListFragment
import app.media.AlbumAdapter
import app.media.MediaDeleteAdapter
import app.media.MediaGridAdapter
import com.drakeet.multitype.MultiTypeAdapter
import app.selectmedia.isAcceptable
import localmedia.MediaItem
import localmedia.MediaPermissions
import com.pelneren.moss.business.creator.api.bean.SelectMediaPanelParam
import com.pelneren.moss.business.creator.impl.R
import app.creator.binding.CreatorPanelBinding
import com.pelneren.moss.business.creator.impl.select_panel.preview.MediaPreviewActivity
import com.pelneren.moss.common.ui.dialog.BaseDialogFragment
import com.pelneren.moss.common.util.colorOf
import com.pelneren.moss.common.util.dismissSafely
import com.pelneren.moss.common.util.displayHeight
import com.pelneren.moss.common.util.isAlive
import com.pelneren.moss.common.util.statusBarHeight
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commitNow
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import android.content.DialogInterface
import android.os.Bundle
import android.view.View

class AlbumBrowserFragment : BaseDialogFragment(), SelectPanelContract {
    companion object {
        const val TAG = "AlbumBrowser"
        const val PARAM_KEY = "_key_album_browser_param"
        const val ALBUM_MEDIA_LIST_TAG = "album_media_list"
        /**
         * Computed once, when the companion is first used, so later changes to the display size do
         * not change the panel height.
         */
        private val PANEL_HEIGHT =
            AppContextHolder.get().app().displayHeight() - AppContextHolder.get().app().statusBarHeight()

        fun getMaxPanelHeight(): Int = PANEL_HEIGHT

        fun isShowing(fm: FragmentManager) = fm.findFragmentByTag(TAG) != null

        fun show(
            fm: FragmentManager,
            param: SelectMediaPanelParam,
            selectedItems: List<MediaItem> = emptyList(),
            callback: (List<MediaItem>, List<MediaItem>) -> Unit
        ) {
            // The tag lookup stops a second panel from stacking on top when show is called twice.
            if (isShowing(fm)) {
                Logger.info(TAG) { "AlbumBrowserFragment is already showing" }
                return
            }
            // Only the param goes into arguments; the selection and the callback are plain fields,
            // so they are not restored if the system recreates the fragment.
            val fragment = AlbumBrowserFragment().apply {
                arguments = bundleOf(PARAM_KEY to param)
                initialSelectedItems = selectedItems
                selectionCallback = callback
            }
            Logger.info(TAG) { "show: selectedItems.size=${selectedItems.size}, ids=${selectedItems.map { it.id }}" }
            fragment.show(fm, TAG)
        }
    }

    // ---- Callback for delivering selected items back to host ----
    var selectionCallback: ((List<MediaItem>, List<MediaItem>) -> Unit)? = null
    /**
     * Read once in onViewCreated to seed the view model's selection.
     */
    var initialSelectedItems: List<MediaItem> = emptyList()

    private lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>
    /**
     * Cached result of the media permission check; it is set by updatePartialAccessState and
     * pushed to the child view model before reloads and album switches.
     */
    private var partialMediaAccess = false
    /**
     * Set by commitAndDismiss after it has already delivered the selection, so onDismiss does not
     * deliver it again.
     */
    private var pendingDismiss = false

    /**
     * Null when the arguments lack the param; onViewCreated then dismisses the panel.
     */
    private val panelParam: SelectMediaPanelParam? by lazy {
        arguments?.getParcelable(PARAM_KEY)
    }

    override val viewModel: AlbumBrowserViewModel by viewModels(
        ownerProducer = { this },
        factoryProducer = { createViewModelFactory() }
    )

    private fun createViewModelFactory(): AlbumBrowserViewModel.ViewModelFactory {
        // A default param lets the view model be built even without arguments.
        return AlbumBrowserViewModel.ViewModelFactory(panelParam ?: SelectMediaPanelParam())
    }

    private val selectedItemDeleteAdapter by lazy {
        MediaDeleteAdapter { item ->
            viewModel.onItemSelected(item.mediaItem)
        }
    }

    val albumListAdapter by lazy {
        MultiTypeAdapter().apply {
            // loading is cleared before selectedAlbum is set, so the selectedAlbum observer reads
            // false and resets the arrow icon to 0 degrees.
            register(AlbumAdapter { item ->
                viewModel.loading.value = false
                viewModel.selectedAlbum.value = item.album
            })
        }
    }

    override val cancelable: Boolean = true

    override val draggable: Boolean = true

    override val panelHeight: Int by lazy { PANEL_HEIGHT }

    override val toolbarConfig: PanelState.Config =
        PanelState.Config(backgroundColor = colorOf(R.color.album_browser_background))

    override val layoutId: Int = R.layout.creator_panel

    override val binding: CreatorPanelBinding
        get() = super.binding as CreatorPanelBinding

    // ====================================
    // SelectPanelContract implementation
    // ====================================

    override fun isItemDisabled(item: MediaItem): Boolean {
        // Selected items are never disabled, so they stay tappable for deselection even when the
        // selection is full.
        if (isItemSelected(mediaId = item.id)) {
            return false
        }
        // If canAddItem returns false, for example because the limit is reached, unselected items
        // are disabled before the filter is checked.
        if (!viewModel.canAddItem(item)) {
            return true
        }
        // items the panel filter does not accept are disabled
        val param = panelParam
        return param != null && !param.isAcceptable(item)
    }

    override fun onItemClicked(item: ClickableItem) {
        when (item) {
            is MediaItem -> openPreview(item)
            else -> { /* no-op */ }
        }
    }

    private fun openPreview(item: MediaItem) {
        val ctx = context ?: return
        val listFragment = getListFragment()
        // Preview needs the child's grid contents; without the child or its expected view model
        // type, the tap does nothing.
        val vm = listFragment?.viewModel as? AlbumMediaListViewModel ?: return
        val galleryList = vm.adapter.items
            .mapNotNull { (it as? MediaGridAdapter.MediaItemState)?.mediaItem }
        // indexOfFirst returns -1 when the item is not in the grid list, and that is clamped to 0,
        // so the preview opens at the first item.
        val index = galleryList.indexOfFirst { it.id == item.id }.coerceAtLeast(0)
        MediaPreviewActivity.open(
            ctx,
            index,
            MediaPreviewDataProvider(galleryList),
            !isItemDisabled(item),
        ) { addedItem ->
            // 预览确认时，通知 ViewModel 更新选中状态
            viewModel.onItemSelected(addedItem)
            // In single-pick mode, confirming in the preview also closes the panel.
            confirmIfSingleSelection()
        }
    }

    override fun onItemRemoved(item: ClickableItem) {
        if (item !is MediaItem) {
            return
        }
        viewModel.remove(item)
        // With totalMaxCount 1, a removal that still leaves one item selected commits and closes
        // the panel.
        confirmIfSingleSelection()
    }

    override fun indexOfId(mediaId: Long): Int = viewModel.indexOfId(mediaId)

    override fun isFullWithout(mediaId: Long): Boolean = viewModel.isFullWithout(mediaId)

    override fun isItemSelected(mediaId: Long): Boolean = viewModel.isItemSelected(mediaId)

    override fun bindView(view: View): ViewBinding {
        return CreatorPanelBinding.bind(view).apply {
            lifecycleOwner = viewLifecycleOwner
            setClickHandler(this@AlbumBrowserFragment)
            setViewModel(this@AlbumBrowserFragment.viewModel)
            executePendingBindings()
        }
    }

    private fun confirmIfSingleSelection() {
        // Example: totalMaxCount 1 and one selected item commit and close; totalMaxCount 9, or a
        // null param, leaves the panel open.
        val maxTotal = panelParam?.totalMaxCount ?: return
        if (maxTotal == 1 && (viewModel.items.value?.size ?: 0) == 1) {
            commitAndDismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Activity result launchers must be registered before the fragment is started. The result
        // is ignored and the current access state is read again in refreshFromListFragment.
        permissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { refreshFromListFragment() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Notify the panel participant of selection result on dismiss
        if (!pendingDismiss) notifySelectionCallback()
        super.onDismiss(dialog)
    }

    fun notifySelectionCallback() {
        // A null selection still invokes the callback, with two empty lists.
        val allItems = viewModel.items.value ?: emptyList()
        val persistent = allItems.filter { it.isPersistent() }
        val temporary = allItems.filter { it.isTemporary() }
        selectionCallback?.invoke(persistent, temporary)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a param there is nothing to filter or load, so the panel closes before any view
        // setup.
        if (panelParam == null) {
            dismissSafely()
            return
        }
        // The selected strip shares the view model's adapter, with delete taps routed back to
        // onItemSelected.
        binding.secondList.adapter = viewModel.adapter.apply {
            register(selectedItemDeleteAdapter)
        }
        binding.list.adapter = albumListAdapter
        Logger.debug(TAG) { "initViews: initialSelectedItems.size=${initialSelectedItems.size}, ids=${initialSelectedItems.map { it.id }}" }
        // 恢复外部传入的已选中元素
        if (initialSelectedItems.isNotEmpty()) {
            // The selection is seeded before the items observer is registered; LiveData delivers
            // the current value once the view lifecycle starts, and that triggers the first grid
            // sync.
            viewModel.setInitialItems(initialSelectedItems)
            Logger.debug(TAG) { "setInitialItems done: selectedItems.size=${viewModel.items.value?.size}" }
        }
        viewModel.items.observe(viewLifecycleOwner) {
            syncSelectionToList()
        }
        viewModel.selectedAlbum.observe(viewLifecycleOwner) {
            // loading doubles as the album list's expanded flag: true turns the arrow to 180
            // degrees, false turns it to 0.
            binding.icon.rotation = if (viewModel.loading.value == true) 180f else 0f
            if (it != null) {
                selectAlbumInChild(it.bucketId)
            }
        }
        viewModel.loading.observe(viewLifecycleOwner) {
            binding.icon.rotation = if (it) 180f else 0f
        }
        viewModel.albums.observe(viewLifecycleOwner) {
            albumListAdapter.items = it!!.map(AlbumAdapter::AlbumItem)
        }
        // On restore, the child fragment manager brings the list fragment back under the same tag,
        // so it is added only on first creation.
        if (savedInstanceState == null) {
            // Add list fragment
            val args = panelParam ?: return
            // commitNow makes the child findable right away, so the log line and later lookups by
            // tag see it.
            childFragmentManager.commitNow {
                add(
                    R.id.album_media_list_container,
                    AssetListFragment.newInstance("album_media", args),
                    ALBUM_MEDIA_LIST_TAG
                )
            }
            Logger.debug(TAG) { "commitNow done, listFragment=${getListFragment()}, vm=${getListFragment()?.viewModel}" }
        }
        // Access state is read before the first album load, so later child calls get the current
        // value.
        updatePartialAccessState()
        context?.let { viewModel.loadAlbums(it) }
    }

    /**
     * Toggles the album list open or closed by flipping loading, which the observers turn into the
     * arrow rotation.
     */
    fun toggleExpanded() {
        val current = viewModel.loading.value ?: false
        viewModel.loading.value = !current
    }

    fun dismissPanel() {
        // This goes through onDismiss with pendingDismiss false, so the current selection is still
        // delivered.
        dismissAllowingStateLoss()
    }

    fun commitAndDismiss() {
        // The callback runs before the flag is set; after that, onDismiss skips it.
        notifySelectionCallback()
        pendingDismiss = true
        dismissAllowingStateLoss()
    }

    private fun getListFragment(): AssetListFragment? {
        return childFragmentManager.findFragmentByTag(ALBUM_MEDIA_LIST_TAG) as? AssetListFragment
    }

    fun refreshFromListFragment() {
        // The permission result can arrive after the view is gone, so work stops unless the
        // fragment is still alive.
        if (!isAlive()) return
        updatePartialAccessState()
        val fragment = getListFragment() ?: return
        val vm = fragment.viewModel as? AlbumMediaListViewModel ?: return
        // Before the child grid reloads, it gets the current partial-access flag and this panel as
        // its owner.
        vm.setPartialAccess(partialMediaAccess)
        vm.setOwner(this)
        fragment.reloadData()
        context?.let { viewModel.loadAlbums(it) }
    }

    private fun syncSelectionToList() {
        val fragment = getListFragment() ?: return
        val vm = fragment.viewModel as? AlbumMediaListViewModel ?: return
        vm.setOwner(this)
        val adapter = vm.adapter
        // Each media row is rebuilt from this fragment's selected, order-index and disabled
        // queries; other row types are kept as they are.
        val states = adapter.items.map { item ->
            if (item is MediaGridAdapter.MediaItemState) {
                MediaGridAdapter.MediaItemState(
                    item.mediaItem,
                    isItemSelected(item.mediaItem.id),
                    indexOfId(item.mediaItem.id),
                    isItemDisabled(item.mediaItem)
                )
            } else {
                item
            }
        }
        adapter.items = states
        // Every row can change its index or disabled state after one selection change, so the
        // whole grid is redrawn.
        adapter.notifyDataSetChanged()
    }

    fun updatePartialAccessState() {
        val ctx = context ?: return
        // Only the PARTIAL state sets the flag; every other state clears it.
        partialMediaAccess = MediaPermissions.accessState(ctx) == MediaPermissions.AccessState.PARTIAL
    }

    fun requestMediaPermission() {
        val param = panelParam
        // Only the media types the param allows are requested; a null param requests both image
        // and video permissions.
        permissionLauncher.launch(
            MediaPermissions.permissions(
                param == null || param.imageConfig.maxImageCount() > 0,
                param == null || param.videoConfig.maxVideoCount() > 0
            )
        )
    }

    fun selectAlbumInChild(albumId: Long) {
        val listFragment = getListFragment()
        Logger.debug(TAG) { "selectAlbumInChild: bucketId=$albumId, fragment=$listFragment" }
        if (listFragment == null) {
            Logger.warn(TAG) { "selectAlbumInChild: listFragment is null!" }
            return
        }
        val vm = listFragment.viewModel as? AlbumMediaListViewModel
        Logger.debug(TAG) { "selectAlbumInChild: vm=$vm, vmClass=${listFragment.viewModel.javaClass.simpleName}" }
        if (vm == null) {
            Logger.warn(TAG) { "selectAlbumInChild: vm cast failed, actual=${listFragment.viewModel.javaClass.name}" }
            return
        }
        // Owner and partial access are set before selectAlbum, so the album load uses the current
        // panel and permission state.
        vm.setOwner(this)
        vm.setPartialAccess(partialMediaAccess)
        vm.selectAlbum(albumId)
    }
}
