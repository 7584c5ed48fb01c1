package com.pelneren.moss.common.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment

/**
 * How a ContainerActivity shows its page.
 */
class ContainerConfig private constructor() {
    companion object {
        fun create(): ContainerConfig = ContainerConfig()
    }
}

/**
 * An activity that shows one fragment, the one [createFragment] returns, filling its window.
 */
abstract class ContainerActivity<F : Fragment> : AppCompatActivity() {

    open val containerConfig: ContainerConfig = ContainerConfig.create()

    /** Draws the page behind the system bars. */
    open val isFullscreen: Boolean = false

    abstract fun createFragment(): F

    @Suppress("UNCHECKED_CAST")
    val contentFragment: F?
        get() = supportFragmentManager.findFragmentById(android.R.id.content) as? F

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isFullscreen) WindowCompat.setDecorFitsSystemWindows(window, false)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, createFragment()).commitNow()
        }
    }
}
