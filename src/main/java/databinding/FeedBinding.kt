package databinding

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData

/**
 * What the data-binding compiler would write for the feed's layouts, by hand: a binding whose
 * bindViews sets the views from its variables, run again on executePendingBindings after a
 * variable is set or an observed LiveData (one per slot, while a lifecycle owner is set) changes.
 */
abstract class FeedBinding(root: View, liveDataSlots: Int) : ViewDataBinding(null, root, liveDataSlots) {
    private var dirty = true

    init {
        // The root's tag leads the data-binding runtime back to this binding (e.g. on attach).
        setRootTag(root)
    }

    override fun hasPendingBindings(): Boolean = dirty

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, value: Any?, fieldId: Int): Boolean {
        dirty = true
        return true
    }

    override fun executeBindings() {
        dirty = false
        bindViews()
    }

    /** Watches [data] in [slot]; the binding runs again when it changes. */
    protected fun observe(slot: Int, data: LiveData<*>?) {
        updateLiveDataRegistration(slot, data)
    }

    protected abstract fun bindViews()
}
