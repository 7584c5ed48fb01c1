package com.mm.uniapp.debug

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import app.base.AppType
import app.kama.KamaModule
import com.mm.uniapp.base.R

/**
 * The bundle debug entry of a debuggable build: a draggable tag over the activity's screen with
 * the first bundle's label; a tap loads that bundle and opens the debug dialog with it and every
 * bundle with its type.
 */
object DebugEntry {
    fun attach(activity: Activity) {
        if (activity.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE == 0) return
        val bundles = KamaModule.getBundleList()
        val tag = DebugTag(activity).apply {
            id = R.id.debug_tag
            applyBundleLabel(bundles.firstOrNull(), AppType.H5, useDev = false)
            setOnClickListener {
                val items = bundles.map {
                    DebugItemAdapter.DebugItem(title = it.bundleName, subtitle = "${AppType.H5.name}-${it.bundleType.name}")
                }
                val loaded = bundles.firstOrNull()?.let { KamaModule.getBundleView(it.bundleName) }
                MMDebugDialog.create(activity, MMDebugDialog.DebugInfo(loaded?.bundle), items).show()
            }
        }
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.CENTER_VERTICAL)
        (activity.window.decorView as ViewGroup).addView(tag, params)
    }
}
