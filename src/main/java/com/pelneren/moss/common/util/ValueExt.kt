package com.pelneren.moss.common.util

fun isNotEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()

/** A value made on its first use. */
fun <T> lazyValue(create: () -> T): Lazy<T> = lazy(create)
