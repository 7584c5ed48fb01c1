package media

/**
 * The feed's media types (commonInfo.mediaType) in the groups the app tells apart: finished works
 * (video 1, image 2 and the other finished kinds 6 and 10), tasks still running (11, 12), and what
 * the detail pages show (the finished works).
 */
object MediaTypeGroups {
    private val finished = setOf(1, 2, 6, 10)
    private val tasks = setOf(11, 12)

    fun firstGroup(): Collection<Int> = finished

    fun secondGroup(): Collection<Int> = tasks

    fun thirdGroup(): Collection<Int> = finished
}
