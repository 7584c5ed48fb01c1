package playcontext

/** One page's claim on the player, by the item it plays. */
data class PlayContext(val itemKey: String)
