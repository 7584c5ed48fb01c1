package com.pelneren.moss.common.util

import androidx.fragment.app.DialogFragment

/** Dismisses the dialog, also after its host has saved its state. */
fun DialogFragment.closeDialog() {
    dismissAllowingStateLoss()
}

/** Same as closeDialog: dismisses, also after the host has saved its state. */
fun DialogFragment.dismissSafely() = closeDialog()
