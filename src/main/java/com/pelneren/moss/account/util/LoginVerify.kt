package com.pelneren.moss.account.util

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** How the user signed in. */
enum class LoginType { DEFAULT }

/** What the login gate asks the verify page for: where the request came from. */
@Parcelize
data class LoginVerifyParams(val entrance: String? = null) : Parcelable

/** The verify page's answer: whether the user is signed in now, and how. */
@Parcelize
data class LoginVerifyResult(val success: Boolean, val loginType: LoginType) : Parcelable
