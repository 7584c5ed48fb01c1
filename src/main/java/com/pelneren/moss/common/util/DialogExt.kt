package com.pelneren.moss.common.util

import androidx.fragment.app.DialogFragment

/** Dismisses the dialog, also after its host has saved its state. */
fun DialogFragment.closeDialog() {
    dismissAllowingStateLoss()
}
