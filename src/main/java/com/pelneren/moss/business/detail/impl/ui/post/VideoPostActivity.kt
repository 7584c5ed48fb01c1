/*
 * Opens the post page after a login check and shows the work's prompt as its only content.
 */
package com.pelneren.moss.business.detail.impl.ui.post

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.fragment.app.Fragment
import com.pelneren.moss.business.user.api.ILoginCheck
import com.pelneren.moss.common.bean.video.FeedDisplayItem
import com.pelneren.moss.common.bean.video.getPrompt

/** The page to post (publish) one of the user's works; opens for a signed-in user only. */
class VideoPostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val item = IntentCompat.getParcelableExtra(intent, EXTRA_ITEM, FeedDisplayItem::class.java)
        // A missing item or prompt shows an empty text.
        setContentView(TextView(this).apply { text = item?.feed?.getPrompt().orEmpty() })
    }

    companion object {
        private const val EXTRA_ITEM = "item"

        fun open(loginCheck: ILoginCheck, item: FeedDisplayItem) {
            // Only a Fragment login check that has a context can start the page; any other caller
            // returns without checking login.
            val context: Context = (loginCheck as? Fragment)?.context ?: return
            // A signed-out result starts nothing and gives no feedback here.
            loginCheck.checkLogin { signedIn ->
                if (signedIn) context.startActivity(Intent(context, VideoPostActivity::class.java).putExtra(EXTRA_ITEM, item))
            }
        }
    }
}
