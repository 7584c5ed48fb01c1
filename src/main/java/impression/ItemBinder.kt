/*
 * Turns ImpressionBinder's create and bind hooks into a createViewHolder and bind pair. Holder
 * creation is passed to createViewHolder, and a holder's onBind is passed to bind.
 */
package impression

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** An impression binder whose subclasses create the holder in [createViewHolder] and bind in bind. */
abstract class ItemBinder<T : ImpressionItem, VH : ItemBinder.ViewHolder<T>>(
    impressionManager: ImpressionManager
) : ImpressionBinder<T, VH>(impressionManager) {

    abstract fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH =
        createViewHolder(inflater, parent)

    open class ViewHolder<T>(itemView: View) : ImpressionBinder.Holder<T>(itemView) {
        open fun bind(item: T) {
            // This calls ImpressionBinder.Holder's onBind, not the override below, so it does not
            // loop back. A subclass that overrides bind without calling super skips the base
            // onBind.
            super.onBind(item)
        }

        override fun onBind(item: T) = bind(item)
    }
}
