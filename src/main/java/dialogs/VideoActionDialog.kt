package dialogs

/** A page that action dialogs (more, share, download) may open over. */
interface VideoActionDialogHost {
    fun registerActionDialog()
}

/** Marks its page as one action dialogs may open over. */
class VideoActionDialog : VideoActionDialogHost {
    var isRegistered = false
        private set

    override fun registerActionDialog() {
        isRegistered = true
    }
}
