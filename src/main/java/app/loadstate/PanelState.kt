package app.loadstate

/**
 * How a bottom panel looks: its background colour.
 */
class PanelState {
    data class Config(val backgroundColor: Int)
}
