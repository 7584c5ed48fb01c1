package attribution

/**
 * Tracking settings an analytics session handles an event with.
 */
class TrackingConfig
