package refresh

/** Asks the shown feed to refresh and put the works [insertIds] at its top. */
class RefreshFeedEvent(val insertIds: ArrayList<String>)
