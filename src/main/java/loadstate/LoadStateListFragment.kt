package loadstate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewbinding.ViewBinding
import com.drakeet.multitype.MultiTypeAdapter
import com.pelneren.moss.business.feed.impl.R

/**
 * A page that lists what its view model loads: a two-column waterfall (feed_list in the page's
 * layout), the empty view in feed_list_empty while the list is empty after a load, the first load
 * when the page is made and the next page near the list's end.
 */
abstract class LoadStateListFragment : Fragment() {
    abstract val layoutId: Int
    abstract val pageName: String
    abstract val viewModel: LoadStateListViewModel
    abstract val emptyView: View

    abstract fun onCreateBinding(view: View): ViewBinding

    abstract fun registerItemBinders(adapter: MultiTypeAdapter)

    var recyclerView: RecyclerView? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onCreateBinding(view)
        registerItemBinders(viewModel.listAdapter)
        val list = view.requireViewById<RecyclerView>(R.id.feed_list)
        list.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        list.adapter = viewModel.listAdapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!recyclerView.canScrollVertically(1)) viewModel.loadMore()
            }
        })
        recyclerView = list
        val empty = view.requireViewById<FrameLayout>(R.id.feed_list_empty)
        (emptyView.parent as? ViewGroup)?.removeView(emptyView)
        empty.addView(emptyView)
        viewModel.isEmpty.observe(viewLifecycleOwner) { empty.isVisible = it }
        if (!viewModel.loaded) viewModel.refresh(false, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        recyclerView?.adapter = null
        recyclerView = null
    }
}
