/*
 * Shows a media item in a zoomable image view whose data-binding layout reads the holder's
 * zoomState LiveData. The holder makes itself the binding handler and sets the lifecycle owner, so
 * layout expressions that use zoomState can observe it. bind pushes the item's uri string into
 * zoomState. Taps reported by the zoomer call onZoomChanged, and reattaching the view emits the
 * last uri again.
 */
package app.mediapreview

import binder.BaseBinder
import binder.BaseViewHolder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.creator.binding.ZoomableImageBinding

class ZoomableImageDelegate(
    private val lifecycleOwner: LifecycleOwner,
    private val onZoomChanged: (() -> Unit)? = null
) : BaseBinder<MediaPreviewItem, ZoomableImageDelegate.ZoomableImageViewHolder>() {

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ZoomableImageViewHolder {
        val binding = ZoomableImageBinding.inflate(inflater, parent, false)
        return ZoomableImageViewHolder(binding, lifecycleOwner, onZoomChanged)
    }

    class ZoomableImageViewHolder(
        private val binding: ZoomableImageBinding,
        private val lifecycleOwner: LifecycleOwner,
        private val onZoomChanged: (() -> Unit)?
    ) : BaseViewHolder<MediaPreviewItem>(binding.root) {
        /**
         * Holds the bound item's uri string; it has no value until the first bind.
         */
        val zoomState = MutableLiveData<String>()

        init {
            binding.handler = this
            binding.lifecycleOwner = lifecycleOwner

            binding.zoomImage.setZoomEnabled(true)

            // zoomer is nullable, so the tap listener is installed only if it exists when the
            // holder is built.
            binding.zoomImage.zoomer?.setOnTapListener { _, _, _ ->
                onZoomChanged?.invoke()
            }

            binding.zoomImage.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                // Emits the last value again once the view is attached.
                override fun onViewAttachedToWindow(v: View) {
                    // Setting the same value again notifies active observers once more, so the
                    // layout applies the uri again; before the first bind the value is null and
                    // nothing is emitted.
                    zoomState.value?.let {
                        zoomState.setValue(it)
                    }
                }

                override fun onViewDetachedFromWindow(v: View) = Unit
            })
        }

        override fun bind(item: MediaPreviewItem) {
            super.bind(item)
            binding.item = item

            // LiveData.setValue has to run on the main thread, which holds here because bind runs
            // there.
            zoomState.setValue(item.mediaItem.uri.toString())
        }
    }
}
