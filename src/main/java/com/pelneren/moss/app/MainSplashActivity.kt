/*
 * 主启动页. It holds back navigation until the user accepts a privacy dialog, and that acceptance is
 * saved as a persisted flag. Each onResume starts the launch timer and then either shows the first
 * dialog, while the flag is still true, or schedules navigation. Accepting the first dialog clears
 * the flag and schedules navigation, and so does accepting the reminder shown 400 ms after a
 * decline. Declining the reminder finishes the activity. Navigation runs as one posted Runnable
 * that stops the timer, prepares home, then either opens the image model config flow or routes the
 * launch intent, and finishes.
 */
package com.pelneren.moss.app

import analytics.AnalyticsTimer
import android.app.Activity
import android.os.Bundle
import com.tencent.mmkv.MMKV
import com.pelneren.moss.common.ui.activity.BaseActivity
import com.pelneren.moss.common.ui.activity.ToolbarConfig
import com.pelneren.moss.common.util.closeDialog
import device.DeviceInfo
import home.HomeApi
import kv.KvPropertyDelegate
import logging.Logger
import route.RouteApi
import service.ServiceLocator
import setting.ImageModelConfigApi
import utils.ActivityUtils
import utils.FeatureConfig
import utils.MainHandler

/**
 * 主启动页。负责隐私弹窗，并在满足条件后跳转下一页。
 */
class MainSplashActivity : BaseActivity() {
    /**
     * This stays true while either dialog is pending, so a repeated onResume neither shows another
     * dialog nor schedules a launch, because showFirstDialogIfNeeded returns true.
     */
    private var privacyDialogShowing = false
    private var navigationEnabled = false
    private val toolbarConfig = ToolbarConfig.defaultConfig()
    private val videoPageUrl =
        "exampleapp://bizH5.example?bundleName=videoApp&title=Example&pageImmersive=2&toolbarBgColor=%23111213&toolbarTintColor=%23FFFFFF&statusBarTextType=light"
    /**
     * A single shared instance lets scheduleLaunch remove any pending post before it posts again,
     * so several quick calls lead to one navigation.
     */
    private val launchRunnable = Runnable { navigateToNextPage() }
    private val fullScreenEnabled = true
    override fun getToolbarConfig(): ToolbarConfig = toolbarConfig

    override fun isPrivacyAccepted(): Boolean = navigationEnabled

    override fun isFullScreen(): Boolean = fullScreenEnabled

    override fun setPrivacyAccepted(value: Boolean) {
        navigationEnabled = value
    }

    private fun showFirstDialogIfNeeded(activity: Activity): Boolean {
        if (privacyDialogShowing) return true
        val fm = supportFragmentManager
        if (startPrivacyDialog) {
            privacyDialogShowing = true
            AppDialogs.show(
                fm, AppDialogs.DialogType.FIRST,
                {
                    scheduleLaunch()
                    it.closeDialog()
                    startPrivacyDialog = false
                    privacyDialogShowing = false
                },
                {
                    // A decline closes the first dialog but leaves privacyDialogShowing true while
                    // the reminder is delayed by 400 ms, which keeps onResume from stepping in.
                    it.closeDialog()
                    MainHandler.get().postDelayed({
                        AppDialogs.show(fm, AppDialogs.DialogType.REMIND, {
                            it.closeDialog()
                            startPrivacyDialog = false
                            privacyDialogShowing = false
                            scheduleLaunch()
                        }, {
                            // The flag is not cleared here, so the first dialog shows again on the
                            // next launch.
                            activity.finish()
                        })
                    }, 400)
                },
            )
            return true
        }
        return false
    }

    private fun scheduleLaunch() {
        Logger.log(TAG) { "launchNextPage" }
        DeviceInfo.prepareLaunch()
        // Posting is skipped if ActivityUtils.isAlive reports the activity is no longer alive.
        if (ActivityUtils.isAlive(this)) {
            val handler = MainHandler.get()
            handler.removeCallbacks(launchRunnable)
            handler.post(launchRunnable)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The Long literal is converted to Int, which gives opaque white as ARGB.
        window.navigationBarColor = 0xffffffff.toInt()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTimer.start("rd_app_launch")
        if (!showFirstDialogIfNeeded(this)) {
            scheduleLaunch()
        }
    }

    private fun navigateToNextPage() {
        try {
            AnalyticsTimer.stop("rd_app_launch")
            ServiceLocator.get(HomeApi::class.java).prepare(launchInfo())
            // If the image model config is not ready, its flow opens instead of routing, with
            // enabled set to the inverse of FeatureConfig.isEnabled(). Both branches then finish
            // the splash.
            if (!ServiceLocator.get(ImageModelConfigApi::class.java).isReady()) {
                ServiceLocator.get(ImageModelConfigApi::class.java).open(this, false, enabled = !FeatureConfig.isEnabled())
            } else {
                ServiceLocator.get(RouteApi::class.java).route(
                    this,
                    intent
                )
            }
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object MainSplashCompanion {
        private const val TAG = "MainSplash"

        /**
         * The flag is stored in the default MMKV under START_PRIVACY_DIALOG and defaults to true
         * until a dialog is accepted. Because it lives in the companion, every instance shares it.
         */
        private var startPrivacyDialog by KvPropertyDelegate<Boolean>(
            Boolean::class,
            MMKV.defaultMMKV(),
            "START_PRIVACY_DIALOG",
            true
        )
    }
}
