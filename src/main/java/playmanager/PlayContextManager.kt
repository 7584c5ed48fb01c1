package playmanager

import playcontext.PlayContext

/** Which page holds the player: the last activated, until it is released. */
object PlayContextManager {
    var active: PlayContext? = null
        private set

    fun activate(context: PlayContext) {
        active = context
    }

    fun release(context: PlayContext) {
        if (active == context) active = null
    }
}
