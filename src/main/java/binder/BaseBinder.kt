package binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder

/**
 * A multitype binder whose holder binds its own item. Subclasses create the holder either in
 * onCreateViewHolder or in createViewHolder.
 */
abstract class BaseBinder<T, VH : BaseViewHolder<T>> : ItemViewBinder<T, VH>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH =
        createViewHolder(inflater, parent)

    open fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH =
        throw UnsupportedOperationException("${javaClass.name} creates no view holder")

    override fun onBindViewHolder(holder: VH, item: T) {
        holder.bind(item)
    }
}
