package com.pelneren.moss.common.util

import android.content.Context
import android.net.ConnectivityManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import appcontext.AppContextHolder

/**
 * Resource look-ups against the running application, for code that holds no context.
 */
object ActivityExt {
    @JvmStatic
    fun getString(resId: Int, vararg formatArgs: Any): String =
        AppContextHolder.get().app().getString(resId, *formatArgs)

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
}
