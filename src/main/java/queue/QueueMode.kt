package queue

/** How the user's creation tasks are queued. */
enum class QueueMode {
    FastTrack,
}
