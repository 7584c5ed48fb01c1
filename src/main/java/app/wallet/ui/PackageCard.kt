/*
 * Renders subscription package cards in Compose and builds their price and period text from a
 * Product. PackageCard and CountdownPackageCard each draw a rounded, clickable row whose border
 * shows whether it is selected, then lay SaveBadge over it. SaveBadge compares the product's
 * weekly price in micros with a reference amount passed in by the caller. Weekly amounts come from
 * dividing payAmount by weeksInPeriod. Labels come from billingPeriodLabel and planDurationLabel,
 * which parse ISO-8601 period strings such as "P1M" after upper-casing them and dropping the
 * leading "P". Localized strings are looked up through AppStrings.current() on each call.
 */
package app.wallet.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.compose.AppStrings
import catalog.ProductPackage
import catalog.Product
import logging.Logger as DebugLog
import app.theme.AppTheme

/**
 * Log tag shared by the render log in PackageCard and the formatting log in computeWeeklyPrice.
 */
const val TAG = "PackageCard"

/**
 * Selectable package card: the left side shows planLabel, and the right side shows displayPrice
 * followed by "/ " and the period label. With isMonthly true, the left label is also the billing
 * period label, so both sides name the period; otherwise the left side shows the plan name.
 * onSelect fires on a tap anywhere on the card, including its inner padding.
 */
@Composable
fun PackageCard(
    product: Product,
    isSelected: Boolean,
    isMonthly: Boolean = false,
    originalPriceMicros: Long,
    onSelect: () -> Unit,
) {
    val productPackage: ProductPackage? = product.packageInfo
    val shape = RoundedCornerShape(20.dp)
    val borderColor = if (isSelected) ThemeColors.primary else Color.Transparent
    val displayPrice = product.displayPrice
    // An empty result, from a blank period with a cycle code other than 1, 3 or 4, still renders
    // as a bare "/ " in the price column.
    val periodLabel = billingPeriodLabel(product.billingPeriod, productPackage?.billingCycleMonths)

    // The message is built inside a lambda and calls computeWeeklyPrice, which writes its own log
    // entry as well.
    DebugLog.log(TAG) {
        "PackageCard render: productID=${product.bean.id}, currencyCode='${product.currencyCode}', " +
            "displayPrice='${product.displayPrice}', originalDisplayPrice='${product.originalDisplayPrice}', " +
            "payAmount=${product.payAmount}, originalPayAmount=${product.originalPayAmount}, " +
            "billingPeriod='${product.billingPeriod}', " +
            "pkg.currency='${productPackage?.currency}', pkg.price=${productPackage?.price}, " +
            "pkg.originalPrice=${productPackage?.originalPrice}, " +
            "bean.currency='${product.bean.currency}', bean.priceAmount=${product.bean.priceAmount}, " +
            "bean.rawPriceAmount=${product.bean.rawPriceAmount}, weeklyPrice='${computeWeeklyPrice(product)}'"
    }

    // The 8dp top padding leaves room above the row for SaveBadge, which is shifted up 11dp over
    // the card's top edge.
    Box(
        modifier = Modifier.padding(top = 8.dp),
    ) {
        // clip comes before background and clickable, so the fill and the press feedback follow
        // the rounded shape. The inner padding comes after clickable, so the touch area covers the
        // whole card. Unselected cards get a transparent border, so both states go through the
        // same modifier chain.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 64.dp)
                .clip(shape)
                .background(ThemeColors.surface)
                .border(1.5.dp, borderColor, shape)
                .clickable { onSelect() }
                .padding(horizontal = 17.dp, vertical = 13.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(
                    text = planLabel(product, isMonthly),
                    color = ThemeColors.textPrimary,
                    style = AppTheme.typography.body,
                )
            }
            DiscountPriceColumn(
                product = product,
                price = displayPrice,
                periodLabel = periodLabel,
            )
        }
        SaveBadge(
            product = product,
            originalPriceMicros = originalPriceMicros,
        )
    }
}

/**
 * Right-hand price block: the given price and "/ periodLabel" sit side by side, end-aligned within
 * the card row.
 */
@Composable
private fun DiscountPriceColumn(
    product: Product,
    price: String,
    periodLabel: String,
) {
    // Computed but not used for rendering.
    val hasDiscount = product.originalDisplayPrice.isNotEmpty() && product.discount > 0f
    Column(
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.End,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = price,
                color = ThemeColors.textPrimary,
                style = AppTheme.typography.body,
            )
            Text(
                text = "/ $periodLabel",
                color = ThemeColors.textPrimary,
                style = AppTheme.typography.bodySmall,
            )
        }
    }
}

/**
 * Places price and period on one row with styles chosen by the caller; the trailing space inside
 * the price text separates the two parts instead of row spacing.
 */
@Composable
private fun PriceRow(
    displayPrice: String,
    periodLabel: String,
    priceStyle: TextStyle,
    priceColor: Color,
    periodStyle: TextStyle,
    periodColor: Color,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(text = "$displayPrice ", style = priceStyle, color = priceColor)
        Text(text = "/ $periodLabel", style = periodStyle, color = periodColor)
    }
}

/** Savings badge at the card's top end; shown only when the weekly price is below [originalPriceMicros]. */
@Composable
private fun BoxScope.SaveBadge(
    product: Product,
    originalPriceMicros: Long,
) {
    val weeklyMicros = computeWeeklyMicros(product)
    // No badge is shown when either amount is missing (computeWeeklyMicros returns 0) or the
    // weekly price is not below the reference. originalPriceMicros is compared directly with
    // weekly micros, so it has to be in the same unit.
    if (weeklyMicros <= 0 || originalPriceMicros <= 0 || weeklyMicros >= originalPriceMicros) return
    // The percentage is an integer and truncates. For example, a reference of 10_000_000 and a
    // weekly price of 2_497_500 give 7_502_500 * 100 / 10_000_000 = 75.
    val saveRatio = ((originalPriceMicros - weeklyMicros) * 100 / originalPriceMicros).toInt()
    // Savings under 1 percent truncate to 0 and also hide the badge; for example, a 50_000
    // difference on 10_000_000 gives 0.
    if (saveRatio <= 0) return
    Box(
        modifier = Modifier
            .align(Alignment.TopEnd)
            .padding(end = 16.dp)
            .offset(y = (-11).dp)
            .clip(RoundedCornerShape(100.dp))
            .background(ThemeColors.badge)
            .padding(horizontal = 6.dp, vertical = 3.dp),
    ) {
        // saveRatio is passed as text into the localized save label format.
        Text(
            text = AppStrings.current().format("subscription_page_level1_save_label", saveRatio.toString()),
            color = ThemeColors.badgeText,
            style = AppTheme.typography.label,
        )
    }
}

/**
 * Variant that always labels the plan by its billing period and shows the full displayPrice as a
 * caption under that label. The right side shows the weekly price above the localized per-week
 * word. Selection and the badge behave as in PackageCard.
 */
@Composable
fun CountdownPackageCard(
    product: Product,
    isSelected: Boolean,
    originalPriceMicros: Long,
    onSelect: () -> Unit,
) {
    val shape = RoundedCornerShape(20.dp)
    Box(
        modifier = Modifier.padding(top = 8.dp),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 64.dp)
                .clip(shape)
                .background(ThemeColors.surface)
                .then(
                    if (isSelected) {
                        Modifier.border(1.5.dp, ThemeColors.primary, shape)
                    } else {
                        Modifier.border(1.5.dp, Color.Transparent, shape)
                    },
                )
                .clickable { onSelect() }
                .padding(horizontal = 17.dp, vertical = 13.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(
                    text = planLabel(product, true),
                    color = ThemeColors.textPrimary,
                    style = AppTheme.typography.body,
                )
                Text(
                    text = product.displayPrice,
                    color = ThemeColors.textSecondary,
                    style = AppTheme.typography.caption,
                )
            }
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.End,
            ) {
                // This text is empty when payAmount or the week count is not positive, which
                // leaves only the per-week word.
                Text(
                    text = computeWeeklyPrice(product),
                    color = ThemeColors.textPrimary,
                    style = AppTheme.typography.body,
                )
                Text(
                    text = AppStrings.current().getString("perweek"),
                    color = ThemeColors.textTertiary,
                    style = AppTheme.typography.footnote,
                )
            }
        }
        SaveBadge(
            product = product,
            originalPriceMicros = originalPriceMicros,
        )
    }
}

/**
 * Formats payAmount micros divided by the period's week count as a symbol, whole units, a dot and
 * two digits. Example: payAmount 9_990_000 for P1M is 4 weeks, giving 2_497_500 micros, units 2
 * and cents 49, so the result is "$2.49" when displayPrice starts with "$". Digits past the cents
 * are dropped, not rounded, and the two-decimal layout is the same for every currency.
 */
fun computeWeeklyPrice(product: Product): String {
    val payAmount = product.payAmount.takeIf { it > 0 } ?: return ""
    val weeks = weeksInPeriod(product.billingPeriod)
    if (weeks <= 0) return ""
    val weeklyMicros = payAmount / weeks

    val extracted = extractCurrencySymbol(product.displayPrice)
    // When displayPrice has no text before its first digit, as in "9.99 €", the currency code is
    // used instead and still placed before the number, e.g. "EUR2.49".
    val symbol = if (extracted.isEmpty()) product.currencyCode else extracted
    val units = weeklyMicros / 1_000_000
    // Two decimal digits taken from the micros remainder.
    var cents = weeklyMicros % 1_000_000 / 10_000
    if (cents < 0) cents = -cents
    // Pads single digits, so 5 cents prints as "05" rather than "5".
    val centsStr = if (cents < 10) "0$cents" else cents.toString()

    DebugLog.log(TAG) {
        "computeWeeklyPrice: productID=${product.bean.id}, displayPrice='${product.displayPrice}', " +
            "displayPrice.isBlank=${product.displayPrice.isBlank()}, extractedFromDisplay='$extracted', " +
            "currencyCode='${product.currencyCode}', symbolUsed='$symbol', payAmount=$payAmount, " +
            "weeks=$weeks, weeklyMicros=$weeklyMicros \u2192 $symbol$units.$centsStr"
    }
    return "$symbol$units.$centsStr"
}

fun weekDurationLabel(): String =
    AppStrings.current().getString("plan_duration_week")

/**
 * Returns the day count of a "…D" period after upper-casing it and dropping the leading "P"; for
 * example, "p5d" gives 5. Any other unit, or a count that is not a number, gives 0, which never
 * counts as a trial.
 */
private fun billingDays(period: String): Int {
    val normalized = period.uppercase().removePrefix("P")
    return if (normalized.endsWith("D")) normalized.removeSuffix("D").toIntOrNull() ?: 0 else 0
}

/**
 * Localized label for an ISO-8601 [billingPeriod]: a 1–6 day trial first, then the
 * [cycleMonths] code (1 monthly, 3 yearly, 4 weekly), otherwise the period duration.
 */
fun billingPeriodLabel(
    billingPeriod: String,
    cycleMonths: Long? = null,
): String {
    val strings = AppStrings.current()
    val trialDays = billingDays(billingPeriod)
    // Only 1 to 6 days count as a trial; "P7D" or "P30D" fall through to the cycle code and then
    // to planDurationLabel.
    if (trialDays in 1..6) {
        return strings.format("trial_period_days", trialDays)
    }
    return when (cycleMonths) {
        1L -> strings.getString("monthly")
        3L -> strings.getString("yearly")
        4L -> strings.getString("weekly")
        else -> planDurationLabel(billingPeriod)
    }
}

/**
 * Maps the unit of a period to a duration label; a blank period or an unrecognized unit gives an
 * empty string.
 */
private fun planDurationLabel(period: String): String {
    if (period.isBlank()) return ""
    val strings = AppStrings.current()
    val normalized = period.uppercase().removePrefix("P")
    return when {
        normalized.endsWith("Y") -> strings.getString("plan_duration_year")
        // This is an exact match, so "P3M" is a season while "P6M" or "P12M" read as a month.
        normalized == "3M" -> strings.getString("plan_duration_season")
        normalized.endsWith("M") -> strings.getString("plan_duration_month")
        normalized.endsWith("W") -> strings.getString("plan_duration_week")
        // Day counts are grouped into ranges. A missing number counts as 7 days. 0, negative
        // counts and 7 to 27 days read as a week; 28 to 83 as a month; 84 to 364 as a season; 365
        // and up as a year. For example, "P90D" is a season.
        normalized.endsWith("D") -> {
            val days = normalized.removeSuffix("D").toIntOrNull() ?: 7
            when {
                days in 1..6 -> strings.format("trial_period_days", days)
                days >= 365 -> strings.getString("plan_duration_year")
                days >= 84 -> strings.getString("plan_duration_season")
                days >= 28 -> strings.getString("plan_duration_month")
                else -> strings.getString("plan_duration_week")
            }
        }
        else -> ""
    }
}

/**
 * With isMonthly, the card is labeled by its billing period. Otherwise it uses the package's plan
 * name, falling back to the generic plan string when that lookup yields null.
 */
fun planLabel(product: Product, isMonthly: Boolean): String {
    val productPackage = product.packageInfo
    return if (isMonthly) {
        billingPeriodLabel(product.billingPeriod, productPackage?.billingCycleMonths)
    } else {
        productPackage?.planName ?: AppStrings.current().getString("subscription_page_plan")
    }
}

/** 总价转每周 micros（用 [weeksInPeriod] 推算）。返回 0 表示字段缺失。 */
fun computeWeeklyMicros(product: Product): Long {
    // Uses the same division as computeWeeklyPrice, so the badge and the shown weekly price agree;
    // e.g. 9_990_000 over P1M gives 2_497_500.
    val payAmount = product.payAmount.takeIf { it > 0 } ?: return 0
    val weeks = weeksInPeriod(product.billingPeriod)
    if (weeks <= 0) return 0
    return payAmount / weeks
}

/**
 * Week counts per ISO-8601 period. Blank or unknown periods count as 1. P3D gives 0 weeks, which
 * is raised to 1, and P30D gives 4. "P3M" is 13, and other month counts give months * 52 / 12, so
 * P1M is 4 and P6M is 26. An unparseable month count counts as 1 month. "P0W" gives 0,
 * which callers treat as a missing value.
 */
private fun weeksInPeriod(period: String): Int {
    if (period.isBlank()) return 1
    val p = period.uppercase().removePrefix("P")
    return when {
        // Whole weeks come from integer division: "P13D" is 1 week and "P14D" is 2. A missing
        // number counts as 7 days.
        p.endsWith("D") -> ((p.removeSuffix("D").toIntOrNull() ?: 7) / 7).coerceAtLeast(1)
        // Negative counts also pass through unchanged, so callers treat them as missing as well.
        p.endsWith("W") -> p.removeSuffix("W").toIntOrNull() ?: 1
        // Checked before the general "M" case, which also gives 13 for a quarter.
        p == "3M" -> 13
        p.endsWith("M") -> (p.removeSuffix("M").toIntOrNull() ?: 1) * 52 / 12
        // Any year count, "P2Y" included, is 52 weeks.
        p.endsWith("Y") -> 52
        else -> 1
    }
}

/**
 * Returns the trimmed text before the first digit; for example, "US$ 9.99" gives "US$". A digit at
 * index 0, or no digit at all (index -1), gives an empty string, which makes callers fall back to
 * the currency code.
 */
private fun extractCurrencySymbol(display: String): String {
    if (display.isBlank()) return ""
    val firstDigit = display.indexOfFirst { it.isDigit() }
    if (firstDigit <= 0) return ""
    return display.substring(0, firstDigit).trim()
}
