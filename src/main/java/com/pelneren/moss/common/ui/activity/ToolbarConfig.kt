package com.pelneren.moss.common.ui.activity

/**
 * How a page shows its toolbar.
 */
data class ToolbarConfig(
    val visible: Boolean = false,
    val title: CharSequence? = null,
) {
    companion object {
        fun defaultConfig(): ToolbarConfig = ToolbarConfig()
    }
}
