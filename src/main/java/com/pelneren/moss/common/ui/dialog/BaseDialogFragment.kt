package com.pelneren.moss.common.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

/** A dialog page: its layout ([layoutRes]), bound by bindView, [dialogHeight] px tall (0: as laid out). */
abstract class BaseDialogFragment : DialogFragment() {
    open val dialogHeight: Int = 0

    abstract val layoutRes: Int

    abstract fun bindView(view: View): ViewBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutRes, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindView(view)
    }

    override fun onStart() {
        super.onStart()
        if (dialogHeight > 0) dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight)
    }
}
