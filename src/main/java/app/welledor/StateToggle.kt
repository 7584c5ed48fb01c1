/*
 * A binder whose single action is ToggleAction; toggle() dispatches it, and ToggleReducer hands
 * each execution to the state's settle extension.
 */
package app.welledor

import listitem.ClickableItem

abstract class StateToggle<S: ClickableItem> : LiveDataBinder<StateToggle.ToggleAction, S>() {
    object ToggleAction

    fun toggle() {
        this(ToggleAction)
    }

    abstract class ToggleReducer<S: ClickableItem>() : Reducer<ToggleAction, S> {
        /**
         * Passes the settled flag through unchanged.
         */
        override suspend fun execute(state: S, action: ToggleAction, settled: Boolean): Result<S> = state.settle(settled)

        abstract suspend fun S.settle(settle: Boolean): Result<S>
    }
}
