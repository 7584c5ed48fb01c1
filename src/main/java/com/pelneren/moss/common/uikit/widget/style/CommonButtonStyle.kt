package com.pelneren.moss.common.uikit.widget.style

/** How a CommonButton looks: the filled main action or the quieter second one. */
enum class CommonButtonStyle { PRIMARY, SECONDARY }
