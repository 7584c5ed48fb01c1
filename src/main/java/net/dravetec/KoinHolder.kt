package net.dravetec

import org.koin.core.Koin
import org.koin.core.context.GlobalContext

/**
 * The app's Koin container, once started.
 */
object KoinHolder {

    /** Throws IllegalStateException while Koin is not started. */
    val koin: Koin
        get() = GlobalContext.get()

    fun koin(): Koin = koin

    fun koinOrNull(): Koin? = GlobalContext.getOrNull()
}
