package wallet.repo

import com.google.gson.reflect.TypeToken
import api.ApiResponse
import walletmodel.ChargeStatusResponse

/**
 * TypeToken for charge status response
 */
class ChargeStatusTypeToken : TypeToken<ApiResponse<ChargeStatusResponse>>()
