package app.wallet.viewmodel

import catalog.Product

/** The paywall's plans: loading, none, failed, or the priced plans and how they are shown. */
sealed class WalletUiState {
    object Loading : WalletUiState()
    object Empty : WalletUiState()
    class Error(val message: String?) : WalletUiState()
    class Content(val products: List<Product>, val displayType: String = "", val discountedComboId: String = "") : WalletUiState()
}

/** A paywall purchase in progress and its outcome. */
sealed class PaymentState {
    object Idle : PaymentState()
    object Loading : PaymentState()
    object Success : PaymentState()
    class Error(val message: String, val code: Int? = null) : PaymentState()
}
