package com.pelneren.moss.common.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import app.loadstate.PanelState

/**
 * A dialog page: its layout ([layoutRes]), bound by bindView, [dialogHeight] px tall (0: as laid out).
 * A bottom panel names the same parts layoutId, onBindView, panelHeight or contentHeight; each name
 * falls through to the next. A panel sits at the bottom, in its toolbar's background colour.
 */
abstract class BaseDialogFragment : DialogFragment() {
    open val dialogHeight: Int = 0

    open val layoutRes: Int get() = layoutId

    open val layoutId: Int get() = 0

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

    open fun bindView(view: View): ViewBinding? = onBindView(view)

    open fun onBindView(view: View): ViewBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        if (layoutRes != 0) inflater.inflate(layoutRes, container, false) else super.onCreateView(inflater, container, savedInstanceState)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = cancelable
        toolbarConfig?.let { view.setBackgroundColor(it.backgroundColor) }
        viewBinding = bindView(view)
    }

    override fun onStart() {
        super.onStart()
        if (panelHeight > 0) dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, panelHeight)
        if (toolbarConfig != null) dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }
}
