package detail.api

import android.content.Context
import com.pelneren.moss.business.detail.api.DetailArgs

/** The detail pages' service: what the feed opens when a card is pressed. */
interface DetailApi {
    fun openDetail(context: Context, args: DetailArgs)
}
