package com.pelneren.moss.common.ui.context

/** Where a login request comes from, for the sign-in page's analytics. */
class LoginConfig(val from: String)
