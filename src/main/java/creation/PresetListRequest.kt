package creation

/** Which page of presets of a type to fetch. */
class PresetListRequest(
    private val type: Int = 0,
    private val page: Int = 1,
    private val pageSize: Int = 20,
) {
    fun getType(): Int = type

    fun getPage(): Int = page

    fun getPageSize(): Int = pageSize
}
