package attribution

/**
 * Attribution the app holds when an analytics session handles an event.
 */
class AttributionData
