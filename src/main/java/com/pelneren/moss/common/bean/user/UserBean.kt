package com.pelneren.moss.common.bean.user

/**
 * The signed-in user.
 */
data class UserBean(
    val userId: String = "",
    val userName: String = "",
)
