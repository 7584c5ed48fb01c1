/*
 * Renders the app's root composable: it creates one AppState, reports it through onEvent, and
 * fetches three screen objects from Koin once per composition. The state and the query callback
 * reach descendants through composition locals, then a themed, full-size box is padded either by
 * configured values or by system bar insets. The route path is parsed into a screen name plus
 * string parameters, and that name picks the countdown, onboarding or search content, each of
 * which closes through onBack. The no-op helpers serve as default callbacks.
 */
package app.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import net.dravetec.KoinHolder
import app.route.LocalOnQueryChange
import app.route.ParsedRoute
import app.route.RouteInfo
import app.route.RouteParser
import app.route.ScreenConfig
import app.state.AppEvent
import app.state.AppState
import app.state.LocalAppState
import app.theme.AppTheme
import app.util.StateHelper
import countdown.CountdownTracker
import onboarding.entry.EntrySource
import ui.onboarding.OnboardingScreen
import ui.search.SearchApi

@Composable
public fun App(
  screenConfig: ScreenConfig = ScreenConfig(),
  onQueryChange: (String) -> Unit = ::ignoreText,
  onEvent: (AppEvent) -> Unit = ::ignoreEvent,
  onBack: () -> Unit = ::ignore,
) {
  val state = remember { AppState() }

  // Keyed on Unit, so the state is handed to onEvent once when App enters composition, not on
  // recomposition.
  LaunchedEffect(Unit) {
    onEvent(state)
  }

  val onboardingScreen = remember {
    val koin = KoinHolder.koin
    koin.get<OnboardingScreen>()
  }
  val searchApi = remember {
    val koin = KoinHolder.koin
    koin.get<SearchApi>()
  }
  val countdownTracker = remember {
    val koin = KoinHolder.koin
    koin.get<CountdownTracker>()
  }

  CompositionLocalProvider(
    LocalAppState provides state,
    LocalOnQueryChange provides onQueryChange
  ) {
    MaterialTheme {
      val route = screenConfig.route
      val padding = screenConfig.padding
      // Explicit top/bottom padding when configured, otherwise inset padding
      val extraPadding = if (padding?.top != null || padding?.bottom != null) {
        // When only one side is configured, the other becomes 0dp and insets are skipped; top = 24
        // with no bottom gives 24dp top and 0dp bottom.
        Modifier.padding(
          top = padding?.top?.dp ?: 0.dp,
          bottom = padding?.bottom?.dp ?: 0.dp
        )
      } else {
        Modifier.systemBarsPadding()
      }
      val screenModifier = Modifier
        .background(AppTheme.backgroundColor)
        .fillMaxSize()
        .then(extraPadding)
      Box(
        modifier = screenModifier
      ) {
        // The remembered lambda is rebuilt only when route changes; its result goes through
        // StateHelper.evaluate.
        val parsedRoute = remember(route) { { parseRoute(route) } }
        val safeParsed = StateHelper.evaluate(parsedRoute)
        if (safeParsed != null) {
          // Any other screen name leaves the box empty.
          when (safeParsed.screen) {
            "recommendSubscribe" -> {
              val countdown = safeParsed.params["countdown"]?.toIntOrNull()
              // Acts as a keyed side effect: the countdown starts again only when the value
              // changes, and zero, negative or non-numeric values start nothing.
              remember(countdown) {
                if (countdown != null && countdown > 0) {
                  countdownTracker.startCountdown(countdown)
                }
              }
              val entrySource = safeParsed.params["entrySource"] ?: ""
              countdownTracker.Content(
                onClose = onBack,
                entrySource = entrySource
              )
            }
            "onboarding" -> {
              val entry = EntrySource.fromValue(safeParsed.params["entry"])
              val gender = safeParsed.params["gender"]?.toIntOrNull()
              // A blank interestId is treated as absent.
              val followCode = safeParsed.params["interestId"]?.takeIf { it.isNotBlank() }
              // Only the exact value 1 marks an old user; a missing or any other value gives
              // false.
              val isOldUser = safeParsed.params["isOldUser"]?.toIntOrNull() == 1
              onboardingScreen.Content(
                entry = entry,
                gender = gender,
                followCode = followCode,
                isOldUser = isOldUser,
                onBack = onBack
              )
            }
            "search" -> {
              searchApi.SearchScreen(onClick = onBack)
            }
          }
        }
      }
    }
  }
}

private fun ignoreText(text: String) {}
private fun ignoreEvent(event: AppEvent) {}
private fun ignore() {}

/**
 * A null route or null path yields null, so nothing is drawn.
 */
private fun parseRoute(routeInfo: RouteInfo?): ParsedRoute? = routeInfo?.path?.let { RouteParser.parse(it) }
