package model

import com.google.gson.annotations.SerializedName
import com.pelneren.moss.common.bean.wallet.PackageBean

/** One duration tab of the subscription page: its id, title, tag line and packages. */
class VideoItem(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("title") val title: String = "",
    @SerializedName("subtitle") val subtitle: String = "",
    @SerializedName("packageList") val packageList: List<PackageBean> = emptyList(),
)
