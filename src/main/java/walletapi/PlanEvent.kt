package walletapi

/** Posted when the countdown offer starts or is restored, so plan screens refresh. */
class PlanEvent
