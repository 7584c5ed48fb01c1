package walletmodel

import com.google.gson.annotations.SerializedName
import com.pelneren.moss.common.bean.wallet.PackageBean
import com.pelneren.moss.common.bean.wallet.PromotionInfo

/** The packages on promotion and the promotion itself (none when no promotion runs). */
class PromoPackageResponse(
    @SerializedName("packages") val packages: List<PackageBean>? = null,
    @SerializedName("promotion") val promotion: PromotionInfo? = null,
)
