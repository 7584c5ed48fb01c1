package result

/**
 * What a tracking provider answered to an event sent to it.
 */
class TrackingResult
