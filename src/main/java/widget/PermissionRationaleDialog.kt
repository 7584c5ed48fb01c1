package widget

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.widget.TextView
import androidx.annotation.StringRes

/** Shown over the system's permission prompt: why the app asks for the permission. */
class PermissionRationaleDialog(activity: Activity) : Dialog(activity) {
    private val message = TextView(activity).apply { setPadding(48, 48, 48, 48) }

    init {
        setContentView(message)
        window?.setGravity(Gravity.TOP)
    }

    fun setMessageRes(@StringRes res: Int) {
        message.setText(res)
    }
}
