/*
 * Draws the overlay a page puts over its content for a StatusState. The caller chooses the state,
 * and StatusView fills the modifier's area with the background colour and centres either a spinner
 * or the failure title, an optional message and a retry button in it. For Content it draws
 * nothing, so the page underneath shows through. StatusColors carries the five colours, so each
 * screen passes its own set rather than the view picking them.
 */
package app.ui.status

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.compose.AppStrings

/** What a page shows over its content: loading, an error with retry, or the content itself. */
sealed class StatusState {
    object Loading : StatusState()
    data class Error(val message: String? = null) : StatusState()
    object Content : StatusState()
}

class StatusColors(
    val backgroundColor: Color,
    val loadingColor: Color,
    val titleColor: Color,
    val messageColor: Color,
    val buttonColor: Color,
)

/** Loading spinner, or the error's message and a retry button; nothing for Content. */
@Composable
fun StatusView(state: StatusState, modifier: Modifier, colors: StatusColors, onRetry: () -> Unit) {
    /**
     * Content is an object, so == matches it. Returning before the Box means no background is
     * drawn over the page.
     */
    if (state == StatusState.Content) return
    Box(modifier.background(colors.backgroundColor), contentAlignment = Alignment.Center) {
        // Only Loading reaches the else branch, because Content has already returned.
        when (state) {
            is StatusState.Error -> Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Text(AppStrings.get().getString("list_load_failed"), color = colors.titleColor)
                // A null message leaves just the title and the button.
                state.message?.let { Text(it, color = colors.messageColor) }
                // The tap only calls onRetry. The caller has to move the state back to Loading for
                // the spinner to show.
                Button(onClick = onRetry, colors = ButtonDefaults.buttonColors(containerColor = colors.buttonColor)) {
                    Text(AppStrings.get().getString("retry_button"))
                }
            }
            else -> CircularProgressIndicator(color = colors.loadingColor)
        }
    }
}
