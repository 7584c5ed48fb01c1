/*
 * Drives the onboarding screens through one StateFlow of UiState that the views observe, and every
 * change copies the current state. Steps move with moveTo, while gender and interest picks stay in
 * the state and go to the server by posts that run on the IO dispatcher and only log their
 * failures. One GET brings the interest list and the offer's countdown seconds together, started
 * by prepare or goToInterestStep, with at most one load in flight. showResult builds step 3's
 * texts from the chosen gender and the loaded interests, so the interest name shows only once they
 * have loaded. completeOnboarding reads the seconds set by the last interest load, so a call made
 * before it finishes sees 0 and starts no countdown.
 */
package onboarding.viewmodel

import api.ApiResponse
import app.compose.AppStrings
import app.state.AppState
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import countdown.CountdownTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import net.dravetec.KoinHolder
import network.NetworkManager
import onboarding.model.Gender
import onboarding.model.Interest

/**
 * The onboarding flow: steps 0 welcome, 1 gender, 2 interest, 3 result, 4 countdown paywall
 * ([mode] 0, the first start), or gender and interest with Save ([mode] 1, the settings entry).
 * Interests and choices go to the server.
 */
class OnboardingViewModel(private val mode: Int, initialGender: Gender?, initialInterestId: String?) {

    /**
     * The initial values start equal to the selected ones and change only in finishSetting, so the
     * two differ exactly while there are picks that finishSetting has not taken yet.
     */
    data class UiState(
        val step: Int,
        val interests: List<Interest> = emptyList(),
        val interestsLoading: Boolean = false,
        val selectedGender: Gender? = null,
        val initialGender: Gender? = null,
        val selectedInterestId: String? = null,
        val initialInterestId: String? = null,
        val interestSkipped: Boolean = false,
        val resultTitle: String = "",
        val resultSubtitle: String = "",
        val resultFirstValue: String = "",
        val resultSecondValue: String = "",
    )

    /**
     * SupervisorJob keeps one failed launch from cancelling the others, and the Main dispatcher
     * makes loadInterests write its state on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * The settings entry opens on the gender step (1), and any other mode opens on welcome (0).
     */
    private val state = MutableStateFlow(
        UiState(
            step = if (mode == MODE_SETTING) 1 else 0,
            selectedGender = initialGender,
            initialGender = initialGender,
            selectedInterestId = initialInterestId,
            initialInterestId = initialInterestId,
        )
    )
    val uiState: StateFlow<UiState> = state.asStateFlow()

    /**
     * Set only when an interest load finishes; 0 before that or after a failed load.
     */
    private var offerSeconds = 0
    /**
     * Only completeOnboarding sets this, and nothing here sets it back to false.
     */
    private val countdown = MutableStateFlow(false)
    val showCountdown: StateFlow<Boolean> = countdown.asStateFlow()

    /** The first start loads the interests while the welcome step shows. */
    fun prepare(appState: AppState) {
        loadInterests()
    }

    fun onWelcomeNext() = moveTo(1)

    /**
     * The floor keeps back navigation inside the mode's steps: in the settings entry step 1 stays
     * 1, and in the first start step 3 goes to 2.
     */
    fun goBack() = moveTo((state.value.step - 1).coerceAtLeast(if (mode == MODE_SETTING) 1 else 0))

    fun goToInterestStep() {
        loadInterests()
        moveTo(2)
    }

    /**
     * No upper bound is applied, so from the result step (3) this reaches the paywall step (4).
     */
    fun advanceStep() = moveTo(state.value.step + 1)

    /** The first start moves on to the interests once a gender is picked; the settings entry waits for Save. */
    fun selectGender(gender: Gender) {
        state.update { it.copy(selectedGender = gender) }
        // In the first start a gender pick is sent right away and moves on. Going through
        // goToInterestStep also makes sure the interests are loading.
        if (mode != MODE_SETTING) {
            saveGender()
            goToInterestStep()
        }
    }

    fun saveGender() {
        // With no gender picked, nothing is sent.
        val gender = state.value.selectedGender ?: return
        post(GENDER_PATH, JsonObject().apply { addProperty("gender", gender.value) })
    }

    fun updateInterest(interestId: String) {
        // Picking an interest clears an earlier skip.
        state.update { it.copy(selectedInterestId = interestId, interestSkipped = false) }
    }

    fun selectInterest(interestId: String, appState: AppState) {
        // The state is updated first so that saveInterest sends the new id and showResult finds
        // its name.
        updateInterest(interestId)
        saveInterest(appState)
        showResult()
    }

    fun setInterestSkipped(skipped: Boolean) {
        state.update { it.copy(interestSkipped = skipped) }
        // Clearing the skip only changes the flag, and the step stays where it is.
        if (skipped) showResult()
    }

    fun saveInterest(appState: AppState) {
        val interestId = state.value.selectedInterestId ?: return
        // The app state takes the id before the post, whatever the server answers.
        appState.interestId = interestId
        post(INTEREST_PATH, JsonObject().apply { addProperty("interestID", interestId) })
    }

    /** The settings entry's choices become the new starting values. */
    fun finishSetting() {
        // Nothing is sent here, because saveGender and saveInterest do the sending.
        state.update { it.copy(initialGender = it.selectedGender, initialInterestId = it.selectedInterestId) }
    }

    /** Tells the server the onboarding is done; the countdown offer that came with the interests starts, and the paywall step shows. */
    fun completeOnboarding() {
        // The complete call is sent whether or not there is an offer.
        post(COMPLETE_PATH, JsonObject())
        if (offerSeconds > 0) {
            // The countdown flag turns true even when no CountdownTracker can be resolved.
            KoinHolder.koinOrNull()?.getOrNull<CountdownTracker>()?.startCountdown(offerSeconds)
            countdown.value = true
        }
    }

    private fun showResult() {
        val strings = AppStrings.current()
        val current = state.value
        val gender = when (current.selectedGender) {
            Gender.He -> strings.getString("onboarding_app_male")
            Gender.She -> strings.getString("onboarding_app_female")
            Gender.They -> strings.getString("onboarding_app_other")
            null -> ""
        }
        // Empty when the interests have not loaded, when nothing is picked, or when the id is not
        // in the list.
        val interest = current.interests.firstOrNull { it.id == current.selectedInterestId }?.name.orEmpty()
        state.update {
            it.copy(
                step = 3,
                resultTitle = strings.getString("onboarding_app_allset"),
                resultSubtitle = strings.getString("onboarding_app_prepared"),
                resultFirstValue = gender,
                resultSecondValue = interest,
            )
        }
    }

    private fun moveTo(step: Int) = state.update { it.copy(step = step) }

    private fun loadInterests() {
        // Skips when a list is already loaded or a load is running. A failed load leaves the list
        // empty, so the next call tries again.
        if (state.value.interests.isNotEmpty() || state.value.interestsLoading) return
        state.update { it.copy(interestsLoading = true) }
        scope.launch {
            val answer = withContext(Dispatchers.IO) {
                runCatching {
                    // Any failure, whether network, empty body or parse, is caught here and
                    // becomes null.
                    val text = NetworkManager.httpInterface.get(INTERESTS_PATH, null, null, null).execute().body()
                    NetworkManager.gson.fromJson<ApiResponse<InterestList>>(text, object : TypeToken<ApiResponse<InterestList>>() {}.type)
                }.onFailure { Logger.w("OnboardingViewModel") { "$INTERESTS_PATH failed: $it" } }.getOrNull()
            }
            // A null answer gives 0 seconds and an empty list, and it also clears the loading
            // flag.
            offerSeconds = answer?.data?.countdown ?: 0
            state.update { it.copy(interests = answer?.data?.interests.orEmpty(), interestsLoading = false) }
        }
    }

    private fun post(path: String, body: JsonObject) {
        // The response is not read, and an exception is only logged, so callers never learn
        // whether the post worked.
        scope.launch(Dispatchers.IO) {
            try {
                NetworkManager.httpInterface.postJson(path, null, body, null, null).execute()
            } catch (e: Exception) {
                Logger.w("OnboardingViewModel") { "$path failed: $e" }
            }
        }
    }

    /** The interests, and the seconds of the offer's countdown after the onboarding (0: none). */
    private class InterestList(val interests: List<Interest>?, val countdown: Int)

    companion object {
        /**
         * Any other mode value behaves as the first start.
         */
        const val MODE_SETTING = 1
        private const val INTERESTS_PATH = "v1/api/onboarding/interests"
        private const val GENDER_PATH = "v1/api/onboarding/gender"
        private const val INTEREST_PATH = "v1/api/onboarding/interest"
        private const val COMPLETE_PATH = "v1/api/onboarding/complete"
    }
}
