package com.pelneren.moss.common.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding

/**
 * A dialog whose content is [layoutId], bound by [bindView] once its view exists. Whether a tap
 * outside or back closes it, and whether it fills the screen, are the subclass's choice. The
 * companion shows a plain message dialog.
 */
abstract class BaseDialogFragment : DialogFragment() {

    open val layoutId: Int = 0

    open val isFullScreen: Boolean = false

    private var viewBinding: ViewBinding? = null

    open fun isDismissOnTouchOutside(): Boolean = true

    open fun isDismissOnBackPress(): Boolean = true

    abstract fun bindView(view: View): ViewBinding

    open fun getBinding(): ViewBinding? = viewBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = bindView(view)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            setCancelable(isDismissOnBackPress())
            setCanceledOnTouchOutside(isDismissOnTouchOutside())
        }

    override fun onStart() {
        super.onStart()
        if (isFullScreen) dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    /** A button's text. */
    class ButtonText(val text: String)

    /** A message dialog with one button; its callbacks live in fields, so a restored copy has none. */
    class MessageDialog : DialogFragment() {
        var title: String = ""
        var message: String = ""
        var button: String = ""
        var onConfirm: (String) -> Unit = {}
        var onCancelled: () -> Unit = {}
        var onDismissed: () -> Unit = {}

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button) { _, _ -> onConfirm(button) }
                .create()

        override fun onCancel(dialog: android.content.DialogInterface) {
            super.onCancel(dialog)
            onCancelled()
        }

        override fun onDismiss(dialog: android.content.DialogInterface) {
            super.onDismiss(dialog)
            onDismissed()
        }
    }

    companion object {
        fun singleButton(text: String) = ButtonText(text)

        fun positiveText(text: String) = ButtonText(text)

        /** Shows a message dialog; [onConfirm] gets the button's text. */
        fun show(
            fm: FragmentManager,
            title: String,
            message: String,
            confirmText: ButtonText,
            onCancel: () -> Unit = {},
            onConfirm: (String) -> Unit = {},
            onDialogDismiss: () -> Unit = {},
        ) {
            MessageDialog().apply {
                this.title = title
                this.message = message
                button = confirmText.text
                this.onConfirm = onConfirm
                onCancelled = onCancel
                onDismissed = onDialogDismiss
            }.show(fm, "MessageDialog")
        }
    }
}
