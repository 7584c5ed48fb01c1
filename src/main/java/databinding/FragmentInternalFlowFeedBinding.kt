/*
 * Binds the internal flow feed's toolbar. The title comes from the view model's args, and the back
 * view calls the fragment. With zero LiveData slots, the views refresh only when one of the two
 * setters runs invalidateAll.
 */
package databinding

import android.view.View
import androidx.databinding.adapters.TextViewBindingAdapter
import android.widget.TextView
import com.pelneren.moss.business.feed.impl.R
import com.pelneren.moss.business.feed.impl.home.internal.InternalFlowFeedFragment
import com.pelneren.moss.business.feed.impl.home.internal.InternalFlowFeedViewModel

/** Binding of fragment_internal_flow_feed: the toolbar's title (the tab's name) and its back button. */
internal class FragmentInternalFlowFeedBinding private constructor(root: View) : FeedBinding(root, 0) {
    private val back: View = root.requireViewById(R.id.internal_flow_back)
    private val title: TextView = root.requireViewById(R.id.internal_flow_title)
    private var fragment: InternalFlowFeedFragment? = null
    private var viewModel: InternalFlowFeedViewModel? = null

    fun setFragment(value: InternalFlowFeedFragment?) {
        fragment = value
        invalidateAll()
    }

    fun setViewModel(value: InternalFlowFeedViewModel?) {
        viewModel = value
        invalidateAll()
    }

    override fun bindViews() {
        // setText through the adapter skips unchanged text; a null view model or args gives a null
        // title.
        TextViewBindingAdapter.setText(title, viewModel?.args?.tabName)
        val fragment = fragment
        // A null fragment leaves the back view without a click listener.
        back.setOnClickListener(fragment?.let { View.OnClickListener { fragment.onToolbarBack() } })
    }

    companion object {
        fun bind(view: View) = FragmentInternalFlowFeedBinding(view)
    }
}
