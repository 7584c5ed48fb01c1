package login

/** Where a login started. */
enum class LoginFrom

/** Where a logout started. */
enum class LogoutFrom
