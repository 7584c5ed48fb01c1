package wallet.repo

import com.google.gson.reflect.TypeToken
import api.ApiResponse
import walletmodel.PayPrivilegeComboResponse

/**
 * TypeToken for pay privilege combo response
 */
class PayPrivilegeComboTypeToken : TypeToken<ApiResponse<PayPrivilegeComboResponse>>()
