package more

import androidx.fragment.app.FragmentManager
import com.pelneren.moss.business.detail.api.VideoMoreDialogArgs
import detail.api.DetailApi
import service.ServiceLocator

/** Opens the more dialog through the detail service. */
object ShareDialogLauncher {
    fun show(fragmentManager: FragmentManager, args: VideoMoreDialogArgs) =
        ServiceLocator.get(DetailApi::class.java).showMoreDialog(fragmentManager, args)
}
