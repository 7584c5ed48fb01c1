/*
 * Holds the UI copy the Compose screens read by key; English is the only table built here.
 * StringTable looks a key up in its map, and its format methods run String.format over the copy
 * they find. AppStrings keeps one table in a mutable property, and current(), get() and instance()
 * all return it, so swapping that property changes what every later lookup sees.
 */
package app.compose

import app.strings.UiStrings

/**
 * One language's UI copy by key (the keys are app.strings.UiStrings). Format arguments fill the
 * copy's `%s`/`%d` in turn. A key with no copy reads as an empty string.
 */
class StringTable(val languageTag: String, private val copy: Map<String, String>) {
    /**
     * Asking to format an absent key also gives an empty result, because String.format ignores
     * arguments that have no placeholder.
     */
    fun getString(key: String): String = copy[key] ?: ""

    /**
     * Uses Kotlin's String.format in the default locale: "%s picks for you, %s models ready" with
     * (3, 12) gives "3 picks for you, 12 models ready", and "Save %s%%" with 20 gives "Save 20%".
     * Copy with more placeholders than arguments throws MissingFormatArgumentException, and %d
     * with a non-integer throws IllegalFormatConversionException.
     */
    fun getFormatted(key: String, vararg formatArgs: Any): String = getString(key).format(*formatArgs)

    /**
     * getFormattedString and format both pass straight through to getFormatted, so any change to
     * formatting belongs there.
     */
    fun getFormattedString(key: String, vararg formatArgs: Any): String = getFormatted(key, *formatArgs)

    fun format(key: String, vararg formatArgs: Any): String = getFormatted(key, *formatArgs)
}

/** The copy the screens read, in or out of composition; [current] is English. */
object AppStrings {
    /**
     * Assigning a new table changes what the three getters return on their next call; a
     * StringTable a caller already holds keeps its old copy.
     */
    var current: StringTable = StringTable("en", english())

    fun current(): StringTable = current

    fun get(): StringTable = current

    fun instance(): StringTable = current

    /**
     * Called only from the initializer of current, so the map is built once, when AppStrings is
     * first used. If two UiStrings constants held the same string, mapOf would keep the later
     * pair. For example, TRIAL_PERIOD_DAYS formatted with 7 gives "7-day trial".
     */
    private fun english(): Map<String, String> = mapOf(
        UiStrings.LOADING to "Loading…",
        UiStrings.CANCEL_BTN to "Cancel",
        UiStrings.BUTTON_SAVE to "Save",
        UiStrings.RETRY_BUTTON to "Retry",
        UiStrings.NETWORK_ERROR_MESSAGE to "Network error, please try again",
        UiStrings.TEMPLATE_TAG_FREE to "Free",
        UiStrings.TEMPLATE_TAG_HOT to "Hot",
        UiStrings.TEMPLATE_TAG_NEW to "New",
        UiStrings.SEARCH_HISTORY_TITLE to "Recent searches",
        UiStrings.SEARCH_INPUT_PLACEHOLDER to "Search templates",
        UiStrings.SEARCH_HISTORY_EMPTY_STATE to "No recent searches",
        UiStrings.NO_SEARCH_RESULTS_TEXT to "No results found",
        UiStrings.SEARCH_HISTORY_DELETE_ALL_BUTTON to "Clear all",
        UiStrings.SEARCH_HISTORY_DELETE_ALL_TITLE to "Clear search history?",
        UiStrings.SEARCH_HISTORY_DELETE_ALL_CONFIRM_MESSAGE to "All recent searches will be removed.",
        UiStrings.SEARCH_HISTORY_DELETE_CONFIRM_BUTTON to "Clear",
        UiStrings.SEARCH_HISTORY_DONE_BUTTON to "Done",
        UiStrings.ONBOARDING_APP_WELCOME to "Welcome to %s",
        UiStrings.ONBOARDING_APP_OLD_WELCOMEBACK to "Welcome back to %s",
        UiStrings.ONBOARDING_APP_OLD_BACK to "Moss",
        UiStrings.ONBOARDING_APP_GLOBALCHOICE to "Make videos from one photo",
        UiStrings.ONBOARDING_APP_OLD_GLOBALCHOICE to "Pick up where you left off",
        UiStrings.ONBOARDING_APP_START to "Start",
        UiStrings.ONBOARDING_APP_YOURGENDER to "What's your gender?",
        UiStrings.ONBOARDING_APP_MALE to "Male",
        UiStrings.ONBOARDING_APP_FEMALE to "Female",
        UiStrings.ONBOARDING_APP_OTHER to "Other",
        UiStrings.ONBOARDING_APP_WHICHONE to "Which one do you like?",
        UiStrings.ONBOARDING_APP_TRYFIRST to "Skip",
        UiStrings.ONBOARDING_APP_ALLSET to "All set",
        UiStrings.ONBOARDING_APP_READY to "Continue",
        UiStrings.ONBOARDING_APP_PREPARED to "Your feed is ready",
        UiStrings.ONBOARDING_APP_MODELSREADY to "%s picks for you, %s models ready",
        UiStrings.ONBOARDING_APP_LOADING to "Loading interests…",
        UiStrings.YEARLY to "Yearly",
        UiStrings.MONTHLY to "Monthly",
        UiStrings.WEEKLY to "Weekly",
        UiStrings.PER_WEEK to "per week",
        UiStrings.TRIAL_PERIOD_DAYS to "%s-day trial",
        UiStrings.PLAN_DURATION_WEEK to "week",
        UiStrings.PLAN_DURATION_MONTH to "month",
        UiStrings.PLAN_DURATION_SEASON to "quarter",
        UiStrings.PLAN_DURATION_YEAR to "year",
        UiStrings.SUBSCRIBE_CONTINUE to "Continue",
        UiStrings.SUBSCRIPTION_CHANGE_MANAGE to "Manage subscription",
        UiStrings.SUBSCRIPTION_CHANGE_BUTTON to "Change plan",
        UiStrings.SUBSCRIPTION_AUTO_RENEW_PRICE_TIP to "%s for the first period, then renews automatically",
        UiStrings.SUBSCRIPTION_AUTO_RENEW_NOTICE to "Renews automatically at %s, cancel any time",
        UiStrings.SUBSCRIPTION_PAGE_PLAN to "Plan",
        UiStrings.SUBSCRIPTION_PAGE_LEVEL1_SEE_OTHER_PLANS to "See other plans",
        UiStrings.SUBSCRIPTION_PAGE_LEVEL1_SAVE_LABEL to "Save %s%%",
        UiStrings.PAYWALL_TITLE_TEMPLATE to "Unlock %s",
        UiStrings.PAYWALL_TITLE_HIGHLIGHT to "the offer",
        UiStrings.PAYWALL_TITLE_DEFAULT to "every feature",
        UiStrings.PAYWALL_SUBTITLE to "A limited-time price for you",
        UiStrings.PAYWALL_SPEED_TITLE_TEMPLATE to "Create %s",
        UiStrings.PAYWALL_SPEED_TITLE_HIGHLIGHT to "faster",
        UiStrings.PAYWALL_SPEED_SUBTITLE to "Priority queue for every video",
        UiStrings.PAYWALL_WATERMARK_TITLE_TEMPLATE to "Export %s",
        UiStrings.PAYWALL_WATERMARK_TITLE_HIGHLIGHT to "without watermark",
        UiStrings.PAYWALL_WATERMARK_SUBTITLE to "Clean videos, ready to share",
        UiStrings.PAYWALL_FOOTER_TERMS to "Terms of Use",
        UiStrings.PAYWALL_FOOTER_PRIVACY to "Privacy Policy",
        UiStrings.LIST_LOAD_FAILED to "Failed to load",
        UiStrings.TOAST_SUCCESSFUL to "Subscribed",
        UiStrings.SUBSCRIPTION_PAGE_TOAST_ALREADY_MEMBER to "You are already a member",
        UiStrings.SUBSCRIPTION_PAGE_LEVEL1_VIEW_ALL_BENEFITS to "Compare plans",
    )
}
