/*
 * Sets or clears FLAG_SECURE on the attached fragment's activity window. Setting happens only when
 * the located ScreenProtectionService reports enabled; clearing always applies.
 */
package permission

import android.view.WindowManager
import service.ServiceLocator
import base.BaseFragment

/**
 * 负责管理截屏保护逻辑。
 */
internal class ScreenshotProtectionContext : SecureFlagContext {

    /**
     * Until attach runs, both flag methods do nothing because of the null-safe chain.
     */
    private var baseFragment: BaseFragment? = null

    /** Lazily 向平台服务定位器请求屏幕保护服务。 */
    private val protectionService: ScreenProtectionService by lazy {
        ServiceLocator.get(ScreenProtectionService::class.java)
    }

    override fun clearSecureFlag() {
        baseFragment?.activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun BaseFragment.attach() {
        baseFragment = this
    }

    override fun applySecureFlag() {
        if (!protectionService.isEnabled()) return
        baseFragment?.activity?.window?.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }
}
