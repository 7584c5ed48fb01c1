package wallet.repo

import com.google.gson.reflect.TypeToken
import api.ApiResponse
import walletmodel.PromoPackageResponse

/**
 * TypeToken for promo package response
 */
class PromoPackageTypeToken : TypeToken<ApiResponse<PromoPackageResponse>>()
