package attribution

import android.content.Context
import appcontext.AppContextHolder

/**
 * What attribution channels read of the running app: its context.
 */
class AttributionEnvironment(val context: Context)

/**
 * The signed-in account, as attribution channels report it.
 */
class AttributionAccount(private val userId: String) {
    fun userId(): String = userId
}

fun environment(): AttributionEnvironment = AttributionEnvironment(AppContextHolder.get().app())

fun account(): AttributionAccount = AttributionAccount(AppContextHolder.get().userId)
