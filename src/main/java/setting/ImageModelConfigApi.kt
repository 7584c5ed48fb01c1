package setting

import android.app.Activity

/** What the splash asks of the model settings. */
interface ImageModelConfigApi {
    /** True once the model settings the app needs are in place. */
    fun isReady(): Boolean

    /** Opens the model-settings page. */
    fun open(activity: Activity, fromSettings: Boolean, enabled: Boolean)
}
