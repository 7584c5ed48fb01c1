package com.pelneren.moss.common.util

import android.graphics.Typeface

/** The app's text faces by weight. (Not in a `fonts` package: that name would shadow the runtime's font files on the class path.) */
object AppFonts {
    fun boldFont(): Typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)

    fun mediumFont(): Typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)

    fun regularFont(): Typeface = Typeface.DEFAULT
}
