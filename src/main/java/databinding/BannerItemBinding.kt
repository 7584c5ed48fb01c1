/*
 * Binds a banner_item layout to one BannerData.Item. The views are looked up once when it is
 * built, and requireViewById throws if the layout lacks one. Setting item watches that item's
 * collapseProgress and invalidates the binding, and bindViews then rewrites the title text and
 * fade.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.adapters.TextViewBindingAdapter
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import banner.BannerData
import com.pelneren.moss.business.feed.impl.R

/** Binding of banner_item: a banner's images and its title, which fades as the header collapses. */
class BannerItemBinding private constructor(root: View) : FeedBinding(root, 1) {
    val bannerImageIv: ImageView = root.requireViewById(R.id.banner_image_iv)
    val animatedBannerIv: ImageView = root.requireViewById(R.id.animated_banner_iv)
    private val title: TextView = root.requireViewById(R.id.banner_title)

    var item: BannerData.Item? = null
        set(value) {
            field = value
            observe(0, value?.collapseProgress)
            invalidateAll()
        }

    override fun bindViews() {
        TextViewBindingAdapter.setText(title, item?.info()?.title())
        // Alpha is one minus the progress, e.g. 0.25 gives 0.75; with no item or no progress, the
        // title is fully opaque.
        title.alpha = 1f - (item?.collapseProgress?.value ?: 0f)
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            BannerItemBinding(inflater.inflate(R.layout.banner_item, parent, attachToParent))
    }
}
