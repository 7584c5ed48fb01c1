/*
 * Lists the user's folders from the asset repository and lets the user create, rename and delete
 * them through small dialogs. Tapping a folder swaps the list for a child feed fragment that shows
 * the folder's works, and the back button swaps them back and reloads the list. Every server call
 * goes through request, which runs it in the view's lifecycle scope and reports failures through
 * the shared error handler. After a create or a delete the whole list is fetched again, while a
 * rename only updates the title in place.
 */
package folder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiResponse
import app.feed.adapter.FolderAdapter
import com.drakeet.multitype.MultiTypeAdapter
import com.pelneren.moss.business.feed.api.AssetFeedParams
import com.pelneren.moss.business.feed.impl.R
import com.pelneren.moss.common.bean.video.FolderItem
import com.pelneren.moss.common.util.ApiErrorHandler
import feed.FeedFilter
import feed.asset.AssetFeedDialog
import feed.asset.AssetFeedFragment
import feed.asset.AssetRepository
import kotlinx.coroutines.launch
import source.FeedSource

/**
 * The user's folders: new, rename and delete (a long press on one), and a folder opened in place
 * with its works, to which more can be added.
 */
class FolderFragment : Fragment(), FolderAdapter.FolderListener {
    /**
     * With no argument the mode is Grid; a name that is not a LayoutMode makes valueOf throw.
     */
    private val mode: LayoutMode by lazy { LayoutMode.valueOf(requireArguments().getString(MODE_ARG, LayoutMode.Grid.name)) }
    private val adapter = MultiTypeAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.folder_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter.register(FolderAdapter.FolderItemModel::class.java, FolderAdapter(this))
        view.requireViewById<RecyclerView>(R.id.folder_list).apply {
            // The when must cover every LayoutMode, so adding a mode needs a layout manager here.
            layoutManager = when (mode) {
                LayoutMode.Grid -> GridLayoutManager(requireContext(), 2)
            }
            adapter = this@FolderFragment.adapter
        }
        view.requireViewById<View>(R.id.folder_create).setOnClickListener {
            // The dialog opens with an empty name, and the list is fetched again only after the
            // server accepts the new folder.
            askName(R.string.folder_create, "") { name -> request({ AssetRepository.createFolder(name) }) { load() } }
        }
        // Passing null goes back to the folder list and reloads it.
        view.requireViewById<View>(R.id.folder_back).setOnClickListener { showFolder(null) }
        load()
    }

    /**
     * Asks for folders of all kinds; on failure the error is handled and the items already shown
     * stay as they are.
     */
    private fun load() {
        viewLifecycleOwner.lifecycleScope.launch {
            val response = AssetRepository.getFolderList(filterType = FeedFilter.All)
            if (!response.isSuccess()) return@launch ApiErrorHandler.handle(response)
            adapter.items = response.data?.folders.orEmpty().map {
                // Only id, name and file count come from the response; the last field is null.
                FolderAdapter.FolderItemModel(FolderItem(FolderItem.DirInfo(it.folderId, it.name, it.fileCount, null)))
            }
            // The whole list is replaced, so the adapter redraws all of it.
            @Suppress("NotifyDataSetChanged")
            adapter.notifyDataSetChanged()
        }
    }

    override fun onFolderClick(folder: FolderAdapter.FolderItemModel) = showFolder(folder)

    override fun onFolderLongClick(folder: FolderAdapter.FolderItemModel) {
        // A folder without directory info gives an empty id to the rename and delete calls.
        val id = folder.folderItem.dirInfo?.id.orEmpty()
        AlertDialog.Builder(requireContext())
            .setTitle(folder.title.value)
            .setPositiveButton(R.string.folder_rename) { _, _ ->
                askName(R.string.folder_rename_title, folder.title.value.orEmpty()) { name ->
                    request({ AssetRepository.renameFolder(id, name) }) { folder.title.value = name }
                }
            }
            .setNegativeButton(R.string.folder_delete) { _, _ -> request({ AssetRepository.deleteFolder(listOf(id)) }) { load() } }
            .setNeutralButton(R.string.folder_cancel, null)
            .show()
    }

    /** Shows [folder]'s works in place of the folder list, or the list again when null. */
    private fun showFolder(folder: FolderAdapter.FolderItemModel?) {
        // The feed fragment in the container is removed first and committed at once, so the
        // container is empty before a new feed is added.
        val view = requireView()
        val id = folder?.folderItem?.dirInfo?.id
        childFragmentManager.findFragmentById(R.id.folder_feed_container)?.let {
            childFragmentManager.beginTransaction().remove(it).commitNow()
        }
        if (id != null) {
            val params = AssetFeedParams(source = FeedSource.Folder.value, folderId = id)
            // Each call adds a new feed fragment, so the folder's works are fetched again.
            childFragmentManager.beginTransaction().add(R.id.folder_feed_container, AssetFeedFragment.newInstance(params)).commitNow()
            view.requireViewById<View>(R.id.folder_add).setOnClickListener {
                // Once works are added in the dialog, showFolder runs again for the same folder,
                // which replaces the feed and shows the new works.
                AssetFeedDialog.show(childFragmentManager, id, null) { showFolder(folder) }
            }
        } else {
            load()
        }
        // When going back, the title is cleared.
        view.requireViewById<TextView>(R.id.folder_title).text = folder?.title?.value
        for (shown in listOf(R.id.folder_feed_container, R.id.folder_back, R.id.folder_add)) {
            // The feed, the back button and the add button show only while a folder is open.
            view.requireViewById<View>(shown).visibility = if (id != null) View.VISIBLE else View.GONE
        }
        for (shown in listOf(R.id.folder_list, R.id.folder_create)) {
            // The folder list and the create button show only while no folder is open.
            view.requireViewById<View>(shown).visibility = if (id != null) View.GONE else View.VISIBLE
        }
    }

    /**
     * The field starts with the given name, so a rename shows the current one; the name is passed
     * on as typed, even when empty.
     */
    private fun askName(title: Int, name: String, onName: (String) -> Unit) {
        val field = EditText(requireContext()).apply {
            setHint(R.string.folder_name_hint)
            setText(name)
        }
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setView(field)
            .setPositiveButton(R.string.folder_save) { _, _ -> onName(field.text.toString()) }
            .setNegativeButton(R.string.folder_cancel, null)
            .show()
    }

    /** Runs [call]; on success [onSuccess], else the user is told why it failed. */
    private fun request(call: suspend () -> ApiResponse<*>, onSuccess: () -> Unit) {
        // The call is made in the view's lifecycle scope, so it is cancelled when the view is
        // destroyed, and onSuccess runs on the main thread.
        viewLifecycleOwner.lifecycleScope.launch {
            val response = call()
            if (response.isSuccess()) onSuccess() else ApiErrorHandler.handle(response)
        }
    }

    companion object {
        private const val MODE_ARG = "layout_mode"

        /**
         * Stores the mode by its name, which mode reads back.
         */
        fun newInstance(mode: LayoutMode): Fragment = FolderFragment().apply { arguments = bundleOf(MODE_ARG to mode.name) }
    }
}
