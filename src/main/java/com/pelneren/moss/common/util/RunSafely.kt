package com.pelneren.moss.common.util

/** Runs [block]; a thrown exception is printed and gives null. */
inline fun <T> runSafely(block: () -> T): T? = try {
    block()
} catch (e: Exception) {
    e.printStackTrace()
    null
}
