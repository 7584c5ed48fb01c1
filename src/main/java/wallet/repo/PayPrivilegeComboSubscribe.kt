package wallet.repo

import network.NetworkManager
import api.ApiError
import api.ApiResponse
import com.pelneren.moss.common.bean.wallet.PackageBean
import walletmodel.PayPrivilegeComboResponse
import json.JsonUtils
import payment.PayCallback

/**
 * Pay privilege combo subscription
 * @param packageBean The package bean containing price and other information
 * @param offerId The offer ID for the privilege combo
 * @param subscribe Whether to subscribe
 * @param callback Payment callback, not used by the request itself
 * @return ApiResponse containing the response
 */
suspend fun payPrivilegeComboSubscribe(
    packageBean: PackageBean,
    offerId: String,
    subscribe: Boolean,
    callback: PayCallback
): ApiResponse<PayPrivilegeComboResponse> {
    // payAmount uses discountPrice only when it is positive; a null or zero discount falls back to
    // price, e.g. discountPrice 0 and price 30 sends 30.
    val privilegeComboData = JsonUtils.toJsonObject(
        "comboID" to packageBean.comboId,
        "payAmount" to (packageBean.discountPrice?.takeIf { it > 0 } ?: packageBean.price),
        "refundAmount" to packageBean.refundAmount,
        "offerID" to offerId
    )
    
    val requestBody = JsonUtils.toJsonObject(
        "privilegeCombo" to privilegeComboData,
        "subscribe" to subscribe
    )

    val path = "/v1/api/charge/pay_privilege_combo"

    return try {
        val requestParams = emptyMap<String, Any>()
        val requestHeaders = emptyMap<String, String>()
        val httpInterface = NetworkManager.httpInterface()
        // The HTTP interface takes string parameter values only
        val stringParams = requestParams.mapValues { it.value.toString() }
        val call = httpInterface.postJson(path, stringParams, requestBody, requestHeaders, null)
        val parser = NetworkManager.jsonParser()
        val result = call.execute()
        // On an error HTTP status the error body is parsed instead, so the server's message can
        // still be reported.
        val responseString = result.body() ?: result.errorBody()?.string()
        @Suppress("UNCHECKED_CAST")
        val response = parser.fromJson(responseString, PayPrivilegeComboTypeToken().type)
            as ApiResponse<PayPrivilegeComboResponse>

        
        // Failed responses are logged but still returned.
        if (!response.isSuccess) {
            NetworkManager.apiLogger().report(
                path,
                errorTag = response.error()?.message ?: "",
                null
            )
        }
        response
    } catch (e: Exception) {
        e.printStackTrace()
        NetworkManager.logRequestError(e, path, null)
        // Any exception, including a failed parse, returns error code -9528 with the exception
        // attached rather than throwing.
        ApiResponse<PayPrivilegeComboResponse>(ApiError(-9528), null).apply {
            setException(e)
        }
    }
}
