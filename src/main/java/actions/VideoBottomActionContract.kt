package actions

/** Posted when a template card opens: the template's [tags]. */
class VideoBottomActionContract(val tags: List<String>)
