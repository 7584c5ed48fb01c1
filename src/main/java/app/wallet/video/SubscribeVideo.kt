package app.wallet.video

import androidx.compose.runtime.Composable

/** The paywall's background video; the app ships none, so the page shows its still cover. */
@Composable
fun rememberSubscribeVideoUri(): String? = null
