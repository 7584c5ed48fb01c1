package impression

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder

/**
 * A multitype binder whose holder binds its own item, and which hands each item to
 * [impressionManager] when its view is shown.
 */
abstract class ImpressionBinder<T : Impression, H : ImpressionBinder.Holder<T>>(
    private val impressionManager: ImpressionManager
) : ItemViewBinder<T, H>() {

    override fun onBindViewHolder(holder: H, item: T) {
        holder.onBind(item)
    }

    override fun onViewAttachedToWindow(holder: H) {
        holder.getItem()?.let { impressionManager.onShown(it) }
    }

    override fun onViewRecycled(holder: H) {
        holder.onRecycled()
    }

    open class Holder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var item: T? = null

        open fun onBind(item: T) {
            this.item = item
        }

        fun getItem(): T? = item

        open fun onRecycled() {
        }
    }
}
