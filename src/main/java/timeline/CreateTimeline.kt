package timeline

import feed.ActionKind
import logging.Logger
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/** The steps of a creation flow recorded on a timeline. */
enum class TimelineEvent {
    CREATE_ENTRY_CLICK,
}

/**
 * One creation flow, from the entry click to the creation page: the page it started on and the
 * steps taken, under an id that the creation page carries on.
 */
class CreateTimeline(val timelineId: String) {
    private var pageName: String = ""
    private val events = mutableListOf<Pair<TimelineEvent, ActionKind>>()

    fun setPageName(name: String) {
        pageName = name
    }

    fun addEvent(event: TimelineEvent, kind: ActionKind) {
        events.add(event to kind)
        Logger.d("CreateTimeline") { "$timelineId on $pageName: $event $kind" }
    }
}

/** The timelines of creation flows that are under way, by id. */
object CreateTimelineManager {
    private val timelines = ConcurrentHashMap<String, CreateTimeline>()

    fun newTimeline(): CreateTimeline = CreateTimeline(UUID.randomUUID().toString()).also { timelines[it.timelineId] = it }

    fun releaseTimeline(timeline: CreateTimeline) {
        timelines.remove(timeline.timelineId)
    }
}

fun releaseTimeline(timeline: CreateTimeline) = CreateTimelineManager.releaseTimeline(timeline)
