package detail.api

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.pelneren.moss.business.detail.api.DetailArgs
import com.pelneren.moss.business.detail.api.VideoMoreDialogArgs
import model.TemplateInfo

/** The detail pages' service: what the feed opens when a card is pressed. */
interface DetailApi {
    fun openDetail(context: Context, args: DetailArgs)

    fun showMoreDialog(fragmentManager: FragmentManager, args: VideoMoreDialogArgs)

    fun downloadImage(info: TemplateInfo, onFinish: () -> Unit)
}
