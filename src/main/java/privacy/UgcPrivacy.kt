package privacy

import com.tencent.mmkv.MMKV
import kv.KvPropertyDelegate

/** Whether the user accepted the terms for uploading their own media; kept across launches. */
object UgcPrivacy {
    private var acceptedValue: Boolean by KvPropertyDelegate(Boolean::class, MMKV.mmkvWithID("moss_ugc_privacy"), "accepted", false)

    fun isAccepted(): Boolean = acceptedValue

    fun setAccepted(value: Boolean) {
        acceptedValue = value
    }
}
