/*
 * Two dialog fragments for the detail page. MoreDialog reads its VideoMoreDialogArgs from the
 * arguments bundle that its companion's show writes. It lists the items by title with the start
 * position already checked, and on a tap hands that item's download address to MediaDownloader and
 * closes. ResultDialog reports the user's choice through a callback that its own show sets on the
 * new instance.
 */
package detail.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.core.os.BundleCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.pelneren.moss.business.detail.api.VideoMoreDialogArgs
import com.pelneren.moss.business.detail.impl.R
import com.pelneren.moss.common.bean.video.FeedDisplayItem
import com.pelneren.moss.common.bean.video.getDownloadUrl
import com.pelneren.moss.common.bean.video.getTitle
import download.MediaDownloader

/** The more dialog: the works it was opened on, each to download, starting at the one shown. */
class MoreDialog : DialogFragment() {
    /**
     * Lazy, so the bundle is read on first use, after the fragment has its arguments. The !!
     * throws if the fragment was made without show, the only place KEY is written.
     */
    val args: VideoMoreDialogArgs by lazy { BundleCompat.getParcelable(requireArguments(), KEY, VideoMoreDialogArgs::class.java)!! }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // An empty title falls back to a numbered label from index + 1, so the third untitled item
        // is labelled with 3.
        val names = args.items.mapIndexed { index, item -> item.feed.getTitle().ifEmpty { getString(R.string.detail_more_item, index + 1) } }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.detail_more_download)
            .setSingleChoiceItems(ArrayAdapter(requireContext(), android.R.layout.simple_list_item_single_choice, names), args.startPosition) { _, which ->
                args.items.getOrNull(which)?.let { download(it) }
                // Closes after any pick, so one dialog starts at most one download. getOrNull
                // skips an index outside items.
                dismiss()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    private fun download(item: FeedDisplayItem) {
        // The item's id becomes the file name. MediaDownloader enqueues nothing and returns -1 for
        // an empty address.
        MediaDownloader.download(requireContext(), item.feed.getDownloadUrl(), item.id)
    }

    companion object {
        private const val KEY = "more_args"
        const val TAG = "MoreDialog"

        fun show(fragmentManager: FragmentManager, args: VideoMoreDialogArgs) {
            // The args travel in the arguments bundle, so the fragment can read them again when it
            // is recreated.
            MoreDialog().apply { arguments = Bundle().apply { putParcelable(KEY, args) } }.show(fragmentManager, TAG)
        }
    }
}

/** Asks whether to act on the whole image template or on the image shown. */
class ResultDialog : DialogFragment() {
    /** Hears true for the template's own images, false for all; gone if the dialog is rebuilt. */
    var onResult: ((Boolean) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.detail_result_title)
            .setPositiveButton(R.string.detail_result_template) { _, _ -> onResult?.invoke(true) }
            .setNegativeButton(R.string.detail_result_all) { _, _ -> onResult?.invoke(false) }
            .create()

    companion object {
        const val TAG = "ResultDialog"

        fun show(fragmentManager: FragmentManager, onResult: (Boolean) -> Unit) {
            // onResult is set on this instance only, not in its arguments.
            ResultDialog().also { it.onResult = onResult }.show(fragmentManager, TAG)
        }
    }
}
