package login

/** Where a login started. */
enum class LoginFrom
