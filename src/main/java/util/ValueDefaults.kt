/*
 * Supplies the main thread's shared Handler and fallbacks for null values.
 */
package util

import android.os.Handler
import android.os.Looper

/**
 * Created on first use, then reused.
 */
private val main by lazy { Handler(Looper.getMainLooper()) }

/** The main thread's handler. */
fun mainHandler(): Handler = main

fun orDefault(value: Int?, default: Int): Int = value ?: default

fun textOrDefault(text: CharSequence?, default: CharSequence): CharSequence = text ?: default
