/*
 * Draggable label that shows where a bundle is loaded from. applyBundleLabel picks a prefix and
 * background colour from the dev-server flag and the bundle type. formatLabel then joins that
 * prefix with the bundle's name and version on a second line.
 */
package com.mm.uniapp.debug

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import app.base.AppType
import app.base.BundleType
import com.mm.uniapp.base.AppBundle
import com.mm.uniapp.widget.DraggableTextView

/**
 * 调试标签
 */
class DebugTag @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : DraggableTextView(context, attrs) {

    init {
        // 设置默认样式
        setTextColor(Color.WHITE)
        gravity = android.view.Gravity.CENTER_HORIZONTAL
        alpha = 0.9f
        // The unit defaults to scaled pixels.
        setTextSize(12f)
    }

    /**
     * 格式化标签文本
     */
    fun formatLabel(prefix: String, bundle: AppBundle?): String {
        // With no bundle the label is empty, whatever the prefix is.
        val bundleInfo = bundle ?: return ""
        return "$prefix\n${bundleInfo.bundleName}-${bundleInfo.bundleVersion}"
    }

    /**
     * 应用 Bundle 标签
     */
    fun applyBundleLabel(bundle: AppBundle?, appType: AppType, useDev: Boolean) {
        // The dev flag wins over the bundle type, so an OFFLINE bundle with useDev true still gets
        // a red "DEV SERVER" label.
        if (useDev) {
            text = formatLabel("${appType.name}-DEV SERVER", bundle)
            setBackgroundColor(Color.RED)
        } else {
            when (bundle?.bundleType) {
                BundleType.OFFLINE -> {
                    text = formatLabel("${appType.name}-OFFLINE", bundle)
                    setBackgroundColor(Color.GREEN)
                }

                BundleType.ASSETS -> {
                    text = formatLabel("${appType.name}-ASSETS", bundle)
                    setBackgroundColor(Color.GREEN)
                }

                else -> {
                    // A null bundle also lands here, which gives empty text on a yellow
                    // background.
                    text = formatLabel("${appType.name}-ONLINE", bundle)
                    setBackgroundColor(Color.YELLOW)
                }
            }
        }
    }
}
