package event

/** The creation page reported that the free trial is over, with the page's message. */
data class FreeTrialExpiredEvent(val message: String)
