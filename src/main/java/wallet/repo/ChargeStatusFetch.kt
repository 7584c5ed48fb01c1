package wallet.repo

import network.NetworkManager
import api.ApiError
import api.ApiResponse
import walletmodel.ChargeStatusResponse

/**
 * Get charge status - requests status for a charge ID
 * @param chargeId The charge ID to query
 * @return ApiResponse containing the charge status
 */
suspend fun chargeStatusFetch(chargeId: String?): ApiResponse<ChargeStatusResponse> {
    // A null chargeId is sent as an empty chargeID rather than omitted.
    val params = mapOf<String, Any>("chargeID" to (chargeId ?: ""))
    val requestHeaders = emptyMap<String, String>()
    val path = "/v1/api/charge/get_charge_status"

    return try {
        val httpInterface = NetworkManager.httpInterface()
        // The HTTP interface takes string parameter values only
        val stringParams = params.mapValues { it.value.toString() }
        val call = httpInterface.get(path, stringParams, requestHeaders, null)
        val parser = NetworkManager.jsonParser()
        val result = call.execute()
        // Non-success HTTP responses still parse, because the error body is used when there is no
        // body.
        val responseString = result.body() ?: result.errorBody()?.string()
        @Suppress("UNCHECKED_CAST")
        val response = parser.fromJson(responseString, ChargeStatusTypeToken().type)
            as ApiResponse<ChargeStatusResponse>

        if (!response.isSuccess) {
            NetworkManager.apiLogger().report(
                path,
                errorTag = response.error()?.message ?: ""
            )
        }
        response
    } catch (e: Exception) {
        e.printStackTrace()
        NetworkManager.logRequestError(e, path, null)
        // Exceptions become a -9528 error response carrying the exception, so callers check
        // isSuccess instead of catching.
        ApiResponse<ChargeStatusResponse>(ApiError(-9528), null).apply {
            setException(e)
        }
    }
}
