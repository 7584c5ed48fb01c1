package creatorpanel

/** The creator panels the page can open, by the key it names them with. */
enum class PanelType(val key: String) {
    MEDIA("media"),
}
