package app.compose

import android.widget.Toast
import app.noop.Listener
import service.ServiceLocator
import setting.impl.ImageModelConfig
import tracker.ActivityTracker

/**
 * The Compose screens' host callbacks (bound in Koin): the terms and privacy pages through the
 * app's settings service, and messages as toasts on the current activity.
 */
object AppListener : Listener {
    override fun onMessage(message: String) = showToast(message)

    override suspend fun onReady() {}

    override fun onStart() {}

    override fun onStop() {}

    override fun openTerms() {
        ActivityTracker.currentActivity()?.let { ServiceLocator.get(ImageModelConfig::class.java).openTermsPage(it) }
    }

    override fun openPrivacy() {
        ActivityTracker.currentActivity()?.let { ServiceLocator.get(ImageModelConfig::class.java).openPrivacyPage(it) }
    }

    override fun showToast(message: String) {
        val activity = ActivityTracker.currentActivity() ?: return
        activity.runOnUiThread { Toast.makeText(activity, message, Toast.LENGTH_SHORT).show() }
    }
}
