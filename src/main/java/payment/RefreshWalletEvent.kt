package payment

/** Asks wallet screens to load their packages again. */
class RefreshWalletEvent
