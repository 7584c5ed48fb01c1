package creatorpanel

import com.pelneren.moss.business.creator.api.bean.NativeMedia

/** The creation page's web side, as the bridges answer it. */
interface WebContext {
    /** Hands picked or changed media to the page. */
    fun sendMedia(media: List<NativeMedia>)
}
