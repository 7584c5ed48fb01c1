package com.pelneren.moss.business.wallet.impl.ui.recharge

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** The top-up dialog: the same credit packs as the top-up page (RechargeList). */
class RechargeDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).setView(RechargeList.create(requireActivity(), this, TAG)).create()

    companion object {
        private const val TAG = "RechargeDialogFragment"

        fun show(fm: FragmentManager) {
            RechargeDialogFragment().show(fm, TAG)
        }
    }
}
