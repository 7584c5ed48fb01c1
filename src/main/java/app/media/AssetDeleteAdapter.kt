/*
 * Shows asset entries in a list where tapping an entry's left icon passes that entry to the delete
 * callback given to the adapter. The adapter passes its callback into each view holder it creates,
 * and each bind sets the view model, flushes the binding at once and attaches the click listener.
 */
package app.media

import listitem.ClickableItem
import select.asset.AssetItem
import android.view.LayoutInflater
import android.view.ViewGroup
import com.pelneren.moss.common.util.setOnDebounceClickListener as setThrottleClickListener
import app.creator.binding.CreatorItemBinding
import binder.BaseBinder
import binder.BaseViewHolder

class AssetDeleteAdapter(
    private val deleteCallback: (AssetDeleteItem) -> Unit
) : BaseBinder<AssetDeleteAdapter.AssetDeleteItem, AssetDeleteAdapter.AssetDeleteViewHolder>() {

    class AssetDeleteViewHolder(
        private val binding: CreatorItemBinding,
        private val deleteCallback: (AssetDeleteItem) -> Unit
    ) : BaseViewHolder<AssetDeleteItem>(binding.root) {

        override fun bind(item: AssetDeleteItem) {
            super.bind(item)
            binding.apply {
                viewModel = item
                executePendingBindings()
                // The listener is set on every bind, so a recycled holder's listener captures the
                // item it now shows rather than the one bound before.
                leftIcon.setThrottleClickListener {
                    deleteCallback(item)
                }
            }
        }
    }

    /**
     * Wraps an asset as a ClickableItem and reuses the asset's id as the list id.
     */
    class AssetDeleteItem(val assetItem: AssetItem) : ClickableItem {
        override val id: Long
            get() = assetItem.id
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): AssetDeleteViewHolder {
        val binding = CreatorItemBinding.inflate(inflater, parent, false)
        return AssetDeleteViewHolder(binding, deleteCallback)
    }
}
