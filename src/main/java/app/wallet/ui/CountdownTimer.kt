/*
 * Compose UI that renders a count of seconds as a four-cell MM:SS display. CountdownTimer splits
 * the value into minute and second digits and passes each one as a string to CountdownDigit.
 * CountdownDigit places the text over a fixed-size digit background image, and a colon Text sits
 * between the two pairs.
 */
package app.wallet.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.painterResource
import wallet.resources.WalletResources
import wallet.resources.countdownTimerDigitBg

/**
 * Fixed 52x64 dp cell where the image fills the box and the text is drawn after it, so the digit
 * appears on top of the background.
 */
@Composable
fun CountdownDigit(text: String) {
    Box(
        modifier = Modifier.size(52.dp, 64.dp),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(WalletResources.Drawable.countdownTimerDigitBg),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit
        )
        Text(
            text = text,
            color = ThemeColors.textColor(),
            fontSize = 32.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            letterSpacing = 5.44.sp
        )
    }
}

@Composable
fun CountdownTimer(seconds: Int) {
    val displaySeconds = seconds

    // Negative input renders nothing at all, not even the colon.
    if (displaySeconds < 0) {
        return
    }

    // Whole hours are dropped before dividing: 3725 % 3600 = 125, and 125 / 60 = 2 minutes, with 5
    // seconds left, so the display reads 02:05.
    val minutes = (displaySeconds % 3600) / 60
    val secs = displaySeconds % 60

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Tens digit, then units digit. Minutes never exceed 59 here, so two cells are always
        // enough.
        CountdownDigit("${minutes / 10}")
        CountdownDigit("${minutes % 10}")

        Text(
            text = ":",
            modifier = Modifier
                .width(36.dp)
                .padding(bottom = 4.dp),
            color = ThemeColors.textColor(),
            fontSize = 30.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )

        CountdownDigit("${secs / 10}")
        CountdownDigit("${secs % 10}")
    }
}
