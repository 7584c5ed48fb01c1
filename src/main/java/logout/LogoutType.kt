package logout

/** Why the user is logged out. */
enum class LogoutType { TokenExpired, LogOff, Manual }
