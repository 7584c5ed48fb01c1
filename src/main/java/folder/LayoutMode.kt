package folder

/** How the folder page lays out its folders. */
enum class LayoutMode {
    Grid,
}
