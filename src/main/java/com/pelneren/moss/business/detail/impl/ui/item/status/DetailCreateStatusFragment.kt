/*
 * Shows a status line over a work that is not ready, taken from the Args item in its arguments:
 * the work's media info picks between a generating text and the server's message.
 */
package com.pelneren.moss.business.detail.impl.ui.item.status

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import bundleargs.readArgs
import com.pelneren.moss.business.detail.impl.R
import com.pelneren.moss.common.bean.video.FeedDisplayItem
import feed.MediaInfo
import feed.toMediaInfo
import kotlinx.parcelize.Parcelize

/** Over a work that is not ready: whether it is being made or failed, with the server's message. */
class DetailCreateStatusFragment : Fragment() {
    @Parcelize
    class Args(val item: FeedDisplayItem) : Parcelable

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.detail_item_create_status_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments leave the inflated text unset.
        val item = arguments?.readArgs<Args>()?.item ?: return
        // Generating shows the generating string; any other state shows the feed message, or the
        // failed string when that message is empty.
        view.requireViewById<TextView>(R.id.detail_create_status).text = when (item.toMediaInfo()) {
            MediaInfo.Generating -> getString(R.string.detail_create_generating)
            else -> item.feed.feedMessage.message.ifEmpty { getString(R.string.detail_create_failed) }
        }
    }
}
