package feed

/** How the image creator starts from a work. */
enum class CreateMode {
    IMAGE_REFERENCE,
}
