package login

/** Where a login started. */
enum class LoginFrom {
    /** The app's sign-in, from any page's login gate. */
    SignIn,
}

/** Where a logout started. */
enum class LogoutFrom {
    /** A sign-out, asked for or forced. */
    SignOut,
}
