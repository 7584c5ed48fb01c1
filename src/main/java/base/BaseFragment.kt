package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import permission.PermissionContext
import permission.PermissionFragment
import permission.PermissionManagerHost
import permission.PermissionResultListener
import permission.ScreenshotCallback

/**
 * A page fragment that inflates [pageId], binds it with [createBinding] and then calls [initView].
 */
open class BaseFragment : Fragment(), ScreenshotCallback, PermissionManagerHost, PermissionFragment {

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

    private val permissionContext = PermissionContext()

    /** A screenshot was taken while this page showed; pages that care override it. */
    override fun onScreenshotCaptured(path: String) {}

    override fun requestRuntimePermissions(
        requestContext: PermissionFragment,
        permissions: Array<String>,
        showRationale: Boolean,
        listener: PermissionResultListener
    ) = permissionContext.requestPermissionsAsync(requestContext, permissions, showRationale, listener)

    @Deprecated("Fragment's own permission result")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        permissionContext.onRequestPermissionsResult(requestCode, permissions, grantResults, requireActivity())
    }

    /**
     * Closes the page: the activity holding it finishes.
     */
    fun close() {
        activity?.finish()
    }
}
