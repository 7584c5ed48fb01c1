package cover

/** A list of cover cards; each item is shown by its image. */
class CoverList {
    class Item(val imageUrl: String?)
}
