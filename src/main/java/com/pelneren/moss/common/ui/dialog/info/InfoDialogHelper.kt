/*
 * Fills a MessageDialog's fields from the arguments and shows it under the tag "InfoDialog".
 */
package com.pelneren.moss.common.ui.dialog.info

import android.content.DialogInterface
import androidx.fragment.app.FragmentManager
import com.pelneren.moss.common.ui.dialog.BaseDialogFragment

/** Shows an information message with one button. */
object InfoDialogHelper {
    fun show(fm: FragmentManager, title: String, message: String, confirm: String, confirmListener: (DialogInterface) -> Unit) {
        val dialog = BaseDialogFragment.MessageDialog()
        dialog.title = title
        dialog.message = message
        dialog.button = confirm
        // The button text MessageDialog passes is dropped; the listener gets the shown Dialog
        // instead, and is not called when none exists.
        dialog.onConfirm = { dialog.dialog?.let(confirmListener) }
        dialog.show(fm, "InfoDialog")
    }
}
