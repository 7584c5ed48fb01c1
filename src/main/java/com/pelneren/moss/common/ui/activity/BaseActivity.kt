package com.pelneren.moss.common.ui.activity

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity

/**
 * Base page: applies the page's full-screen and toolbar choices, and holds whether the user has
 * accepted the privacy terms on this page.
 */
open class BaseActivity : AppCompatActivity() {
    private var privacyAccepted = false

    open fun getToolbarConfig(): ToolbarConfig = ToolbarConfig.defaultConfig()

    open fun isPrivacyAccepted(): Boolean = privacyAccepted

    open fun setPrivacyAccepted(value: Boolean) {
        privacyAccepted = value
    }

    open fun isFullScreen(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isFullScreen()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        val toolbar = getToolbarConfig()
        supportActionBar?.let { bar ->
            if (toolbar.visible) bar.show() else bar.hide()
            toolbar.title?.let { bar.title = it }
        }
        if (toolbar.title != null) title = toolbar.title
    }
}
