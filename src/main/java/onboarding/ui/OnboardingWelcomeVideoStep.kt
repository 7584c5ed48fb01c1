/*
 * Builds a full-screen onboarding step that layers a welcome video, a gradient that darkens
 * towards the bottom, and a column holding two texts and a start button. Eighty milliseconds after
 * the step first composes, a local flag flips and drives the video's fade-in and slight zoom-out.
 * Each of the column's three children is wrapped in AnimatedEntrance, with delays 140 ms apart in
 * top-to-bottom order. The visible parameter reaches both text helpers as isOld and picks the
 * returning-user string keys, while onStart goes unchanged to the button.
 */
package onboarding.ui

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import designsystem.AppButton
import designsystem.AppThemeTypography
import designsystem.ButtonShape
import designsystem.ButtonVariant
import generated.resources.Res
import generated.resources.title_font
import kotlinx.coroutines.delay
import logging.Logger as DebugLog
import org.jetbrains.compose.resources.Font
import app.compose.AppStrings
import app.theme.AppTheme
import app.ui.text.highlightText as rememberHighlightedText

@Composable
fun OnboardingWelcomeVideoStep(
    visible: Boolean,
    onStart: () -> Unit
) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // Starts false, so the first frame draws the video fully transparent at 1.05 scale;
        // remember keeps the flag across recompositions, so the effect below only has to set it
        // once.
        var isVisible by remember { mutableStateOf(false) }
        
        // 延迟显示动画效果
        LaunchedEffect(Unit) {
            // Keyed on Unit, this effect runs once when the Box enters composition, and changing
            // the flag after the wait starts both animations together.
            delay(80)
            isVisible = true
        }

        // Remembered so recompositions reuse one curve; control points (0,0) and (0.2,1) start
        // fast and slow into the final value for both animations.
        val easing = remember { CubicBezierEasing(0f, 0f, 0.2f, 1f) }
        
        // 淡入动画
        val alpha by animateFloatAsState(
            targetValue = if (isVisible) 1f else 0f,
            animationSpec = tween(
                durationMillis = 500,
                easing = easing
            ),
            label = "welcome-video-alpha"
        )
        
        // 缩放动画
        val scale by animateFloatAsState(
            targetValue = if (isVisible) 1f else 1.05f,
            animationSpec = tween(
                durationMillis = 600,
                easing = easing
            ),
            label = "welcome-video-scale"
        )

        // Alpha reaches 1 at 500 ms while scale keeps shrinking from 1.05 to 1 until 600 ms, so
        // the last 100 ms is zoom only; graphicsLayer scales about the centre by default.
        WelcomeVideo(
            modifier = Modifier
                .fillMaxSize()
                .alpha(alpha)
                .graphicsLayer {
                    scaleX = scale
                    scaleY = scale
                }
        )

        // Darkening scrim towards the bottom so the text stays readable over the video
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(
                        0.0f to Color.Transparent,
                        0.4f to Color.Transparent,
                        1.0f to Color.Black.copy(alpha = 0.75f)
                    )
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // The 450, 590 and 730 ms delays are 140 ms apart; each child must apply the modifier
            // it receives for the wrapper to affect it.
            AnimatedEntrance(0, delayMillis = 450) { animatedModifier ->
                WelcomeText(visible, animatedModifier)
            }
            AnimatedEntrance(0, delayMillis = 590) { animatedModifier ->
                GlobalChoiceText(visible, animatedModifier)
            }
            AnimatedEntrance(0, delayMillis = 730) { animatedModifier ->
                StartButton(onStart, animatedModifier)
            }
        }
    }
}

@Composable
private fun ColumnScope.WelcomeText(isOld: Boolean, animatedModifier: Modifier) {
    // With isOld true, both the app name and the welcome sentence come from the returning-user
    // keys; otherwise the regular keys are used.
    val appName = AppStrings.current().getString(
        if (isOld) "onboarding_app_old_back" else "onboarding_app_hailuoai"
    )
    val welcome: String = if (isOld) {
        AppStrings.current().getFormattedString("onboarding_app_old_welcomeback", appName)
    } else {
        AppStrings.current().getFormattedString("onboarding_app_welcome", appName)
    }
    DebugLog.log("OnboardingWelcomeVideoStep") { "welcome: $welcome, appName: $appName" }
    // Makes sure the highlighter finds the name: if a translation's format leaves it out, e.g.
    // welcome is "Hi", the text becomes "Hi " plus appName.
    val welcomeText = if (welcome.contains(appName)) welcome else "$welcome $appName"
    val highlightedText = rememberHighlightedText(welcomeText, appName, AppTheme.highlight)
    Text(
        text = highlightedText,
        modifier = animatedModifier
            .padding(start = 24.dp, end = 24.dp, bottom = 12.dp)
            .fillMaxWidth()
            .align(Alignment.CenterHorizontally),
        textAlign = TextAlign.Center,
        style = TextStyle(
            color = AppTheme.textPrimary,
            fontSize = 30.sp,
            fontFamily = FontFamily(Font(Res.font.title_font))
        )
    )
}

@Composable
private fun ColumnScope.GlobalChoiceText(isOld: Boolean, animatedModifier: Modifier) {
    // The 62 dp bottom padding, against the welcome text's 12 dp, opens the gap above the start
    // button.
    Text(
        text = if (isOld) {
            AppStrings.current().getString("onboarding_app_old_globalchoice")
        } else {
            AppStrings.current()
                .getString("onboarding_app_globalchoice")
        },
        modifier = animatedModifier
            .padding(start = 24.dp, end = 24.dp, bottom = 62.dp)
            .fillMaxWidth()
            .align(Alignment.CenterHorizontally),
        textAlign = TextAlign.Center,
        style = AppThemeTypography.current().body.copy(color = AppTheme.textSecondary)
    )
}

@Composable
private fun ColumnScope.StartButton(onStart: () -> Unit, animatedModifier: Modifier) {
    // Its 32 dp side insets, wider than the texts' 24 dp, make the pill narrower than the text
    // block.
    AppButton(
        label = AppStrings.current().getString("onboarding_app_start"),
        onClick = onStart,
        modifier = animatedModifier
            .padding(start = 32.dp, end = 32.dp, bottom = 60.dp)
            .fillMaxWidth(),
        style = ButtonVariant.Neutral,
        shape = ButtonShape.Pill
    )
}
