package feed

/**
 * The kinds of creation a user can start: text, image or subject to video, a template, the
 * all-in-one kind, and image creation. code is the number the server uses for the kind.
 */
enum class ActionKind(val code: Int) {
    T2V(1),
    I2V(2),
    S2V(3),
    AGENT_TEMPLATE(4),
    OMNI(5),
    A2I(6);

    /** The name analytics reports, e.g. "i2v". */
    val trackName: String
        get() = name.lowercase()

    companion object {
        fun all(): List<ActionKind> = entries
    }
}
