package com.pelneren.moss.business.user.api

/** A page that asks for a signed-in user before an action goes on. */
interface ILoginCheck {
    /** Answers true once a user is signed in, false when none is. */
    fun checkLogin(onResult: (Boolean) -> Unit)
}
