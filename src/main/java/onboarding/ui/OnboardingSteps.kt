/*
 * Draws the onboarding steps in Compose: the headers for the settings entry and the first start,
 * the gender and interest choices, the result page, the welcome background and a delayed entrance
 * animation. The pages hold no selection of their own. The caller passes the current choice and
 * step in and gets picks, skips and navigation back through the callbacks, then recomposes with
 * the new values. The gender and interest choices share one private Choice row that outlines the
 * selected entry in the theme's highlight colour.
 */
package onboarding.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.compose.AppStrings
import app.theme.AppTheme
import designsystem.AppButton
import designsystem.ButtonShape
import designsystem.ButtonVariant
import kotlinx.coroutines.delay
import onboarding.model.Gender
import onboarding.model.Interest

/**
 * Text colours shared by every page here: ink for primary text, muted for secondary lines.
 */
private val ink = Color(0xFF111111)
private val muted = Color(0xFF8A8A8A)

/** The settings entry's header: back, the step, and Save once something changed. */
@Composable
fun SettingHeader(stepIndex: Int, saveEnabled: Boolean, onBack: () -> Unit, onSave: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        TextButton(onClick = onBack) { Text("<", color = ink) }
        // stepIndex counts from zero and the total is fixed at two, so step 0 reads "1/2" and step
        // 1 reads "2/2".
        Text("${stepIndex + 1}/2", Modifier.weight(1f), color = muted)
        // Save stays disabled until the caller reports a change through saveEnabled.
        TextButton(onClick = onSave, enabled = saveEnabled) { Text(AppStrings.current().getString("button_save")) }
    }
}

/** The first start's progress through the gender and interest steps. */
@Composable
fun OnboardingProgress(stepIndex: Int, label: String?) {
    Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        // Two equal-width bars, each lit when its index is at or below stepIndex: step 0 lights
        // the first, step 1 lights both.
        repeat(2) { index ->
            Box(
                Modifier.weight(1f).height(4.dp).clip(CircleShape)
                    .background(if (index <= stepIndex) AppTheme.highlight else Color(0xFFE0E0E0))
            )
        }
        // The optional label sits after the bars in the same row; a null label adds nothing.
        label?.let { Text(it, color = muted) }
    }
}

@Composable
fun GenderPage(selected: Gender?, onSelect: (Gender) -> Unit) {
    val strings = AppStrings.current()
    Column(Modifier.fillMaxWidth().padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(strings.getString("onboarding_app_yourgender"), color = ink, style = AppTheme.typography.body)
        // One choice per Gender entry, in declaration order. The when is exhaustive, so a new
        // entry will not compile until it gets a string key here.
        Gender.entries.forEach { gender ->
            val key = when (gender) {
                Gender.He -> "onboarding_app_male"
                Gender.She -> "onboarding_app_female"
                Gender.They -> "onboarding_app_other"
            }
            // A null selection matches no entry, so nothing is outlined.
            Choice(strings.getString(key), gender == selected) { onSelect(gender) }
        }
    }
}

/** The interests to pick one from; [showSkip] offers to go on without one. */
@Composable
fun InterestPage(
    interests: List<Interest>,
    loading: Boolean,
    selectedId: String?,
    showSkip: Boolean,
    onSelect: (String) -> Unit,
    onSkip: () -> Unit,
) {
    val strings = AppStrings.current()
    Column(Modifier.fillMaxWidth().padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(strings.getString("onboarding_app_whichone"), color = ink, style = AppTheme.typography.body)
        // The spinner and loading text appear above the list, but any interests already passed in
        // are still drawn while loading.
        if (loading) {
            CircularProgressIndicator(Modifier.size(24.dp))
            Text(strings.getString("onboarding_app_loading"), color = muted)
        }
        // An interest without a name is labelled by its id.
        interests.forEach { interest ->
            Choice(interest.name ?: interest.id, interest.id == selectedId) { onSelect(interest.id) }
        }
        if (showSkip) {
            TextButton(onClick = onSkip) { Text(strings.getString("onboarding_app_tryfirst")) }
        }
    }
}

/** The result: what was picked, and Continue. */
@Composable
fun CountdownPage(title: String, subtitle: String, firstValue: String, secondValue: String, onDone: () -> Unit) {
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(title, color = ink, style = AppTheme.typography.body)
        Text(subtitle, color = muted)
        // Empty values are dropped, so a blank first or second value leaves no empty line.
        listOf(firstValue, secondValue).filter { it.isNotEmpty() }.forEach { Text(it, color = ink) }
        Spacer(Modifier.height(24.dp))
        AppButton(
            label = AppStrings.current().getString("onboarding_app_ready"),
            onClick = onDone,
            modifier = Modifier.fillMaxWidth(),
            style = ButtonVariant.Neutral,
            shape = ButtonShape.Pill,
        )
    }
}

/** The welcome step's background; no video is shipped, so a plain dark fill stands in its place. */
@Composable
fun WelcomeVideo(modifier: Modifier) {
    Box(modifier.background(Color(0xFF1B1B22)))
}

/** Fades [content] in and lifts it a little, [delayMillis] after it enters. */
@Composable
fun ColumnScope.AnimatedEntrance(index: Int, delayMillis: Int, content: @Composable ColumnScope.(Modifier) -> Unit) {
    var shown by remember { mutableStateOf(false) }
    // The delay starts when this enters composition. A new index restarts the effect, but shown is
    // remembered without a key, so once true the entrance does not replay.
    LaunchedEffect(index) {
        delay(delayMillis.toLong())
        shown = true
    }
    // Runs from 0 to 1 over 400 ms once shown flips.
    val progress by animateFloatAsState(if (shown) 1f else 0f, tween(400), label = "entrance-$index")
    // The content must apply the given modifier to animate. Progress 0 puts it 16dp lower and
    // transparent, 0.5 gives 8dp at half opacity, and 1 leaves it in place.
    content(Modifier.alpha(progress).offset(y = (16 * (1 - progress)).dp))
}

@Composable
private fun Choice(label: String, selected: Boolean, onClick: () -> Unit) {
    // Clipping before clickable keeps the ripple inside the rounded corners. Padding after
    // clickable makes the whole padded box the touch target.
    Box(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp))
            .border(1.5.dp, if (selected) AppTheme.highlight else Color(0xFFE0E0E0), RoundedCornerShape(12.dp))
            .clickable(onClick = onClick).padding(16.dp)
    ) {
        Text(label, color = ink)
    }
}
