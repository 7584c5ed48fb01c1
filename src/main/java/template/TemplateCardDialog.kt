/*
 * Shows a template's card from a FeedDisplayItem passed in the arguments. The cover is sized from
 * the screen width and the view model's aspect ratio, and the view model's live data fill the
 * cover image and two text fields. Tapping the use button reports a click event with the template
 * id and source, starts creation through the FeedNavigator service and dismisses the card. A
 * companion flag tracks whether a card is up: show sets it before the transaction commits,
 * onViewCreated sets it again, and onDestroyView clears it.
 */
package template

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import analytics.AnalyticsEvent
import com.pelneren.moss.business.feed.impl.R
import com.pelneren.moss.common.bean.video.FeedDisplayItem
import com.pelneren.moss.common.util.loadImage
import navigation.FeedNavigator
import service.ServiceLocator

/**
 * A template's card: its cover at the template's aspect ratio, its prompt and text, and the
 * button that starts a work from it. One card shows at a time.
 */
class TemplateCardDialog : DialogFragment() {
    /**
     * A missing or unreadable argument falls back to an empty FeedDisplayItem rather than failing.
     */
    private val item: FeedDisplayItem by lazy {
        requireArguments().let { BundleCompat.getParcelable(it, ARG_ITEM, FeedDisplayItem::class.java) } ?: FeedDisplayItem()
    }

    /**
     * The factory builds the view model from the item, and the fragment's view-model store keeps
     * it across configuration changes.
     */
    private val viewModel: TemplateCardViewModel by viewModels { TemplateCardViewModel.TemplateCardViewModelFactory(item) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.template_card_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showing = true
        val cover = view.requireViewById<ImageView>(R.id.template_card_cover)
        val width = resources.displayMetrics.widthPixels
        // The height is the screen width divided by the ratio: a 1080 px wide screen at ratio 0.75
        // gives 1440 px.
        cover.updateLayoutParams<ViewGroup.LayoutParams> { height = (width / viewModel.getAspectRatio()).toInt() }
        // An empty address leaves the cover as it was laid out.
        viewModel.titleLiveData.observe(viewLifecycleOwner) { url -> if (url.isNotEmpty()) cover.loadImage(url, centerCrop = true) }
        viewModel.authorLiveData.observe(viewLifecycleOwner) { view.requireViewById<TextView>(R.id.template_card_prompt).text = it }
        viewModel.descriptionLiveData.observe(viewLifecycleOwner) { view.requireViewById<TextView>(R.id.template_card_description).text = it }
        view.requireViewById<View>(R.id.template_card_use).setOnClickListener {
            AnalyticsEvent("template_card_use_click", mapOf("template_id" to item.videoId, "source" to requireArguments().getString(ARG_SOURCE).orEmpty())).send(this)
            ServiceLocator.get(FeedNavigator::class.java).startCreation(requireActivity(), item.feed, null)
            // Dismisses even after the state has been saved, where a plain dismiss would throw.
            dismissAllowingStateLoss()
        }
        viewModel.readyLiveData.value = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        showing = false
    }

    companion object {
        private const val TAG = "TemplateCardDialog"
        private const val ARG_ITEM = "item"
        private const val ARG_SOURCE = "source"
        private const val ARG_TOTAL_USED = "total_used"

        private var showing = false

        fun isShowing(): Boolean = showing

        /** Shows the card of [item], opened from [source]; [totalUsed] is how long its fetch took (ms). */
        fun show(fragmentManager: FragmentManager, item: FeedDisplayItem, source: String, totalUsed: Long) {
            showing = true
            TemplateCardDialog().apply {
                arguments = bundleOf(ARG_ITEM to item, ARG_SOURCE to source, ARG_TOTAL_USED to totalUsed)
            }.show(fragmentManager, TAG)
        }
    }
}
