package com.pelneren.moss.business.share.api

import android.app.Dialog
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.pelneren.moss.common.bean.video.FeedDisplayItem
import kotlinx.coroutines.Deferred
import java.io.File

/** What a share dialog shares: the works, and each form of content it can make of them. */
interface ShareContentProvider {
    fun shareItems(): List<FeedDisplayItem>

    fun shareItemId(): String

    fun generateUrlContent(result: (ShareUrl.Content) -> Unit)

    fun generateImageContent(result: (ShareImage.Content?) -> Unit) = result(null)

    fun generateVideoContent(result: (ShareVideo.Content?) -> Unit) = result(null)

    fun getShareEventParams(): MutableShareEventParamsModel = MutableShareEventParamsModel()
}

/** The share service: share links and ids from the server, and the dialog that shares. */
interface ShareService {
    suspend fun generateShareUrl(itemId: String, scene: String?): String

    suspend fun fetchShareId(feedId: String, source: String?): String

    fun createShareDialog(
        isSelf: Boolean,
        provider: ShareContentProvider,
        params: ImmutableShareEventParamsModel,
        cardType: String,
    ): Dialog

    fun show(dialog: Dialog, fragmentManager: FragmentManager, params: ImmutableShareEventParamsModel)

    fun prepareVideoUris(fragment: Fragment, urls: List<String>): Deferred<List<Uri>>
}

object ShareUrl {
    const val TYPE = "url"

    class Content(val shareId: String, val title: String, val description: String, val coverUrl: String?, val url: String)
}

object ShareImage {
    const val TYPE = "image"

    class Content(val file: File, val shareId: String)
}

object ShareVideo {
    class Content(val uri: Uri, val shareId: String)
}

data class ImmutableShareEventParamsModel(val feedId: String = "", val stateType: String = "")

class MutableShareEventParamsModel(val params: MutableMap<String, Any> = mutableMapOf())
