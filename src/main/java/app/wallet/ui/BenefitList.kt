/*
 * Compose pieces for the benefits area. BenefitList draws a column with one row per title, each
 * row a 12dp dot image followed by the text. ComparePlansEntry draws a clickable caption with an
 * arrow that calls onClick.
 */
package app.wallet.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.AppStrings
import app.theme.AppTheme
import org.jetbrains.compose.resources.painterResource
import wallet.resources.WalletResources
import wallet.resources.benefitDot
import wallet.resources.arrowRight

/** The selected plan's benefits, one line each; scrolls when the panel is short. */
@Composable
fun BenefitList(titles: List<String>, modifier: Modifier = Modifier) {
    // Rows are 10dp apart, and content taller than the available height scrolls. An empty titles
    // list leaves the column empty.
    Column(
        modifier = modifier.fillMaxWidth().padding(horizontal = 24.dp).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        titles.forEach { title ->
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // A null content description marks the dot as decorative, so accessibility
                // services read only the title.
                Image(painterResource(WalletResources.Drawable.benefitDot), null, Modifier.size(12.dp))
                Text(title, color = ThemeColors.textPrimary, style = AppTheme.typography.bodySmall)
            }
        }
    }
}

/** The "compare plans" link under the benefits. */
@Composable
fun ComparePlansEntry(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // Putting clickable on the Row makes the text and the arrow a single touch target.
    Row(
        modifier = modifier.clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // The label is looked up by key from AppStrings on each recomposition.
        Text(
            AppStrings.get().getString("subscription_page_level1_view_all_benefits"),
            color = ThemeColors.textSecondary,
            style = AppTheme.typography.caption,
        )
        Image(painterResource(WalletResources.Drawable.arrowRight), null, Modifier.size(12.dp))
    }
}
