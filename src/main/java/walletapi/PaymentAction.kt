package walletapi

/** What the user chose in the discount-offer retention dialog. */
enum class PaymentAction { CLAIM_OFFER, NO_THANKS, CLOSE }
