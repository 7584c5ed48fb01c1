package creatorpanel

import bridgedata.ShowCreatePanelData
import panel.PanelState

/** The creation page's native panel, which the page opens and hides. */
interface CreatePanel {
    fun openPanel(type: PanelType, data: ShowCreatePanelData)

    fun hide(state: PanelState, data: Any?)
}
