package com.pelneren.moss.common.util

import android.content.Context
import android.net.ConnectivityManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import appcontext.AppContextHolder

/**
 * Resource look-ups against the running application, for code that holds no context.
 */
object ActivityExt {
    @JvmStatic
    fun getString(resId: Int, vararg formatArgs: Any): String =
        AppContextHolder.get().app().getString(resId, *formatArgs)

    /** The screen's width in px. */
    @JvmStatic
    fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /** The screen's height in px. */
    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    @JvmStatic
    fun getColor(resId: Int): Int = ContextCompat.getColor(AppContextHolder.get().app(), resId)

    @JvmStatic
    fun getColor(fragment: Fragment, resId: Int): Int = ContextCompat.getColor(fragment.requireContext(), resId)

    @JvmStatic
    fun showToast(resId: Int) {
        Toast.makeText(AppContextHolder.get().app(), resId, Toast.LENGTH_SHORT).show()
    }

    /** Whether the device has a connected network. */
    @JvmStatic
    fun isNetworkConnected(): Boolean {
        val cm = AppContextHolder.get().app().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        @Suppress("DEPRECATION")
        return cm?.activeNetworkInfo?.isConnected == true
    }

    /** Dismisses a dialog fragment, also after its host saved its state; other fragments stay. */
    @JvmStatic
    fun dismissSafely(fragment: Fragment) {
        (fragment as? DialogFragment)?.takeIf { it.isAdded }?.dismissAllowingStateLoss()
    }
}
