/*
 * Shows a two-button alert about push notifications and reports which button was pressed through
 * the callback stored on the fragment.
 */
package app.push.init

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.pelneren.moss.R

/**
 * Asks whether the user wants push notifications; the callback gets true for yes.
 */
object PrivacyDialog {
    fun show(manager: FragmentManager, callback: (Boolean) -> Unit) {
        val dialog = PushPromptFragment()
        dialog.callback = callback
        dialog.show(manager, "push_prompt")
    }

    class PushPromptFragment : DialogFragment() {
        /**
         * Held in a field rather than in the arguments, so a copy the system recreates has this
         * default, which does nothing.
         */
        var callback: (Boolean) -> Unit = {}

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.push_prompt_title)
                .setMessage(R.string.push_prompt_message)
                .setPositiveButton(R.string.push_prompt_allow) { _, _ -> callback(true) }
                .setNegativeButton(R.string.push_prompt_later) { _, _ -> callback(false) }
                .create()
    }
}
