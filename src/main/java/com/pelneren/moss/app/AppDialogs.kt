/*
 * Builds a DialogFragment whose title, text and button labels come from a DialogType, and whose
 * two buttons call the given lambdas with the fragment itself; pressing either button also closes
 * the dialog, as AlertDialog buttons do.
 */
package com.pelneren.moss.app

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.pelneren.moss.R

/**
 * The splash's privacy dialogs: the first request to agree, and the reminder after a refusal.
 * Neither can be dismissed without an answer.
 */
object AppDialogs {
    /**
     * Holds string resource ids; both types share the agree label and differ only in their title,
     * message and refuse label.
     */
    enum class DialogType(val title: Int, val message: Int, val agree: Int, val refuse: Int) {
        FIRST(R.string.privacy_first_title, R.string.privacy_first_message, R.string.privacy_agree, R.string.privacy_refuse),
        REMIND(R.string.privacy_remind_title, R.string.privacy_remind_message, R.string.privacy_agree, R.string.privacy_exit),
    }

    fun show(
        fm: FragmentManager,
        type: DialogType,
        onAgree: (DialogFragment) -> Unit,
        onRefuse: (DialogFragment) -> Unit,
    ) {
        val dialog = PrivacyDialogFragment()
        dialog.type = type
        dialog.onAgree = onAgree
        dialog.onRefuse = onRefuse
        dialog.isCancelable = false
        // The tag includes the type name, so a FIRST and a REMIND dialog are held under different
        // tags in the fragment manager.
        dialog.show(fm, "privacy_${type.name}")
    }

    class PrivacyDialogFragment : DialogFragment() {
        /**
         * show sets these before the fragment is shown, and onCreateDialog reads them when the
         * dialog is built; the defaults are FIRST texts and callbacks that do nothing.
         */
        var type: DialogType = DialogType.FIRST
        var onAgree: (DialogFragment) -> Unit = {}
        var onRefuse: (DialogFragment) -> Unit = {}

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // A restored dialog has lost its callbacks; the recreated splash shows a new one.
            if (savedInstanceState != null) dismissAllowingStateLoss()
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(requireContext())
                .setTitle(type.title)
                .setMessage(type.message)
                .setPositiveButton(type.agree) { _, _ -> onAgree(this) }
                .setNegativeButton(type.refuse) { _, _ -> onRefuse(this) }
                .create()
    }
}
