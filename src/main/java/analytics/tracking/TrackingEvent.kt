package analytics.tracking

/**
 * An event an analytics session handles.
 */
class TrackingEvent
