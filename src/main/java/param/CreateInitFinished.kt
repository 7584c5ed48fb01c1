package param

/** The page's initFinished payload: its page id and the pages it holds. */
class CreateInitFinished(
    private val id: String? = null,
    private val list: List<String>? = null,
) {
    fun id(): String? = id

    fun list(): List<String>? = list

    override fun toString(): String = "CreateInitFinished(id=$id, list=$list)"
}
