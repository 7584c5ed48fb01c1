package com.pelneren.moss.business.wallet.impl.ui.recharge

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.pelneren.moss.business.wallet.impl.R

/** The top-up dialog; a placeholder (its title) until its screen joins the build. */
class RechargeDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).setTitle(R.string.recharge_title).create()

    companion object {
        fun show(fm: FragmentManager) {
            RechargeDialogFragment().show(fm, "RechargeDialogFragment")
        }
    }
}
