package panel

/** Where the creation page's panel stands; NONE is hidden. */
enum class PanelState {
    NONE,
    SHOWN,
}
