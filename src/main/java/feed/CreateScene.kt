package feed

/** Why the creator opens on a copied work: the same style again, or using a work as the input. */
enum class CreateScene {
    SAME_STYLE,
    VIDEO_IT,
}
