package setting.impl

import network.AppInterceptor
import network.InterceptorProvider
import service.BindService as ContributesBinding
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.pelneren.moss.business.setting.api.bean.AppSettingNoop
import options.SettingCategory
import okhttp3.Interceptor
import okhttp3.Response

/**
 * This ImageModelConfig does nothing: no setting categories, empty settings, and dialogs that
 * never show.
 */
@ContributesBinding(ImageModelConfig::class)
class NoopAppSetting : ImageModelConfig {
    /**
     * Starts false and is never changed in this class.
     */
    private val enabledState = MutableLiveData<Boolean>(false)

    override fun getAppSetting(): AppSettingNoop {
        return AppSettingNoop()
    }

    override fun getEnabledState(): MutableLiveData<Boolean> {
        return enabledState
    }

    override fun release() {
    }

    override fun showDetail(context: Context, title: String) {
    }

    override fun showMessage(context: Context, title: String) {
    }

    override fun showSettingsDialog(activity: AppCompatActivity, onResult: ((Boolean) -> Unit)?) {
    }

    override fun openSettings(context: Context) {
    }

    override fun openPrivacyPage(context: Context) {
    }

    override fun openTermsPage(context: Context) {
    }

    override fun getCategories(): List<SettingCategory> {
        return emptyList()
    }

    override fun createInterceptor(): InterceptorProvider {
        return PassthroughInterceptor()
    }

    /**
     * Passes each request on unchanged.
     */
    class PassthroughInterceptor : AppInterceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            return chain.proceed(chain.request())
        }
    }
}
