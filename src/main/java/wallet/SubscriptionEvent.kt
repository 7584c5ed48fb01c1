package wallet

/** Posted when the discount offer's purchase went through. */
class SubscriptionEvent
