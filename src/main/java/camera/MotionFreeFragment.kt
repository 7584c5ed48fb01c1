/*
 * Shows the free tab's template groups in a two-column grid and keeps the selection in a
 * fragment-scoped view model. A tap in the binder calls select, which toggles the template in a
 * map keyed by its id. Each new group list or selection map posted to the LiveData makes the
 * fragment rebuild or redraw the whole list.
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
import app.motion.panel.MotionFreeBinder
import com.drakeet.multitype.MultiTypeAdapter
import impression.ImpressionManager
import model.FreeTemplateGroup
import model.MotionTemplate

/** The free tab's page: the view model's template groups, two cards to a row. */
class MotionFreeFragment : Fragment() {
    private val viewModel: MotionFreeViewModel by viewModels()
    private val adapter = MultiTypeAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply { layoutManager = GridLayoutManager(inflater.context, 2) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter.register(MotionFreeBinder(ImpressionManager(), viewModel) { viewModel.select(it) })
        (view as RecyclerView).adapter = adapter
        viewModel.groups.observe(viewLifecycleOwner) { groups ->
            adapter.items = groups.map { MotionFreeBinder.FreeItem(it) }
            adapter.notifyDataSetChanged()
        }
        // Any selection change redraws every item, because the observer does not know which cards
        // changed.
        viewModel.selectedTemplates().observe(viewLifecycleOwner) { adapter.notifyDataSetChanged() }
    }

    companion object {
        fun newInstance(): MotionFreeFragment = MotionFreeFragment()
    }
}

/** The free tab's template groups and the templates selected, by key. */
class MotionFreeViewModel : ViewModel() {
    val groups = MutableLiveData<List<FreeTemplateGroup>>(emptyList())
    private val selected = MutableLiveData<Map<String, MotionTemplate>>(emptyMap())

    fun selectedTemplates(): LiveData<Map<String, MotionTemplate>> = selected

    /**
     * A template with no id gets the empty key, so all such templates share one entry.
     */
    fun templateKey(template: MotionTemplate): String = template.id().orEmpty()

    /** Selects the template, or drops it when it is selected already. */
    fun select(template: MotionTemplate) {
        val key = templateKey(template)
        val current = selected.value.orEmpty()
        // Builds a new map each time, so the LiveData always gets a new value. For example, with
        // {a} selected, selecting a gives {} and selecting b gives {a, b}.
        selected.value = if (key in current) current - key else current + (key to template)
    }
}
