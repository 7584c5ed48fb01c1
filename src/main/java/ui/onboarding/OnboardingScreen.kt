/*
 * Draws the onboarding route's content through OnboardingPage. The implementation only renames its
 * arguments: entry becomes the entry source, gender the highlight mask, followCode the initial
 * interest id, isOldUser the adult-content flag, and onBack the cancel action.
 */
package ui.onboarding

import androidx.compose.runtime.Composable
import onboarding.entry.EntrySource
import onboarding.ui.OnboardingPage

/** The onboarding screen App shows for the "onboarding" route (bound in Koin). */
interface OnboardingScreen {
    @Composable
    fun Content(entry: EntrySource?, gender: Int?, followCode: String?, isOldUser: Boolean, onBack: () -> Unit)
}

class OnboardingScreenImpl : OnboardingScreen {
    @Composable
    override fun Content(entry: EntrySource?, gender: Int?, followCode: String?, isOldUser: Boolean, onBack: () -> Unit) {
        OnboardingPage(
            startupEntrySource = entry,
            startupHighlightMask = gender,
            initialInterestId = followCode,
            startupAdultContentEnabled = isOldUser,
            onCancel = onBack,
        )
    }
}
