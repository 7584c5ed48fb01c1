package core

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import util.Identifiable

/**
 * A list binder for items with stable ids: subclasses create the holder and bind an item to it.
 */
abstract class SimpleListAdapter<T : Identifiable, VH : RecyclerView.ViewHolder> : ItemViewBinder<T, VH>() {
    abstract override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH

    abstract fun bindViewHolder(holder: VH, item: T)

    override fun onBindViewHolder(holder: VH, item: T) = bindViewHolder(holder, item)

    override fun getItemId(item: T): Long = item.id
}
