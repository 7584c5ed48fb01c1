package wallet.repo

import com.google.gson.reflect.TypeToken
import apimodel.ApiResponse

/**
 * Subclassing keeps the generic response type visible to Gson at runtime.
 */
class ResponseTypeToken : TypeToken<ApiResponse<WalletResponse>>()
