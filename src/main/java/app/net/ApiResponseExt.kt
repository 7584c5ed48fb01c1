package app.net

import api.ApiResponse

/** The answer's data, which a successful answer carries. */
fun <T> ApiResponse<T>.getData(): T = data ?: throw IllegalStateException("No data in $this")
