package wallet.repo

import com.google.gson.reflect.TypeToken
import api.ApiResponse
import walletmodel.ComboResponse

/**
 * TypeToken for combo response
 */
class ComboResponseTypeToken : TypeToken<ApiResponse<ComboResponse>>()
