package com.pelneren.moss.common.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.app.Dialog
import androidx.lifecycle.ViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.viewbinding.ViewBinding

/**
 * A dialog page: its layout ([layoutRes]), bound by bindView (or createBinding), [dialogHeight] px
 * tall (0: as laid out); with a [peekHeight] it is a bottom sheet that peeks at that height.
 */
abstract class BaseDialogFragment : VideoActionDialog() {
    open val dialogHeight: Int = 0

    open val peekHeight: Int = 0

    open val expandedHeight: Int = 0

    open val viewModel: ViewModel? get() = null

    abstract val layoutRes: Int

    private var pageBinding: ViewBinding? = null

    open val binding: ViewBinding? get() = pageBinding

    open fun bindView(view: View): ViewBinding? = createBinding(view)

    open fun createBinding(view: View): ViewBinding? = null

    /** Sets the views up once they are bound. */
    open fun initViews(view: View, savedInstanceState: Bundle?) {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        if (peekHeight > 0) BottomSheetDialog(requireContext()).apply { behavior.peekHeight = peekHeight }
        else super.onCreateDialog(savedInstanceState)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutRes, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pageBinding = bindView(view)
        initViews(view, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        if (dialogHeight > 0) dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight)
    }
}
