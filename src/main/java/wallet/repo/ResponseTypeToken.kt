/*
 * Captures ApiResponse<WalletResponse> as a runtime type for generic JSON parsing.
 */
package wallet.repo

import com.google.gson.reflect.TypeToken
import api.ApiResponse

class ResponseTypeToken : TypeToken<ApiResponse<WalletResponse>>()
