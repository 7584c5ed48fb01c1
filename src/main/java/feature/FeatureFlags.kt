package feature

import com.tencent.mmkv.MMKV

/** Switches kept on this device. */
object FeatureFlags {
    const val STORE = "home"
    const val KEY_CREDITS_GUIDE = "credits_guide"
    const val KEY_FOLDER_TAB = "folder_tab"

    /** The home's credits guide shows until the user has pressed the credits bar once. */
    fun isGuideEnabled(): Boolean = MMKV.mmkvWithID(STORE).decodeBool(KEY_CREDITS_GUIDE, true)

    /** The assets page shows its Folder tab unless this device's switch is turned off. */
    fun isFolderTabEnabled(): Boolean = MMKV.mmkvWithID(STORE).decodeBool(KEY_FOLDER_TAB, true)
}
