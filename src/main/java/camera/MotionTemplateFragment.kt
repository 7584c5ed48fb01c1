/*
 * Shows the template tab's templates in a four-column grid, with a fragment-scoped view model that
 * holds the list and the single selected template. A tap passes the tile's data to select, and any
 * change to the list or the selection redraws the whole grid.
 */
package camera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.motion.panel.MotionTemplateBinder
import com.drakeet.multitype.MultiTypeAdapter
import impression.ImpressionManager
import model.MotionTemplateData

/** The template tab's page: the view model's templates, four tiles to a row. */
class MotionTemplateFragment : Fragment() {
    private val viewModel: MotionTemplateViewModel by viewModels()
    private val adapter = MultiTypeAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply { layoutManager = GridLayoutManager(inflater.context, 4) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The tap callback unwraps the tile item and passes its data to select.
        adapter.register(MotionTemplateBinder(ImpressionManager(), viewModel) { viewModel.select(it.data) })
        (view as RecyclerView).adapter = adapter
        viewModel.templates.observe(viewLifecycleOwner) { templates ->
            adapter.items = templates.map { MotionTemplateBinder.TemplateItem(it) }
            adapter.notifyDataSetChanged()
        }
        viewModel.selectedTemplate().observe(viewLifecycleOwner) { adapter.notifyDataSetChanged() }
    }

    companion object {
        fun newInstance(): MotionTemplateFragment = MotionTemplateFragment()
    }
}

/** The template tab's templates and the one selected. */
class MotionTemplateViewModel : ViewModel() {
    val templates = MutableLiveData<List<MotionTemplateData>>(emptyList())
    /**
     * Starts with no value, so the selection observer is not called until the first selection.
     */
    private val selected = MutableLiveData<MotionTemplateData?>()

    fun selectedTemplate(): LiveData<MotionTemplateData?> = selected

    fun select(template: MotionTemplateData) {
        // Replaces any earlier choice. Selecting the same template again still notifies observers
        // and redraws the grid.
        selected.value = template
    }
}
