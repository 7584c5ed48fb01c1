package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * A page fragment that inflates [pageId], binds it with [createBinding] and then calls [initView].
 */
open class BaseFragment : Fragment() {

    open val pageId: Int = 0

    private var pageBinding: ViewBinding? = null

    open val binding: ViewBinding?
        get() = pageBinding

    open fun createBinding(view: View): ViewBinding? = null

    open fun initView(view: View, savedInstanceState: Bundle?) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        if (pageId != 0) inflater.inflate(pageId, container, false) else super.onCreateView(inflater, container, savedInstanceState)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pageBinding = createBinding(view)
        initView(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        pageBinding = null
    }

    /**
     * Closes the page: the activity holding it finishes.
     */
    fun close() {
        activity?.finish()
    }
}
