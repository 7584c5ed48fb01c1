/*
 * Renders a video's tags into a FlexboxLayout and redraws them whenever the model's videoTags
 * emits while the fragment's view exists. Each tag view stores its own binding as its view tag,
 * which lets a later render check whether the shown tags can stay. Tags with neither a name nor
 * images are skipped. Image lists are shown as thumbnails, and "preview" tags open a gallery when
 * clicked.
 */
package app.video.rightaction

import analytics.AnalyticsEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.preview.model.ImageGallery
import com.google.android.flexbox.FlexboxLayout
import com.pelneren.moss.common.util.gone
import com.pelneren.moss.common.util.hasText
import com.pelneren.moss.common.util.visible
import binding.DetailVideoItemTagLayoutBinding
import androidx.core.view.children

class VideoTagViewDelegate : VideoDetailContracts.VideoTagView {
    override fun Fragment.bindVideoTags(model: VideoDetailContracts.VideoTagModel, videoTagContainer: FlexboxLayout) {
        // Observing with viewLifecycleOwner ties updates to the view's lifetime, so this must be
        // called once the fragment has a view.
        model.videoTags.observe(viewLifecycleOwner) { renderTags(videoTagContainer, it) }
    }

    companion object {
        private fun Fragment.renderTags(tagContainer: FlexboxLayout, tags: List<VideoTagItem>) {
            // Only names are compared, so tags "a","b" followed by "b","a" keep the old views in
            // the old order.
            if (tagContainer.childCount == tags.size) {
                // Keep the current views when every shown tag is still present
                val unchanged = tagContainer
                    .children
                    .all { view ->
                        val binding = view.tag as DetailVideoItemTagLayoutBinding
                        tags.firstOrNull { it.tagName == binding.item?.tagName } != null
                    }
                if (unchanged) return
            }

            tagContainer.removeAllViews()
            tags
                .filter { hasText(it.tagName) || !it.tagWords.isNullOrEmpty() }
                .forEach { tagItem ->
                    val binding = DetailVideoItemTagLayoutBinding.inflate(LayoutInflater.from(context))
                    binding.root.tag = binding
                    binding.item = tagItem
                    if (!tagItem.tagWords.isNullOrEmpty()) {
                        // The images are passed in as a new mutable copy of tagWords.
                        val urls = mutableListOf<String>()
                        urls.addAll(tagItem.tagWords)
                        binding.tagImages.visible()
                        binding.tagImages.setImageUrls(urls)
                    } else {
                        binding.tagImages.gone()
                    }
                    tagContainer.addView(binding.root, ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                    if (tagItem.tagType == "preview") {
                        binding.root.setOnClickListener {
                            // The click is reported with this fragment before the gallery opens on
                            // the tag's image list.
                            AnalyticsEvent("detail_image_click").report(this)
                            ImageGallery.open(requireContext(), tagItem.tagWords ?: emptyList())
                        }
                    }
                }
        }
    }
}
