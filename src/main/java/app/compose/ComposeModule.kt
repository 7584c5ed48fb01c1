/*
 * Binds each screen-facing interface to one shared instance for Koin. Search, onboarding and
 * countdown get new implementations, and the AppListener and AppPaymentService objects serve the
 * host callbacks and payments.
 */
package app.compose

import app.noop.Listener
import countdown.CountdownTracker
import countdown.CountdownTrackerImpl
import org.koin.dsl.module
import payment.PaymentService
import ui.onboarding.OnboardingScreen
import ui.onboarding.OnboardingScreenImpl
import ui.search.SearchApi
import ui.search.SearchApiImpl

/** What App and its screens get from Koin (started in StartupTasks). */
val composeModule = module {
    single<SearchApi> { SearchApiImpl() }
    single<OnboardingScreen> { OnboardingScreenImpl() }
    single<CountdownTracker> { CountdownTrackerImpl() }
    single<Listener> { AppListener }
    single<PaymentService> { AppPaymentService }
}
