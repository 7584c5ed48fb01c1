package app.state

/** The kinds of media a task makes. */
enum class MediaType {
    Video,
    Image,
}
