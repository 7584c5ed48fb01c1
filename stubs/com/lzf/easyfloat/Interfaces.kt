// Stand-in for EasyFloat's listener types and side pattern (see EasyFloat.kt in this folder).
package com.lzf.easyfloat.interfaces

import android.view.MotionEvent
import android.view.View

/** Called with a float's view once it is made. */
fun interface OnInvokeView {
    fun invoke(view: View)
}

interface OnFloatCallbacks {
    fun createdResult(isCreated: Boolean, msg: String?, view: View?)
    fun show(view: View)
    fun hide(view: View)
    fun dismiss()
    fun touchEvent(view: View, event: MotionEvent)
    fun drag(view: View, event: MotionEvent)
    fun dragEnd(view: View)
}
