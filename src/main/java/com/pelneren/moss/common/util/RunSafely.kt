package com.pelneren.moss.common.util

import logging.Logger

/**
 * Runs [block] and answers its result, or null (with the failure logged) when it throws.
 */
inline fun <T> runSafely(block: () -> T): T? =
    try {
        block()
    } catch (e: Exception) {
        Logger.e("runSafely") { "failed: $e" }
        null
    }
