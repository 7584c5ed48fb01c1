/*
 * Implements the detail API and the template-card service. openDetail starts analytics timing and
 * then launches the video detail activity. showMoreDialog either opens the more-options dialog
 * directly or first shows a result dialog whose boolean choice decides the item list. openTemplate
 * repackages a request into TemplateInfo and reuses downloadImage.
 */
package detail.video

import analytics.AnalyticsTimer
import android.content.Context
import androidx.fragment.app.FragmentManager
import com.pelneren.moss.business.detail.api.DetailArgs
import com.pelneren.moss.business.detail.api.VideoMoreDialogArgs
import com.pelneren.moss.business.detail.impl.ui.detail.VideoDetailActivity
import com.pelneren.moss.common.bean.video.FeedType
import detail.api.DetailApi
import model.TemplateInfo
import detail.dialog.MoreDialog
import detail.dialog.ResultDialog
import service.BindService
import template.TemplateCardDialogHandler
import template.TemplateCardRequest
import template.TemplateCardService

@BindService(DetailApi::class)
public class DetailNavigator : DetailApi, TemplateCardService {
  override fun openDetail(context: Context, args: DetailArgs) {
    // The event and both duration timers share one key and all start before the activity is
    // launched.
    AnalyticsTimer.startEvent("rd_page_open_result")
    AnalyticsTimer.startDuration("rd_page_open_result", "tti_duration")
    AnalyticsTimer.startDuration("rd_page_open_result", "lcp_duration")

    VideoDetailActivity.Companion.start(context = context , args)
  }

  override fun showMoreDialog(fragmentManager: FragmentManager, args: VideoMoreDialogArgs) {
    val firstItem = args.items.firstOrNull()
    val isSingleImageTemplate = firstItem?.type == FeedType.ImageTemplateFeed
    // Example: three items whose first is ImageTemplateFeed, with skipTemplateChoice false, skip
    // this branch and go to the result dialog; an empty or single-item list always opens directly.
    if (args.skipTemplateChoice || !isSingleImageTemplate || args.items.size <= 1) {
      launchMoreDialog(fragmentManager, args.copy(restored = false))
      return
    }

    ResultDialog.Companion.show(fragmentManager) { toTemplateResult ->
      showMoreDialogWithResult(args, this, fragmentManager, toTemplateResult)
    }
  }

  override fun downloadImage(info: TemplateInfo, onFinish: () -> Unit) {
    TemplateCardDialogHandler.showTemplateCardDialog(info, onFinish)
  }

  override fun openTemplate(request: TemplateCardRequest, onFinish: () -> Unit) =
      downloadImage(TemplateInfo(request.templateId, request.uri, request.insertIds), onFinish)

  private fun launchMoreDialog(fragmentManager: FragmentManager, args: VideoMoreDialogArgs) {
    MoreDialog.Companion.show(fragmentManager, args)
  }

  private fun showMoreDialogWithResult(
      args: VideoMoreDialogArgs,
      navigator: DetailNavigator,
      fragmentManager: FragmentManager,
      toTemplateResult: Boolean,
  ) {
    navigator.launchMoreDialog(
        fragmentManager,
        args.copy(
            items = if (toTemplateResult) args.items else (args.items + args.extraItems).toList(),
            restored = false,
        ),
    )
  }
}
