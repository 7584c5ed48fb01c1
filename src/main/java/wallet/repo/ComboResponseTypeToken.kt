package wallet.repo

import com.google.gson.reflect.TypeToken
import apimodel.ApiResponse
import walletmodel.ComboResponse

/**
 * TypeToken for combo response
 */
class ComboResponseTypeToken : TypeToken<ApiResponse<ComboResponse>>()
