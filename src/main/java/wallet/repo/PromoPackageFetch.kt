/*
 * Fetches the promotion package configuration with a parameterless GET and parses the reply into
 * ApiResponse<PromoPackageResponse> using PromoPackageTypeToken. An unsuccessful response is
 * reported to the API logger and still returned. Any exception during the request or parsing is
 * logged and turned into a response carrying error -9528.
 */
package wallet.repo

import network.NetworkManager
import api.ApiError
import api.ApiResponse
import walletmodel.PromoPackageResponse

/**
 * Get promotion package info - requests promotion package configuration
 * @return ApiResponse containing the promotion package data
 */
suspend fun promoPackageFetch(): ApiResponse<PromoPackageResponse> {
    val params = emptyMap<String, Any>()
    val requestHeaders = emptyMap<String, String>()
    val path = "/v2/api/charge/combo/promo_package"
    
    return try {
        val httpInterface = NetworkManager.httpInterface()
        // The HTTP interface takes string parameter values only
        val stringParams = params.mapValues { it.value.toString() }
        val call = httpInterface.get(path, stringParams, requestHeaders, null)
        val parser = NetworkManager.jsonParser()
        val result = call.execute()
        // Falls back to the error body so server error payloads still parse into an ApiResponse.
        val responseString = result.body() ?: result.errorBody()?.string()
        @Suppress("UNCHECKED_CAST")
        val response = parser.fromJson(responseString, PromoPackageTypeToken().type)
            as ApiResponse<PromoPackageResponse>

        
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
        // Failure result: code -9528, no data, with the exception attached for callers to inspect.
        ApiResponse<PromoPackageResponse>(ApiError(-9528), null).apply {
            setException(e)
        }
    }
}
