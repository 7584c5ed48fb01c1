/*
 * Runs the onboarding flow as steps 0 to 4 (welcome, gender, interest, result, countdown). It
 * draws whichever step OnboardingViewModel's ui state holds and sends user actions back to that
 * view model. The entry source decides which steps appear. Startup gets welcome, result and
 * countdown, while Setting edits gender and interest under a header with back and save, and leaves
 * through onCancel. Two monotonic time marks supply per-step and whole-flow durations to
 * Analytics, and most click handlers notify a ClickGate first. A helper composable warms Coil's
 * singleton loader with images for the first three interests.
 */
package onboarding.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.state.LocalAppState
import coil3.SingletonImageLoader
import coil3.compose.LocalPlatformContext
import coil3.request.ImageRequest
import config.LocalPageReporter
import countdown.CountdownState
import countdown.CountdownTracker
import net.dravetec.KoinHolder
import interaction.ClickGate
import interaction.rememberClickGate
import kotlin.time.TimeSource
import onboarding.analytics.Analytics
import onboarding.entry.EntrySource
import onboarding.model.Gender
import onboarding.model.Interest
import onboarding.viewmodel.OnboardingViewModel

const val COUNTDOWN_PROMO = "countdown_promo"

/**
 * Only the Startup source shows the welcome, result and countdown steps. Setting and any other
 * source, including null, end the flow through onCancel when they reach those steps.
 */
@Composable
fun OnboardingPage(
    startupEntrySource: EntrySource? = EntrySource.Setting,
    startupHighlightMask: Int? = null,
    initialInterestId: String? = null,
    startupAdultContentEnabled: Boolean = false,
    onCancel: () -> Unit,
) {
    // The LaunchedEffect keyed on Unit reports the page name once each time this composable enters
    // composition, not on every recomposition.
    val reportPage = LocalPageReporter.current
    LaunchedEffect(Unit) {
        reportPage("onboarding")
    }

    // Only Setting maps to 1. Startup, any other source and a null source all give 0.
    val mode = if (startupEntrySource == EntrySource.Setting) 1 else 0
    // Matches the mask against each Gender's value. For example, a mask equal to She's value
    // yields She, while a null mask or one with no matching entry yields null.
    val initialGender = remember(startupHighlightMask) {
        startupHighlightMask?.let { value -> Gender.entries.firstOrNull { it.value == value } }
    }

    // The view model is rebuilt whenever one of these keys changes, which discards any selection
    // already made. initialGender is covered through the startupHighlightMask key it is derived
    // from.
    val onboardingViewModel = remember(startupHighlightMask, startupEntrySource, mode, initialInterestId) {
        OnboardingViewModel(mode, initialGender, initialInterestId)
    }
    val state by onboardingViewModel.uiState.collectAsState()
    val appState = LocalAppState.current
    val clickGate = rememberClickGate()
    PrefetchInterestAvatars(state.interests)
    // If no tracker is found, countdownTracker is null, and step 4 then draws nothing and does not
    // call onCancel.
    val countdownTracker = remember { KoinHolder.koinOrNull()?.get<CountdownTracker>() }
    val showCountdown by onboardingViewModel.showCountdown.collectAsState()
    // prepare runs once per composition entry and only for Startup, so Setting never calls it.
    LaunchedEffect(Unit) {
        if (startupEntrySource == EntrySource.Startup) {
            onboardingViewModel.prepare(appState)
        }
    }
    val countdownState by countdownTracker?.state?.collectAsState()
        ?: remember { mutableStateOf<CountdownState>(CountdownState.Idle) }

    // Whole-flow timer and per-step timer, used for analytics durations
    val pageStartMark = remember(startupEntrySource) { TimeSource.Monotonic.markNow() }
    var stepStartMark by remember(startupEntrySource) { mutableStateOf(TimeSource.Monotonic.markNow()) }
    // Restarting on every step change resets the step timer, so each later elapsedNow measures
    // time since that step appeared. The welcome event is sent only for Startup.
    LaunchedEffect(state.step) {
        stepStartMark = TimeSource.Monotonic.markNow()
        // The reported step number is one-based. For example, the gender step (step 1) is reported
        // as 2.
        val stepNumber = state.step + 1
        when (state.step) {
            0 -> if (startupEntrySource == EntrySource.Startup) {
                Analytics.trackWelcomeShown(startupAdultContentEnabled)
            }
            1 -> Analytics.trackGenderShown(stepNumber)
            2 -> Analytics.trackInterestShown(stepNumber)
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The header or progress bar appears only on steps 1 and 2. stepIndex maps those to 0
            // and 1.
            if (state.step in 1 until 3) {
                val stepIndex = state.step - 1
                if (startupEntrySource == EntrySource.Setting) {
                    // A field counts as changed only if a value is selected and it differs from
                    // the initial one. Initial He with selected He gives false, and initial null
                    // with selected She gives true.
                    val genderChanged = state.selectedGender != null && state.selectedGender != state.initialGender
                    val interestChanged = state.selectedInterestId != null &&
                        state.selectedInterestId != state.initialInterestId
                    SettingHeader(
                        stepIndex,
                        genderChanged || interestChanged,
                        {
                            // Back on the gender step closes the whole flow, while back on the
                            // interest step returns to gender.
                            withClickGate(clickGate) {
                                if (state.step == 1) {
                                    onCancel()
                                } else {
                                    onboardingViewModel.goBack()
                                }
                            }
                        },
                        {
                            // On the interest step, the interest is saved before the gender, then
                            // finishSetting runs, and only after all of that does onCancel close
                            // the page.
                            withClickGate(clickGate) {
                                if (state.step == 1) {
                                    onboardingViewModel.saveGender()
                                    onboardingViewModel.goToInterestStep()
                                } else {
                                    onboardingViewModel.saveInterest(appState)
                                    onboardingViewModel.saveGender()
                                    onboardingViewModel.finishSetting()
                                    onCancel()
                                }
                            }
                        },
                    )
                } else {
                    // Non-Setting sources get a progress indicator in place of the editable
                    // header, with null as its second argument.
                    OnboardingProgress(stepIndex, null)
                }
            }

            AnimatedContent(
                targetState = state.step,
                label = "onboarding-step-transition",
            ) { step ->
                when (step) {
                    0 -> {
                        if (startupEntrySource == EntrySource.Startup) {
                            // The click handler records how long the welcome was visible before
                            // onWelcomeNext moves the flow forward.
                            OnboardingWelcomeVideoStep(startupAdultContentEnabled) {
                                withClickGate(clickGate) {
                                    Analytics.trackWelcomeNext(
                                        startupAdultContentEnabled,
                                        stepStartMark.elapsedNow().inWholeMilliseconds,
                                    )
                                    onboardingViewModel.onWelcomeNext()
                                }
                            }
                        } else {
                            // The welcome content exists only for Startup, so reaching step 0 from
                            // any other source closes the flow.
                            onCancel()
                        }
                    }
                    1 -> GenderPage(state.selectedGender) { gender ->
                        withClickGate(clickGate) {
                            // The enum is mapped to the analytics strings "male", "female" and
                            // "other". The completion event reuses the same mapping and adds
                            // "unknown" for no selection.
                            val genderStr = when (gender) {
                                Gender.He -> "male"
                                Gender.She -> "female"
                                Gender.They -> "other"
                            }
                            Analytics.trackGenderSelected(
                                genderStr,
                                stepStartMark.elapsedNow().inWholeMilliseconds,
                            )
                            onboardingViewModel.selectGender(gender)
                        }
                    }
                    2 -> {
                        // distinctBy keeps the first item for each id. The name lookup below
                        // searches the undeduplicated list, but firstOrNull returns that same
                        // first item, so the two stay consistent.
                        val interests = state.interests.distinctBy { it.id }
                        InterestPage(
                            interests,
                            state.interestsLoading,
                            state.selectedInterestId,
                            startupEntrySource != EntrySource.Setting,
                            { interestId ->
                                withClickGate(clickGate) {
                                    // An id missing from the list is reported with an empty name
                                    // rather than skipped.
                                    val interest = state.interests.firstOrNull { it.id == interestId }
                                    val stepDurationMs = stepStartMark.elapsedNow().inWholeMilliseconds
                                    Analytics.trackInterestSelected(
                                        interestId,
                                        interest?.name ?: "",
                                        stepDurationMs,
                                    )
                                    // Setting changes the interest through updateInterest without
                                    // appState. Other sources use selectInterest, which receives
                                    // appState.
                                    if (startupEntrySource == EntrySource.Setting) {
                                        onboardingViewModel.updateInterest(interestId)
                                    } else {
                                        onboardingViewModel.selectInterest(interestId, appState)
                                    }
                                }
                            },
                            {
                                withClickGate(clickGate) {
                                    // Skipping only flags the interest as skipped and sends no
                                    // analytics event.
                                    onboardingViewModel.setInterestSkipped(true)
                                }
                            },
                        )
                    }
                    3 -> {
                        if (startupEntrySource == EntrySource.Startup) {
                            CountdownPage(
                                state.resultTitle,
                                state.resultSubtitle,
                                state.resultFirstValue,
                                state.resultSecondValue,
                            ) {
                                // Both durations are read before any state changes: the step
                                // duration since the result step appeared, and the total since the
                                // page was first composed.
                                val stepDurationMs = stepStartMark.elapsedNow().inWholeMilliseconds
                                val totalDurationMs = pageStartMark.elapsedNow().inWholeMilliseconds
                                val genderStr = when (state.selectedGender) {
                                    null -> "unknown"
                                    Gender.He -> "male"
                                    Gender.She -> "female"
                                    Gender.They -> "other"
                                }
                                // Passing 4 follows the one-based step numbering used above, since
                                // the result step is index 3.
                                Analytics.trackStepDuration(4, stepDurationMs)
                                Analytics.trackCompleted(
                                    genderStr,
                                    state.selectedInterestId ?: "",
                                    totalDurationMs,
                                )
                                // completeOnboarding runs before advanceStep, which moves the flow
                                // to step 4.
                                onboardingViewModel.completeOnboarding()
                                onboardingViewModel.advanceStep()
                            }
                        } else {
                            onCancel()
                        }
                    }
                    4 -> {
                        // The countdown content needs both Startup and the view model's
                        // showCountdown flag. Otherwise the flow closes.
                        if (startupEntrySource == EntrySource.Startup && showCountdown) {
                            countdownTracker?.let {
                                it.Content(onCancel, "onboarding")
                            }
                        } else {
                            onCancel()
                        }
                    }
                    else -> {
                        // Any step value beyond 4 closes the flow.
                        onCancel()
                    }
                }
            }
        }
    }
}

/**
 * The gate is notified before the action runs. The action then always runs, because this helper
 * never checks the gate.
 */
private fun withClickGate(clickGate: ClickGate, action: () -> Unit) {
    clickGate.notifyClick()
    action()
}

// Warms the image cache with the avatars of the first three interests
@Composable
private fun PrefetchInterestAvatars(interests: List<Interest>) {
    val context = LocalPlatformContext.current
    val density = LocalDensity.current
    // The pixel size is recomputed only when density changes. For example, 80dp at density 2.0
    // gives 160px.
    val avatarSizePx = remember(density) { with(density) { 80.dp.roundToPx() } }
    // The key is built from id, avatar and cover for at most three interests, for example
    // "a:u1:c1|b:u2:c2". The effect below therefore restarts only when those entries change, not
    // when later items or an equal list arrives.
    val prefetchKey = remember(interests) {
        interests.take(3).joinToString("|") { "${it.id}:${it.avatarUrl}:${it.coverUrl}" }
    }
    LaunchedEffect(prefetchKey, avatarSizePx) {
        fun httpUrlOrNull(url: String?): String? =
            if (url == null || !url.startsWith("http://") && !url.startsWith("https://")) null else url

        // An empty list returns before the image loader is ever obtained.
        if (interests.isEmpty()) return@LaunchedEffect
        val imageLoader = SingletonImageLoader.get(context)
        // Collects up to six URLs, with each interest's avatar placed before its cover.
        val urls = buildList {
            interests.take(3).forEach { interest ->
                httpUrlOrNull(interest.avatarUrl)?.let { add(it) }
                httpUrlOrNull(interest.coverUrl)?.let { add(it) }
            }
        }
        // Every request is enqueued at the same square size without waiting, and its result is not
        // used here.
        urls.forEach { url ->
            imageLoader.enqueue(
                ImageRequest.Builder(context)
                    .data(url)
                    .size(avatarSizePx, avatarSizePx)
                    .build()
            )
        }
    }
}
