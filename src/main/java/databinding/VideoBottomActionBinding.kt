/*
 * Binds a dialog's bottom action bar: Close dismisses the dialog, and confirm calls
 * onConfirmClick. Confirm is enabled only while canConfirm holds true. Setting contract watches
 * canConfirm in slot 0, and attachTo supplies the lifecycle owner that observation needs before
 * that LiveData can drive rebinds.
 */
package databinding

import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import binding.VideoBottomActionContract
import com.pelneren.moss.business.feed.impl.R
import feed.asset.AssetFeedDialog

/** Binding of video_bottom_action: Close and the confirm button, enabled while the dialog can confirm. */
class VideoBottomActionBinding private constructor(root: View) : FeedBinding(root, 1), VideoBottomActionContract {
    private val close: Button = root.requireViewById(R.id.video_bottom_action_close)
    private val confirm: Button = root.requireViewById(R.id.video_bottom_action_confirm)

    var contract: AssetFeedDialog? = null
        set(value) {
            field = value
            observe(0, value?.canConfirm)
            invalidateAll()
        }

    /** Follows the fragment's view lifecycle. */
    fun attachTo(fragment: Fragment) {
        // viewLifecycleOwner throws unless the fragment's view exists, so call this after the view
        // is created; observation then ends with that view.
        lifecycleOwner = fragment.viewLifecycleOwner
    }

    override fun bindViews() {
        val contract = contract
        // Null or false both disable the confirm button.
        confirm.isEnabled = contract?.canConfirm?.value == true
        close.setOnClickListener(contract?.let { View.OnClickListener { contract.dismissDialog() } })
        confirm.setOnClickListener(contract?.let { View.OnClickListener { contract.onConfirmClick() } })
    }

    companion object {
        fun bind(view: View) = VideoBottomActionBinding(view)
    }
}
