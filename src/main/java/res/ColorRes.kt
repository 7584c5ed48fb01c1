package res

import com.pelneren.moss.common.util.resColor

/** The colour of the resource [resId]. */
fun colorRes(resId: Int): Int = resColor(resId)
