package com.pelneren.moss.common.util

import appcontext.AppContextHolder

/**
 * Resource look-ups against the running application, for code that holds no context.
 */
object ActivityExt {
    @JvmStatic
    fun getString(resId: Int, vararg formatArgs: Any): String =
        AppContextHolder.get().app().getString(resId, *formatArgs)
}
