package network

import api.ApiResponse

/** The status code of a server answer; -9528 when no answer was parsed. */
fun statusOf(response: ApiResponse<*>?): Int = response?.error?.code ?: -9528
