package com.pelneren.moss.common.ui.dialog

import android.content.Context

object DialogRouting {
    /** Opens the dialog a url names. */
    interface DialogRouter {
        fun openDialog(context: Context, url: String)
    }
}
