package feed

/** Which of the user's works a folder list counts, sent as filterType. */
enum class FeedFilter(val value: Int) {
    All(0),
}
