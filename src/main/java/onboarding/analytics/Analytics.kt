/*
 * Records the onboarding's analytics events. Each public method pairs a fixed event name with
 * named parameters and passes them to send, which packs the pairs into a map for an AnalyticsEvent
 * and sends it at once.
 */
package onboarding.analytics

import analytics.AnalyticsEvent

/** The onboarding's analytics events; durations are in milliseconds, steps 1-based. */
object Analytics {
    fun trackWelcomeShown(isOldUser: Boolean) = send("onboarding_welcome_show", "is_old_user" to isOldUser)

    fun trackWelcomeNext(isOldUser: Boolean, durationMs: Long) =
        send("onboarding_welcome_next", "is_old_user" to isOldUser, "duration" to durationMs)

    fun trackGenderShown(step: Int) = send("onboarding_gender_show", "step" to step)

    fun trackGenderSelected(gender: String, durationMs: Long) =
        send("onboarding_gender_select", "gender" to gender, "duration" to durationMs)

    fun trackInterestShown(step: Int) = send("onboarding_interest_show", "step" to step)

    fun trackInterestSelected(id: String, name: String, durationMs: Long) =
        send("onboarding_interest_select", "interest_id" to id, "interest_name" to name, "duration" to durationMs)

    fun trackStepDuration(step: Int, durationMs: Long) =
        send("onboarding_step_duration", "step" to step, "duration" to durationMs)

    fun trackCompleted(gender: String, interestId: String, durationMs: Long) =
        send("onboarding_complete", "gender" to gender, "interest_id" to interestId, "duration" to durationMs)

    /**
     * The pairs become the event's parameter map in the order given; if two pairs ever shared a
     * key, mapOf would keep only the last.
     */
    private fun send(name: String, vararg params: Pair<String, Any>) = AnalyticsEvent(name, mapOf(*params)).send()
}
