package app.state

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/** What App hands its host (App's onEvent); AppState is one. */
interface AppEvent

/** The state App shares with its screens and its host: the onboarding's chosen interest, and the bridges the paywall calls. */
class AppState : AppEvent {
    var interestId: String? = null

    val nativeBridge: NativeBridge = AppNativeBridge

    fun jsBridge(): JsBridge = AppJsBridge
}

val LocalAppState: ProvidableCompositionLocal<AppState> = staticCompositionLocalOf { AppState() }
