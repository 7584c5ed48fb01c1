package com.pelneren.moss.common.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import app.loadstate.PanelState
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * A dialog whose content is [layoutId], bound by [bindView] (or createBinding) once its view
 * exists. Whether a tap outside or back closes it, and whether it fills the screen, are the
 * subclass's choice; with a [peekHeight] it is a bottom sheet that peeks at that height. The
 * companion shows a plain message dialog. A bottom panel names the same parts layoutId, onBindView,
 * panelHeight or contentHeight; each name falls through to the next. A panel sits at the bottom, in
 * its toolbar's background colour.
 */
abstract class BaseDialogFragment : VideoActionDialog() {

    open val layoutId: Int = 0

    /** The layout under the name some dialogs give it. */
    open val layoutRes: Int get() = layoutId

    /** The dialog's height in px; 0 leaves it as laid out. */
    open val dialogHeight: Int = 0

    open val isFullScreen: Boolean = false

    open val peekHeight: Int = 0

    open val expandedHeight: Int = 0

    open val viewModel: ViewModel? get() = null

    open val cancelable: Boolean get() = true

    open val draggable: Boolean get() = isDraggable

    open val isDraggable: Boolean get() = false

    open val isExpandable: Boolean get() = false

    open val panelHeight: Int get() = contentHeight

    open val contentHeight: Int get() = dialogHeight

    open val toolbarConfig: PanelState.Config? get() = loadStateConfig

    open val loadStateConfig: PanelState.Config? get() = null

    private var viewBinding: ViewBinding? = null

    open val binding: ViewBinding? get() = viewBinding

    open fun isDismissOnTouchOutside(): Boolean = true

    open fun isDismissOnBackPress(): Boolean = true

    open fun bindView(view: View): ViewBinding? = createBinding(view) ?: onBindView(view)

    open fun createBinding(view: View): ViewBinding? = null

    open fun onBindView(view: View): ViewBinding? = null

    /** Sets the views up once they are bound. */
    open fun initViews(view: View, savedInstanceState: Bundle?) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        if (layoutRes != 0) inflater.inflate(layoutRes, container, false) else super.onCreateView(inflater, container, savedInstanceState)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = cancelable && isDismissOnBackPress()
        toolbarConfig?.let { view.setBackgroundColor(it.backgroundColor) }
        viewBinding = bindView(view)
        initViews(view, savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (if (peekHeight > 0) BottomSheetDialog(requireContext()).apply { behavior.peekHeight = peekHeight }
        else super.onCreateDialog(savedInstanceState)).apply {
            setCancelable(isDismissOnBackPress())
            setCanceledOnTouchOutside(isDismissOnTouchOutside())
        }

    override fun onStart() {
        super.onStart()
        if (isFullScreen) dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        else if (panelHeight > 0) dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, panelHeight)
        if (toolbarConfig != null) dialog?.window?.setGravity(Gravity.BOTTOM)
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

    /** How a question dialog was left: a button, or closed (back, outside) with neither. */
    enum class Action {
        CONFIRM,
        CANCEL,
        DISMISS,
    }

    /** A question with a confirm and a cancel button; a restored copy has no callback and closes. */
    class QuestionDialog : DialogFragment() {
        var title: String = ""
        var message: String = ""
        var confirm: String = ""
        var cancel: String = ""
        var buttonCallback: ((Action) -> Unit)? = null
        private var answered = false

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            if (buttonCallback == null) dismissAllowingStateLoss()
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(confirm) { _, _ -> answer(Action.CONFIRM) }
                .setNegativeButton(cancel) { _, _ -> answer(Action.CANCEL) }
                .create()

        override fun onDismiss(dialog: android.content.DialogInterface) {
            super.onDismiss(dialog)
            answer(Action.DISMISS)
        }

        private fun answer(action: Action) {
            if (answered) return
            answered = true
            buttonCallback?.invoke(action)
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

        /** Asks a question; [buttonCallback] gets the button pressed, or DISMISS. */
        fun show(
            dialogManager: FragmentManager,
            title: String,
            content: String,
            confirmButtonText: String,
            cancelButtonText: String,
            cancelable: Boolean = true,
            buttonCallback: (Action) -> Unit,
        ) {
            QuestionDialog().apply {
                this.title = title
                message = content
                confirm = confirmButtonText
                cancel = cancelButtonText
                isCancelable = cancelable
                this.buttonCallback = buttonCallback
            }.show(dialogManager, "QuestionDialog")
        }
    }
}
