package app.selectmedia

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.pelneren.moss.business.creator.api.bean.SelectMediaPanelParam
import upload.UploadInfo

/**
 * The media panel: the user picks images and videos under the param's rules and Next hands them
 * on as (images, videos, uploaded videos). Until its selection list joins, it shows as an empty
 * panel whose Next hands on nothing.
 */
class SelectMediaPanelFragment : DialogFragment() {
    private var onNext: ((List<UploadInfo>, List<UploadInfo>, List<UploadInfo>) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy restored without its callback has nobody to hand the picks to.
        if (onNext == null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setPositiveButton(android.R.string.ok) { _, _ -> onNext?.invoke(emptyList(), emptyList(), emptyList()) }
            .create()

    companion object {
        const val TAG = "select_media_panel"

        fun show(
            fm: FragmentManager,
            param: SelectMediaPanelParam,
            onNext: (List<UploadInfo>, List<UploadInfo>, List<UploadInfo>) -> Unit
        ) {
            SelectMediaPanelFragment().apply {
                arguments = Bundle().apply { putParcelable("param", param) }
                this.onNext = onNext
            }.show(fm, TAG)
        }
    }
}
