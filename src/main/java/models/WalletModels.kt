package models

/** Models the wallet's layouts bind. */
object WalletModels {
    /** An info card of card_view: a hint, a label and a value. */
    class CardViewModel(val hint: String?, val label: String?, val value: String?)
}
