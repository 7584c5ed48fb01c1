package app.wallet.model

import catalog.ProductPackage

/** The package's price (in cents) as text, with its currency in front: "$9.99". */
fun ProductPackage.priceText(): String = price?.let { formatCents(it) }.orEmpty()

/** The first period's price: the package's price (the store's offer price comes with the product). */
fun ProductPackage.introPriceText(): String = priceText()

/** The package's period by its periodType (1 week, 2 month, 4 year, as the server sends them). */
fun ProductPackage.periodText(): String = when (periodType) {
    1L -> "week"
    2L -> "month"
    4L -> "year"
    else -> ""
}

private fun ProductPackage.formatCents(cents: Long): String = "${currency.orEmpty()}${cents / 100}.${(cents % 100).toString().padStart(2, '0')}"
