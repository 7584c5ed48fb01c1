/*
 * Wraps the inflated preview_header layout as a view binding. The private constructor leaves
 * inflate as the only way to build one, and getRoot returns the view that inflate produced.
 */
package previewui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.pelneren.moss.business.detail.impl.R

/** The image viewer's top bar: a back button. */
class PreviewHeaderBinding private constructor(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PreviewHeaderBinding =
            PreviewHeaderBinding(inflater.inflate(R.layout.preview_header, parent, attachToParent))
    }
}
