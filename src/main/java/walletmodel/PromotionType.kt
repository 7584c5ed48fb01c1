package walletmodel

/** The kinds of promotion the server sends, by their wire value. */
enum class PromotionType(private val value: String) {
    COUNTDOWN_PROMO("countdown_promo");

    fun getValue(): String = value
}
