package model

/** A motion template: its id, what its card shows and a subtitle. */
class MotionTemplate(
    private val id: String? = null,
    private val display: Display? = null,
    private val subtitle: String? = null,
) {
    fun id(): String? = id

    fun display(): Display? = display

    fun subtitle(): String? = subtitle

    /** A template's title and image. */
    class Display(private val title: String? = null, private val imageUrl: String? = null) {
        fun title(): String? = title

        fun imageUrl(): String? = imageUrl
    }
}

/** A group of free templates shown on one card; with a selection key its templates can be selected. */
class FreeTemplateGroup(
    private val templates: List<MotionTemplate>? = null,
    private val selectionKey: String? = null,
) {
    fun templates(): List<MotionTemplate>? = templates

    fun selectionKey(): String? = selectionKey
}

/** A template of the template tab: its id, what its tile shows and its cover. */
class MotionTemplateData(
    private val id: String? = null,
    private val display: MotionTemplate.Display? = null,
    private val coverUrl: String = "",
) {
    fun id(): String? = id

    fun display(): MotionTemplate.Display? = display

    fun coverUrl(): String = coverUrl
}
