package period

/** A store billing period as a count of days. */
class PeriodValue(val count: Int)

/**
 * Parses an ISO-8601 period such as P3D, P1W, P1M or P1Y into days (a month is 30, a year 365);
 * null for anything else.
 */
fun parsePeriod(period: String): PeriodValue? {
    val match = Regex("P(\\d+)([DWMY])").matchEntire(period.uppercase()) ?: return null
    val n = match.groupValues[1].toInt()
    val days = when (match.groupValues[2]) {
        "D" -> n
        "W" -> n * 7
        "M" -> n * 30
        else -> n * 365
    }
    return PeriodValue(days)
}
