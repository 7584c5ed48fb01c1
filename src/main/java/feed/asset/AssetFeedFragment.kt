/*
 * A three-column grid of the user's works, loaded once when the view is created from either a
 * folder or all assets, filtered by one type when one is given. Selection holds the loaded list
 * and the picked works keyed by id, and the adapter reads both on each bind. A press either opens
 * the work's detail (assets and folder sources) or toggles the pick and redraws that card. A
 * toggle also tells a parent AssetFeedDialog, through canConfirm, whether anything is picked.
 */
package feed.asset

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bundle.BundleArgs
import com.pelneren.moss.business.feed.api.AssetFeedParams
import com.pelneren.moss.business.feed.impl.R
import com.pelneren.moss.common.bean.video.Feed
import com.pelneren.moss.common.util.loadImage
import kotlinx.coroutines.launch
import com.pelneren.moss.business.detail.api.DetailArgs
import com.pelneren.moss.common.model.event.detail.DetailEventModel
import detail.api.DetailApi
import mapper.FeedMapper
import service.ServiceLocator
import source.FeedSource

/**
 * Picks among the user's own works, or a folder's (the first page of them): a press selects or
 * unselects a card; a dialog that holds the picker is told whether anything is selected. On the
 * assets page and in a folder, the same grid lists the works and a press opens one.
 */
class AssetFeedFragment : Fragment() {
    /**
     * Falls back to AssetFeedParams("") when there are no arguments, so a fragment built without
     * newInstance still loads instead of throwing.
     */
    private val params: AssetFeedParams by lazy {
        arguments?.let { BundleArgs.getArgs<AssetFeedParams>(it) } ?: AssetFeedParams("")
    }

    /**
     * Made with the fragment and never saved, so picks and loaded works are lost when the fragment
     * is recreated.
     */
    private val repository = Selection()

    fun getRepository(): Selection = repository

    /** The works shown and the ones selected, in the order they were pressed. */
    inner class Selection {
        var feeds: List<Feed> = emptyList()
            internal set
        /**
         * The LinkedHashMap keeps press order, so both getters return works in the order they were
         * picked. Keying by id keeps each work in it at most once.
         */
        private val selected = LinkedHashMap<String, Feed>()

        fun getSelectedIds(): List<String> = selected.keys.toList()

        /**
         * This is the map's live values view, so it changes with later toggles.
         */
        fun getSelectedItems(): Collection<Feed> = selected.values

        fun isSelected(feed: Feed) = feed.baseInfo.id in selected

        fun toggle(feed: Feed) {
            // remove returns null only when the id was not picked, and only then is the work
            // added. So one call flips the state: picking A, then B, then A again leaves just B.
            if (selected.remove(feed.baseInfo.id) == null) selected[feed.baseInfo.id] = feed
            (parentFragment as? AssetFeedDialog)?.canConfirm?.value = selected.isNotEmpty()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            id = R.id.asset_feed_list
            layoutManager = GridLayoutManager(inflater.context, 3)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view as RecyclerView
        val adapter = Adapter()
        list.adapter = adapter
        // Runs in the view's lifecycle scope, so the load is cancelled if the view is destroyed
        // before it ends.
        viewLifecycleOwner.lifecycleScope.launch {
            // A filterType of null or 0 means no filter and is sent as null. Any other value
            // becomes a one-item list, e.g. 2 gives [2].
            val types = params.filterType?.takeIf { it != 0 }?.let { listOf(it) }
            val folderId = params.folderId
            // A folderId picks the folder's list, otherwise all assets are loaded. A response
            // without data or feeds yields an empty list through orEmpty.
            repository.feeds = if (folderId != null) {
                AssetRepository.getFolderCreationFeeds(folderId = folderId, feedTypes = types).data?.feeds
            } else {
                AssetRepository.getAssetsFeeds(feedTypes = types).data?.feeds
            }.orEmpty()
            // The whole list is replaced at once, so every row is rebound.
            @Suppress("NotifyDataSetChanged")
            adapter.notifyDataSetChanged()
        }
    }

    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = repository.feeds.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.sample_card_item, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val feed = repository.feeds[position]
            holder.itemView.requireViewById<ImageView>(R.id.sample_card_cover).loadImage(feed.coverInfo.coverUrl, centerCrop = true)
            holder.itemView.requireViewById<TextView>(R.id.sample_card_title).text = feed.commonInfo.title
            holder.itemView.isActivated = repository.isSelected(feed)
            // A picked card is both activated, for any state-based drawable in the layout, and
            // dimmed to half opacity.
            holder.itemView.alpha = if (repository.isSelected(feed)) 0.5f else 1f
            holder.itemView.setOnClickListener {
                // On the assets page and in a folder, a press opens the work's detail instead.
                if (params.source == FeedSource.Assets.value || params.source == FeedSource.Folder.value) {
                    val args = DetailArgs(DetailEventModel(params.source), FeedMapper.toDisplayItem(feed), params.source, folderId = params.folderId)
                    // Returns from the listener right after opening, so for these sources a press
                    // never changes the selection.
                    return@setOnClickListener ServiceLocator.get(DetailApi::class.java).openDetail(requireContext(), args)
                }
                repository.toggle(feed)
                // Uses the holder's position at press time, which can differ from the position it
                // was bound at.
                notifyItemChanged(holder.bindingAdapterPosition)
            }
        }
    }

    companion object {
        fun newInstance(params: AssetFeedParams): AssetFeedFragment =
            AssetFeedFragment().apply { arguments = Bundle().also { BundleArgs.putArgs(it, params) } }
    }
}
