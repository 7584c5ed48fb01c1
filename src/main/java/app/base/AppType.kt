package app.base

/**
 * The kind of app a debug tag labels.
 */
enum class AppType {
    H5,
}
