package bridgedata

/** Which creator panel the page asks for. */
data class ShowCreatePanelData(val panelKey: String? = null)
