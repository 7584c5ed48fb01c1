/*
 * Shows a loading dialog with the EmptyState text in the fragment's child fragment manager when
 * run, unless the fragment is no longer alive or the shown flag is already set. The owner toggles
 * that flag through setShown, may change the dialog text while the fragment is alive, and closes
 * the dialog through dismissDialog, which also drops the reference.
 */
package permission

import androidx.fragment.app.Fragment
import com.pelneren.moss.common.util.FragmentUtils
import base.EmptyState
import widget.VideoBottomActionContract

internal class LoadingDialogTask(
    private val loading: EmptyState,
    private val fragment: Fragment
) : Runnable {

    private var shown = false
    private var dialog: VideoBottomActionContract? = null

    // =====================
    // 只读查询
    // =====================

    val isShown: Boolean
        get() = shown

    val fragmentRef: Fragment
        get() = fragment

    val loadingRef: EmptyState
        get() = loading

    // =====================
    // 业务方法
    // =====================

    fun dismissDialog() {
        dialog?.let {
            FragmentUtils.doSafely(it) {
                FragmentUtils.dismissSafely(it)
                dialog = null
            }
        }
    }

    fun setShown(value: Boolean) {
        shown = value
    }

    fun updateDialogText(newText: String) {
        if (FragmentUtils.isAlive(fragment)) {
            dialog?.let {
                dialog?.updateText(newText)
            }
        }
    }

    // =====================
    // Runnable 实现
    // =====================

    override fun run() {
        // run never sets shown itself, so callers must call setShown(true) to keep later runs from
        // showing another dialog.
        if (FragmentUtils.isAlive(fragment).not() || shown) return

        dialog = VideoBottomActionContract.show(
            loading.text,
            fragment.childFragmentManager
        )
    }
}
