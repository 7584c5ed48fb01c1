// Stand-in for the maker's internal logging library (not served): only the per-call options that
// the app's loggers pass. upload asks for the line to be kept for upload; here it is only carried.
package com.minimax.blackbox.logger

data class LogConfig(val upload: Boolean = false)
