package imagemodel

/** What the image-model setting is used for. */
enum class CreateType {
    Create,
}
