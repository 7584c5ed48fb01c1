/*
 * Gives year-month-day date formats with a US locale, made fresh on each call, and trims prices. A
 * price that is not a number comes back unchanged.
 */
package format

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

object DateFormats {
    fun expireDateFormat(): DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
}

object FormatUtils {
    fun dateFormat(): DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    /** A decimal amount without trailing zeros: "5.0" gives "5", "19.90" gives "19.9". */
    fun formatPrice(amount: String): String =
        amount.toBigDecimalOrNull()?.stripTrailingZeros()?.toPlainString() ?: amount
}
