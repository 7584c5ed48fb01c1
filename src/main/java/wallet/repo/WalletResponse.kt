package wallet.repo

/** A wallet answer's data with no fields the app reads. */
class WalletResponse
