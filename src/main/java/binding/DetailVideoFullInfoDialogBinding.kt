/*
 * Binds the info sheet's views to two variables, a view model and the sheet, and each setter marks
 * the binding dirty and asks for a rebind. executeBindings copies the model's texts into the views
 * and shows each preview only when its tag is non-empty. It observes the author-name LiveData so
 * that a change rebinds, and it wires clicks to the sheet. The nested action-button binding gets
 * the same model, sheet and lifecycle owner and is bound in the same pass, and its pending work
 * counts as this binding's.
 */
package binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import com.pelneren.moss.business.detail.impl.DetailResources
import com.pelneren.moss.business.detail.impl.R
import detail.binding.ActionButtonsBinding
import util.VisibilityUtils
import videoinfo.VideoInfoDialog

/**
 * The info sheet's views, bound to its view model (prompt, subtitle, preview tags, author) and to
 * the sheet itself (copy, previews, the action bar).
 */
class DetailVideoFullInfoDialogBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 2) {
    val promptText: TextView = root.requireViewById(R.id.info_prompt)
    val subtitleText: TextView = root.requireViewById(R.id.info_subtitle)
    val firstPreview: ImageView = root.requireViewById(R.id.info_first_preview)
    val lastPreview: ImageView = root.requireViewById(R.id.info_last_preview)
    val detailVideoTagContainer: FlexboxLayout = root.requireViewById(R.id.info_tags)
    val videoAssemblyIcon: ImageView = root.requireViewById(R.id.info_assembly_icon)
    /**
     * Optional in the layout: findViewById gives null when the view is absent, unlike the
     * requireViewById lookups, which throw. When present, the list scrolls horizontally.
     */
    val imageList: RecyclerView? = root.findViewById<RecyclerView>(R.id.info_origin_files)?.apply {
        layoutManager = LinearLayoutManager(root.context, RecyclerView.HORIZONTAL, false)
    }
    val authorName: TextView = root.requireViewById(R.id.info_author)
    val actionButtons: ActionButtonsBinding = ActionButtonsBinding.bindView(root.requireViewById(R.id.info_actions))

    var detailVideoInfoDialogViewModel: VideoInfoDialog.ViewModel? = null
        set(value) {
            field = value
            invalidateAll()
        }

    var detailVideoInfo: VideoInfoDialog? = null
        set(value) {
            field = value
            invalidateAll()
        }

    private var dirty = true

    init {
        root.tag = null
        setRootTag(root)
    }

    /**
     * Passes the owner on to the nested action buttons, so their LiveData is observed under the
     * same lifecycle.
     */
    override fun setLifecycleOwner(lifecycleOwner: androidx.lifecycle.LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        actionButtons.lifecycleOwner = lifecycleOwner
    }

    override fun invalidateAll() {
        synchronized(this) { dirty = true }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { dirty } || actionButtons.hasPendingBindings()

    /**
     * A value of the wrong type for either id throws ClassCastException, and any other id returns
     * false.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = when (variableId) {
        BR.viewModel -> true.also { detailVideoInfoDialogViewModel = variable as VideoInfoDialog.ViewModel? }
        BR.fragment -> true.also { detailVideoInfo = variable as VideoInfoDialog? }
        else -> false
    }

    /**
     * Only a whole-object change (BR._all) marks the binding dirty.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        if (fieldId != BR._all) return false
        synchronized(this) { dirty = true }
        return true
    }

    /**
     * dirty is cleared before anything is read, so a setter called during this pass marks it dirty
     * again and another rebind follows.
     */
    override fun executeBindings() {
        synchronized(this) { dirty = false }
        val model = detailVideoInfoDialogViewModel
        val dialog = detailVideoInfo
        promptText.text = model?.prompt
        subtitleText.text = model?.subtitle
        firstPreview.visibility = VisibilityUtils.toVisibility(!model?.firstTag.isNullOrEmpty())
        lastPreview.visibility = VisibilityUtils.toVisibility(!model?.secondTag.isNullOrEmpty())
        authorName.text = model?.authorName
        val showName = model?.showAuthorNameLive
        // Observes the LiveData under local id 0 and replaces any earlier registration; a null
        // model unregisters it. A change in its value comes back through onFieldChange.
        updateLiveDataRegistration(0, showName)
        authorName.visibility = VisibilityUtils.toVisibility(showName?.value == true)
        // The listeners capture the sheet as it was read in this pass, so a new sheet takes effect
        // only after the next rebind.
        promptText.setOnClickListener { dialog?.copyClick() }
        firstPreview.setOnClickListener { dialog?.openFirstPreview() }
        lastPreview.setOnClickListener { dialog?.openLastPreview() }
        actionButtons.setPresenter(model)
        actionButtons.setActions(dialog)
        // Runs the action buttons' pending bindings now, inside this same pass.
        executeBindingsOn(actionButtons)
    }

    companion object {
        fun bind(view: View): DetailVideoFullInfoDialogBinding =
            androidx.databinding.DataBindingUtil.bind<DetailVideoFullInfoDialogBinding>(view)!!
    }
}
