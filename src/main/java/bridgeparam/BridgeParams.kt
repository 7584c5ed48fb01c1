package bridgeparam

import com.pelneren.moss.common.bean.video.GenerateAssetBean

/** The params web pages send with their bridge calls, as JSON. */
data class ToastParam(val message: String? = null)

/** onTokenExpired carries nothing the app reads. */
class TokenExpiredParam

/** onWebLogout: "tokenExpired", "logOff" or another type. */
data class LogoutParam(val type: String? = null)

/** showRetentionDialog: the dialog's height and texts, and its icon. */
data class RetentionDialogParam(
    val height: Int? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val confirmText: String? = null,
    val cancelText: String? = null,
    val iconUrl: String? = null,
)

/** reCreateVideo: the work to create again. */
data class ReCreateParam(val bean: GenerateAssetBean? = null)
