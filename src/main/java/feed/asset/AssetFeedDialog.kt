/*
 * Hosts an AssetFeedFragment picker in a bottom dialog and turns its selection into an
 * add-to-folder request. show() puts the folder id and filter type into the arguments and keeps
 * the success callback on the instance. bindView adds the picker as a child fragment, and
 * onConfirmClick finds it again through resolvePickerFragment to read the selected ids. A
 * successful response runs the callback and closes the dialog, while a failed or null one goes to
 * ApiErrorHandler.
 */
package feed.asset

import source.FeedSource
import contract.DialogLayoutContract
import databinding.VideoBottomActionBinding
import androidx.core.os.bundleOf
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.pelneren.moss.business.feed.api.AssetFeedParams
import com.pelneren.moss.business.feed.impl.R
import com.pelneren.moss.common.ui.dialog.BaseDialogFragment
import com.pelneren.moss.common.util.ActivityExt
import com.pelneren.moss.common.util.ApiErrorHandler
import com.pelneren.moss.common.util.dismissSafely
import com.pelneren.moss.common.util.isAlive
import binding.VideoBottomActionContract
import kotlinx.coroutines.launch
import ui.setupWindow
import analytics.AnalyticsEvent

class AssetFeedDialog : BaseDialogFragment(), DialogLayoutContract {

    /**
     * Recomputed in onResume from whether the picker has selected items, and false when no picker
     * is found.
     */
    val canConfirm = MutableLiveData<Boolean>(false)
    /**
     * Bundle.getInt gives 0 when the key is absent or holds null, so this is null only when
     * arguments itself is null.
     */
    val filterType: Int? by lazy { arguments?.getInt(FILTER_TYPE_ARG) }
    /**
     * Empty when no folder id was passed, and then onConfirmClick does nothing.
     */
    private val folderId: String by lazy { (arguments?.getString(FOLDER_ID_ARG)).orEmpty() }
    /**
     * Height follows screen width: a 1080 px wide screen gives 810.
     */
    override val dialogHeight: Int by lazy { (ActivityExt.screenWidth(requireContext()) * 0.75f).toInt() }

    // 外部回调：确认成功时调用
    private var onConfirm: (() -> Unit)? = null

    override fun bindView(view: View): VideoBottomActionContract {
        val binding = VideoBottomActionBinding.bind(view)
        binding.contract = this@AssetFeedDialog
        binding.attachTo(this)
        // commit() is asynchronous, so resolvePickerFragment can find nothing until this
        // transaction has run.
        childFragmentManager.beginTransaction().apply {
            add(
                R.id.asset_feed_container,
                AssetFeedFragment.newInstance(
                    AssetFeedParams(
                        source = FeedSource.SelectDialog.value,
                        filterType = filterType
                    )
                )
            )
        }.commit()

        return binding
    }

    /**
     * Null when isAlive() is false or the container holds no AssetFeedFragment, so every caller
     * must handle a missing picker.
     */
    fun resolvePickerFragment(): AssetFeedFragment? {
        if (!isAlive()) {
            return null
        }
        return childFragmentManager.findFragmentById(R.id.asset_feed_container) as? AssetFeedFragment
    }

    override val layoutRes: Int
        get() = R.layout.video_bottom_action

    fun dismissDialog() {
        dismissSafely()
    }

    fun onConfirmClick() {
        val picker = resolvePickerFragment() ?: return
        val selectedIds = picker.getRepository().getSelectedIds()

        // Both a selection and a folder id are required, otherwise the click neither logs nor
        // sends a request.
        if (selectedIds.isNotEmpty() && folderId.isNotEmpty()) {
            val event = AnalyticsEvent(
                name = "select_media_popup_confirm",
                params = mapOf(
                    "entity_id_list" to selectedIds.joinToString(","),
                    "folder_id" to folderId
                )
            )
            if (parentFragment != null) {
                event.sendFromFragment(this)
            } else {
                // This return leaves onConfirmClick, so without an activity no request is sent
                // either.
                val activity = activity ?: return
                event.sendFromActivity(activity)
            }

            // Runs in the dialog's lifecycleScope, so the request is cancelled if the dialog is
            // destroyed first.
            lifecycleScope.launch {
                val response = AssetRepository.addVideoToFolder(
                    parentDirId = folderId,
                    videoIds = selectedIds
                )
                // A null response counts as a failure and is passed to ApiErrorHandler.
                if (response?.isSuccess() == true) {
                    onConfirm?.invoke()
                    dismissSafely()
                } else {
                    ApiErrorHandler.handle(response)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.setupWindow()

        val event = AnalyticsEvent(
            name = "select_media_popup_view",
            params =
                mapOf(
                    "folder_id" to folderId
                )
        )
        if (parentFragment != null) {
            event.sendFromFragment(this)
        } else {
            val activity = activity ?: return
            event.sendFromActivity(activity)
        }
    }

    override fun onResume() {
        super.onResume()
        canConfirm.value = resolvePickerFragment()?.getRepository()?.getSelectedItems()?.isNotEmpty() == true
    }

    companion object {
        const val FOLDER_ID_ARG = "folder_id"
        const val FILTER_TYPE_ARG = "filter_type"


        fun show(fm: FragmentManager, folderID: String, type: Int?, onSuccess: () -> Unit) {
            AssetFeedDialog().apply {
                arguments = bundleOf(
                    FOLDER_ID_ARG to folderID,
                    FILTER_TYPE_ARG to type
                )
                // Kept on this instance only and not in the arguments bundle.
                onConfirm = onSuccess
            }.show(fm, "AssetFeedDialog")
        }
    }
}
