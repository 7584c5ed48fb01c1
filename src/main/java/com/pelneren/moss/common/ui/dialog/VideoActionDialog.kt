package com.pelneren.moss.common.ui.dialog

import androidx.fragment.app.DialogFragment

/** A dialog that acts on a work (its info, its actions) and hosts the work's action buttons. */
abstract class VideoActionDialog : DialogFragment()
