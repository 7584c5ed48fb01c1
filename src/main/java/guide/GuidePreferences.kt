package guide

import com.tencent.mmkv.MMKV
import kv.KvPropertyDelegate

/** Which one-time guides the user has seen. */
object GuidePreferences {
    var detailImageGuideShown: Boolean by KvPropertyDelegate(Boolean::class, MMKV.defaultMMKV(), "detail_image_guide_shown", false)
}
