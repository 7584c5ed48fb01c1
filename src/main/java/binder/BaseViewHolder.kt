package binder

import android.content.ContextWrapper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.reflect.KClass

/**
 * A view holder that keeps the item it was last bound to.
 */
open class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var item: T? = null

    open fun bind(item: T) {
        this.item = item
    }

    fun currentItem(): T? = item

    fun boundItem(): T? = item

    fun currentPosition(): Int = bindingAdapterPosition

    /**
     * The nearest fragment holding the item view, then its parents, then the activity, that is
     * an instance of [type]; null when none is.
     */
    fun findListener(type: KClass<*>): Any? {
        var fragment: Fragment? = try {
            FragmentManager.findFragment<Fragment>(itemView)
        } catch (e: IllegalStateException) {
            null
        }
        while (fragment != null) {
            if (type.isInstance(fragment)) return fragment
            fragment = fragment.parentFragment
        }
        var context = itemView.context
        while (context is ContextWrapper) {
            if (type.isInstance(context)) return context
            context = context.baseContext
        }
        return null
    }
}
