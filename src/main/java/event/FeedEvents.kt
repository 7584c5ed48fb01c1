package event

/** Posted when the user leaves a page for another part of the app (e.g. the task bubble's page). */
class PageEvent

/** Posted when a creation task has been started. */
class VideoCreateEvent
