package com.pelneren.moss.common.util

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import appcontext.AppContextHolder

/** The running application's strings and drawables, for code that holds no context. */
object ResourceUtils {
    @JvmStatic
    fun getString(resId: Int): String = AppContextHolder.get().app().getString(resId)

    @JvmStatic
    fun getDrawable(resId: Int): Drawable? = ContextCompat.getDrawable(AppContextHolder.get().app(), resId)
}

fun resString(resId: Int): String = ResourceUtils.getString(resId)

@JvmName("resStringOf")
fun Int.resString(): String = ResourceUtils.getString(this)

fun resDrawable(resId: Int): Drawable? = ResourceUtils.getDrawable(resId)

object StringCheck {
    /** True for a string with at least one character that is not blank. */
    @JvmStatic
    fun hasText(text: String?): Boolean = !text.isNullOrBlank()

    @JvmStatic
    fun isValid(text: String?): Boolean = hasText(text)
}
