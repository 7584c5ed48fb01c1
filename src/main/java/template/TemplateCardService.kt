package template

/** Shows a template's card over the current page (the detail service, detail.video.DetailNavigator, implements it). */
interface TemplateCardService {
    fun openTemplate(request: TemplateCardRequest, onFinish: () -> Unit)
}

/** A template card to show: the template, the ids to insert before it, and the link that asked. */
class TemplateCardRequest(val templateId: String, val insertIds: List<String>?, val uri: String)
