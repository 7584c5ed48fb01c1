package feed

/** Why the creator opens on a copied work. */
enum class CreateScene {
    SAME_STYLE,
    VIDEO_IT,
}
