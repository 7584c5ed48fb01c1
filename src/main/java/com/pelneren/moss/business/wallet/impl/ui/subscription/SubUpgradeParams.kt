package com.pelneren.moss.business.wallet.impl.ui.subscription

import android.os.Parcelable
import com.pelneren.moss.common.bean.wallet.PackageBean
import kotlinx.parcelize.Parcelize

/** The upgrade dialog's input: the current plan's name and the package to change to. */
@Parcelize
class SubUpgradeParams(val currentPlanName: String, val packageBean: PackageBean) : Parcelable
