package refresh

/** The list of creations changed; [refresh] asks its pages to reload. */
data class CreateListEvent(val refresh: Boolean)
