package setting.impl

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.pelneren.moss.business.setting.api.bean.AppSettingNoop
import network.InterceptorProvider
import options.SettingCategory
import app.defaults.FeedEntriesProvider
import kingkong.KingkongEntry
import setting.ImageModelConfigApi

/**
 * The app's settings service: app settings, setting categories, the settings dialogs and the
 * model-settings page.
 */
interface ImageModelConfig : ImageModelConfigApi {
    fun getAppSetting(): AppSettingNoop

    /** The app settings, as the wallet and the detail page read them. */
    val settings: AppSettingNoop
        get() = getAppSetting()

    fun settings(): AppSettingNoop = getAppSetting()

    fun getEnabledState(): MutableLiveData<Boolean>

    fun release()

    fun showDetail(context: Context, title: String)

    fun showMessage(context: Context, title: String)

    fun showSettingsDialog(activity: AppCompatActivity, onResult: ((Boolean) -> Unit)?)

    fun getCategories(): List<SettingCategory>

    fun createInterceptor(): InterceptorProvider

    fun openSettings(context: Context)

    fun openPrivacyPage(context: Context)

    fun openTermsPage(context: Context)

    /** The languages the app's settings offer; none means the app stays in English. */
    fun getSupportedLanguages(): List<String> = emptyList()

    /** The remote configuration; the defaults until one is loaded. */
    fun remoteConfig(): RemoteConfig = RemoteConfig()

    /** The text configured under [key]; empty when none is. */
    fun localizedText(key: String): String = ""

    /** The home's function entries: the app's default ones. */
    fun entryList(): List<KingkongEntry> = FeedEntriesProvider().provide().entries.map {
        KingkongEntry(titleKey = it.id, title = it.title, icon = it.iconKey, routeUrl = it.url, functionName = it.id)
    }

    /** Ready by default; an implementation with a needed setting still missing answers false. */
    override fun isReady(): Boolean = true

    override fun open(activity: Activity, fromSettings: Boolean, enabled: Boolean) {
        showSettingsDialog(activity as? AppCompatActivity ?: return, null)
    }
}
