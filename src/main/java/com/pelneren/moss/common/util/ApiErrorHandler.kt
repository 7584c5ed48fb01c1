package com.pelneren.moss.common.util

import api.ApiResponse
import appcontext.AppContextHolder

/** Tells the user why a request failed: the server's message, or a generic one. */
object ApiErrorHandler {
    @JvmStatic
    fun handle(response: ApiResponse<*>?) {
        val message = response?.error?.message?.takeIf { it.isNotBlank() } ?: "Something went wrong, please try again"
        AppContextHolder.get().app().showToast(message)
    }
}
