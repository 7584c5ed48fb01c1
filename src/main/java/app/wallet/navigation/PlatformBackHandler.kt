package app.wallet.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable

/** The system back key, handled by [onBack] while [enabled]. */
@Composable
fun PlatformBackHandler(enabled: Boolean, onBack: () -> Unit) = BackHandler(enabled, onBack)
