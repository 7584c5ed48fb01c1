package param

import feed.ActionKind

/** The page's finishCreate payload: the kind of creation that was submitted. */
class CreateFinishParam(private val actionKind: ActionKind? = null) {
    fun actionKind(): ActionKind? = actionKind

    override fun toString(): String = "CreateFinishParam(actionKind=$actionKind)"
}
