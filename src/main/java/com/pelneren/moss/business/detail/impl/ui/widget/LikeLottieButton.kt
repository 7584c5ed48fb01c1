package com.pelneren.moss.business.detail.impl.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The like icon, shown selected while liked. A like request runs between [acquire] and
 * [release]; the icon has no animation of its own to wait for.
 */
class LikeLottieButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    fun acquire(onPipelineRelease: () -> Unit) = onPipelineRelease()

    fun release(onPipelineRelease: () -> Unit) = onPipelineRelease()

    fun pauseAnimation() {
        animate().cancel()
    }
}
