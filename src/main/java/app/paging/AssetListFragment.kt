/*
 * Builds a three-column grid whose rows come from a ListDataHost view model picked by the
 * list-type argument. onViewCreated registers the row delegates on the host's adapter and attaches
 * that adapter. It asks for the next page when the list cannot scroll further down. It also gives
 * the enclosing panel to the view model as its selection. Taps go to the parent fragment when it
 * implements SelectPanelContract.
 */
package app.paging

import album.select.AlbumBrowserFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.loadstate.ListDataHost
import app.media.AddButtonAdapter
import app.media.AssetAdapter
import app.media.MediaGridAdapter
import com.pelneren.moss.business.creator.api.bean.SelectMediaPanelParam

/**
 * A picker panel's grid: local media, an album's media or the user's assets (by list type), three
 * to a row, the next page loaded as the end comes into view. Taps go to the panel holding it.
 */
class AssetListFragment : Fragment() {

    private val listType: String by lazy { requireArguments().getString(ARG_LIST_TYPE).orEmpty() }

    /**
     * The factory builds it from the list type and the parcelled param, falling back to a default
     * param. provideDataHost casts it, so the factory has to return a ListDataHost.
     */
    val viewModel: ViewModel by viewModels {
        BaseSelectGridViewModel.ViewModelFactory(
            listType,
            requireArguments().getParcelable(ARG_PARAM) ?: SelectMediaPanelParam()
        )
    }

    /**
     * Read on each tap rather than stored, so taps do nothing when the parent is not a panel.
     */
    private val owner: SelectPanelContract?
        get() = parentFragment as? SelectPanelContract

    fun provideDataHost(): ListDataHost = viewModel as ListDataHost

    fun reloadData() = provideDataHost().reload(true)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            id = View.generateViewId()
            layoutManager = GridLayoutManager(inflater.context, 3)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val host = provideDataHost()
        // A tap on a selected media cell removes it; any other tap, and the second handler, asks
        // the panel to pick it.
        host.adapter.register(MediaGridAdapter(
            { state -> if (state.isSelected) owner?.onItemRemoved(state.mediaItem) else owner?.onItemClicked(state.mediaItem) },
            { state -> owner?.onItemClicked(state.mediaItem) }
        ))
        host.adapter.register(AssetAdapter(
            { item -> owner?.onItemSelected(item.assetItem) },
            { item -> owner?.onItemClick(item.assetItem) }
        ))
        host.adapter.register(AddButtonAdapter { (parentFragment as? AlbumBrowserFragment)?.requestMediaPermission() })
        (view as RecyclerView).adapter = host.adapter
        view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Fires on every scroll event at the bottom; loadMore itself ignores calls while a
                // load runs or when no page follows.
                if (!recyclerView.canScrollVertically(1)) host.loadMore()
            }
        })
        val selection = owner
        when (val vm = viewModel) {
            is MediaViewModel -> vm.selection = selection
            is select.asset.AssetGridViewModel -> vm.selection = selection
        }
        // Only the first creation asks for the first page, with the loading state shown.
        if (savedInstanceState == null) reloadData()
    }

    companion object {
        private const val ARG_LIST_TYPE = "list_type"
        private const val ARG_PARAM = "param"

        fun newInstance(listType: String, param: SelectMediaPanelParam): AssetListFragment =
            AssetListFragment().apply { arguments = bundleOf(ARG_LIST_TYPE to listType, ARG_PARAM to param) }
    }
}
