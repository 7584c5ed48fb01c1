/*
 * Shows debug items in a RecyclerView list. The adapter inflates the debug_item layout into a
 * holder, each bind pushes the item into that holder's data binding, and performAction runs the
 * bound item's action with the row's context. The binding also receives the holder itself and a
 * lifecycle owner found from the row view.
 */
package com.mm.uniapp.debug

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mm.uniapp.base.R
import core.SimpleListAdapter
import databinding.DebugItemBinding
import util.Identifiable
import util.ViewUtils

/**
 * 调试项列表 Adapter
 */
class DebugItemAdapter :
    SimpleListAdapter<DebugItemAdapter.DebugItem, DebugItemAdapter.DebugItemViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        DebugItemViewHolder(inflater.inflate(R.layout.debug_item, parent, false))

    override fun bindViewHolder(
        holder: DebugItemViewHolder,
        item: DebugItem
    ) {
        holder.bind(item)
    }

    class DebugItemViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        private val binding: DebugItemBinding = DebugItemBinding.bind(itemView).apply {
            lifecycleOwner = ViewUtils.findOwner(itemView)
            setHolder(this@DebugItemViewHolder)
        }

        fun bind(item: DebugItem) {
            binding.setItem(item)
            // Applies the new item at once rather than on the next frame, so a recycled row does
            // not briefly show its old item.
            binding.executePendingBindings()
        }

        fun performAction() {
            // Does nothing when no item is bound or the bound item has no action.
            binding.getItem()?.action?.invoke(itemView.context)
        }
    }

    class DebugItem(
        val title: String,
        val subtitle: String? = null,
        val action: ((Context) -> Unit)? = null
    ) : Identifiable {
        /**
         * The id comes from the title's hash, so items with the same title get the same id, and
         * different titles can also collide.
         */
        override val id: Long
            get() = title.hashCode().toLong()
    }
}
