package select.asset

/** Which of the user's assets a picker shows: all of them, or one kind. */
enum class AssetFilter { ALL, IMAGE, VIDEO, SOUND }
