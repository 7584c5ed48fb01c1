// Stand-in for the share service (the maker's share module with the system share sheet and the
// share-link server), which can't be had here: the link is the work's address on the app's server,
// the share id is the work's id, and the dialog offers copying the link.
package share

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.pelneren.moss.business.share.api.ImmutableShareEventParamsModel
import com.pelneren.moss.business.share.api.ShareContentProvider
import com.pelneren.moss.business.share.api.ShareService
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import network.NetworkManager

class ShareServiceStandIn : ShareService {
    override suspend fun generateShareUrl(itemId: String, scene: String?): String = "${NetworkManager.baseUrl}/share/$itemId"

    override suspend fun fetchShareId(feedId: String, source: String?): String = feedId

    override fun createShareDialog(isSelf: Boolean, provider: ShareContentProvider, params: ImmutableShareEventParamsModel, cardType: String): Dialog {
        val context: Context = (provider as? Fragment)?.context ?: tracker.ActivityTracker.currentActivity() ?: throw IllegalStateException("no page to share from")
        return AlertDialog.Builder(context)
            .setItems(arrayOf("Copy link")) { _, _ ->
                provider.generateUrlContent { content ->
                    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, content.url))
                }
            }
            .create()
    }

    override fun show(dialog: Dialog, fragmentManager: FragmentManager, params: ImmutableShareEventParamsModel) = dialog.show()

    override fun prepareVideoUris(fragment: Fragment, urls: List<String>): Deferred<List<Uri>> = CompletableDeferred(urls.map { Uri.parse(it) })
}
