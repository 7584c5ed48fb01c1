package contract

/** A dialog whose layout binds to it (its bindings call the dialog's own members). */
interface DialogLayoutContract
