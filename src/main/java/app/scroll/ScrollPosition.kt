package app.scroll

/** The position a pager shows. */
data class ScrollPosition(val position: Int)
