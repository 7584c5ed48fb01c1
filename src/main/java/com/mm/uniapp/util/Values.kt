/*
 * Keeps one shared Gson instance and adds null-tolerant String and Int helpers.
 */
package com.mm.uniapp.util

import com.google.gson.Gson

private val gson = Gson()

fun gson(): Gson = gson

fun String?.hasContent(): Boolean = !isNullOrBlank()

fun Int?.orZero(): Int = this ?: 0
