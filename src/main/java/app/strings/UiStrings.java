/*
 * Collects the string keys used to look up UI text for plans, paywalls, onboarding, toasts,
 * network errors, templates and search history. They are static constants on a class that also has
 * a shared INSTANCE. Every constant except the int ZERO is a non-null String. Only the values
 * reach a lookup, so renaming a constant leaves the text found unchanged, while editing a value
 * changes it.
 */
package app.strings;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

/**
 * Lookup keys for UI copy.
 */
@StabilityInferred(parameters = 1)
public final class UiStrings {

  /**
   * Shared instance; the class declares no instance fields, so every key is read statically and
   * the instance carries no data.
   */
  public static final UiStrings INSTANCE = new UiStrings();

  /**
   * The four billing-period keys are bare lowercase words with no group prefix, unlike the grouped
   * keys further down.
   */
  @NotNull
  public static final String YEARLY = "yearly";
  @NotNull
  public static final String WEEKLY = "weekly";
  /**
   * The value has no separator between per and week, so it must be written exactly as perweek
   * wherever it is matched.
   */
  @NotNull
  public static final String PER_WEEK = "perweek";
  @NotNull
  public static final String MONTHLY = "monthly";
  /**
   * Keys for purchase-button text, a save badge, the trial length and monthly bonus credits.
   */
  @NotNull public static final String SUBSCRIBE_FOR_PRICE = "subscribe_for_price";
  @NotNull public static final String SUBSCRIBE_CONTINUE = "subscribe_continue";
  @NotNull public static final String BUTTON_SAVE = "button_save";
  @NotNull public static final String TRIAL_PERIOD_DAYS = "trial_period_days";
  @NotNull public static final String BONUS_CREDITS_PER_MONTH = "bonus_credits_per_month";
  /**
   * One duration key per plan length, running from a day up to a year, with season placed between
   * month and year.
   */
  @NotNull public static final String PLAN_DURATION_DAY = "plan_duration_day";
  @NotNull public static final String PLAN_DURATION_WEEK = "plan_duration_week";
  @NotNull public static final String PLAN_DURATION_MONTH = "plan_duration_month";
  @NotNull public static final String PLAN_DURATION_SEASON = "plan_duration_season";
  @NotNull public static final String PLAN_DURATION_YEAR = "plan_duration_year";

  /**
   * General keys for a loading state and a cancel button, kept outside the grouped sections.
   */
  @NotNull public static final String LOADING = "loading";
  @NotNull public static final String CANCEL_BTN = "cancel_btn";

  /**
   * The only int constant, equal to 0; it is not a text key.
   */
  public static final int ZERO = 0;

  // Subscription copy keys
  @NotNull public static final String SUBSCRIPTION_AUTO_RENEW_NOTICE = "subscription_auto_renew_notice";
  /**
   * Key for an auto-renew price tip, separate from the plain auto-renew notice key above it.
   */
  @NotNull public static final String SUBSCRIPTION_AUTO_RENEW_PRICE_TIP = "subscription_auto_renew_price_tip";
  @NotNull public static final String SUBSCRIPTION_PLAN_TITLE = "subscription_plan_title";
  @NotNull public static final String SUBSCRIPTION_SELECT_YOUR_PLAN = "subscription_select_your_plan";
  /**
   * Keys for a higher-tier situation, with separate keys for the change button and the manage
   * action.
   */
  @NotNull public static final String SUBSCRIPTION_HAS_HIGHER_TIER = "subscription_has_higher_tier";
  @NotNull public static final String SUBSCRIPTION_CHANGE_BUTTON = "subscription_change_button";
  @NotNull public static final String SUBSCRIPTION_CHANGE_MANAGE = "subscription_change_manage";

  // Paywall copy keys
  @NotNull public static final String PAYWALL_TITLE_TEMPLATE = "paywall_title_template";
  /**
   * Paywall titles are split into keys: the default, speed and watermark variants each have a
   * template, a highlight and a subtitle key. The default variant also has its own plain default
   * title key.
   */
  @NotNull public static final String PAYWALL_TITLE_HIGHLIGHT = "paywall_title_highlight";
  @NotNull public static final String PAYWALL_TITLE_DEFAULT = "paywall_title_default";
  @NotNull public static final String PAYWALL_SUBTITLE = "paywall_subtitle";
  @NotNull public static final String PAYWALL_SPEED_TITLE_TEMPLATE = "paywall_speed_title_template";
  @NotNull public static final String PAYWALL_SPEED_TITLE_HIGHLIGHT = "paywall_speed_title_highlight";
  @NotNull public static final String PAYWALL_SPEED_SUBTITLE = "paywall_speed_subtitle";
  @NotNull public static final String PAYWALL_WATERMARK_TITLE_TEMPLATE = "paywall_watermark_title_template";
  @NotNull public static final String PAYWALL_WATERMARK_TITLE_HIGHLIGHT = "paywall_watermark_title_highlight";
  @NotNull public static final String PAYWALL_WATERMARK_SUBTITLE = "paywall_watermark_subtitle";
  /**
   * Footer keys for terms, privacy and restore carry no variant segment, unlike the title keys
   * above.
   */
  @NotNull public static final String PAYWALL_FOOTER_TERMS = "paywall_footer_terms";
  @NotNull public static final String PAYWALL_FOOTER_PRIVACY = "paywall_footer_privacy";
  @NotNull public static final String PAYWALL_FOOTER_RESTORE = "paywall_footer_restore";

  // Onboarding question copy keys.
  @NotNull public static final String ONBOARDING_APP_WELCOME = "onboarding_app_welcome";
  /**
   * Every onboarding key shares the onboarding_app_ prefix; the gender question pairs the gender
   * and yourgender keys with the male, female and other answer keys.
   */
  @NotNull public static final String ONBOARDING_APP_START = "onboarding_app_start";
  @NotNull public static final String ONBOARDING_APP_GENDER = "onboarding_app_gender";
  @NotNull public static final String ONBOARDING_APP_YOURGENDER = "onboarding_app_yourgender";
  @NotNull public static final String ONBOARDING_APP_MALE = "onboarding_app_male";
  @NotNull public static final String ONBOARDING_APP_FEMALE = "onboarding_app_female";
  @NotNull public static final String ONBOARDING_APP_OTHER = "onboarding_app_other";
  @NotNull public static final String ONBOARDING_APP_ADDRESS = "onboarding_app_address";
  @NotNull public static final String ONBOARDING_APP_WHICHONE = "onboarding_app_whichone";
  @NotNull public static final String ONBOARDING_APP_RECOMMEND = "onboarding_app_recommend";
  @NotNull public static final String ONBOARDING_APP_TRYFIRST = "onboarding_app_tryfirst";
  /**
   * Progress-stage keys follow, covering preparing, saving, prepared, loading, saved, ready and
   * related wording.
   */
  @NotNull public static final String ONBOARDING_APP_PREPARING = "onboarding_app_preparing";
  @NotNull public static final String ONBOARDING_APP_SAVING = "onboarding_app_saving";
  @NotNull public static final String ONBOARDING_APP_PREPARED = "onboarding_app_prepared";
  @NotNull public static final String ONBOARDING_APP_LOADING = "onboarding_app_loading";
  @NotNull public static final String ONBOARDING_APP_GLOBALCHOICE = "onboarding_app_globalchoice";
  @NotNull public static final String ONBOARDING_APP_SAVED = "onboarding_app_saved";
  @NotNull public static final String ONBOARDING_APP_READY = "onboarding_app_ready";
  @NotNull public static final String ONBOARDING_APP_ALLSET = "onboarding_app_allset";
  @NotNull public static final String ONBOARDING_APP_MODELSREADY = "onboarding_app_modelsready";
  @NotNull public static final String ONBOARDING_APP_ALMOST = "onboarding_app_almost";
  @NotNull public static final String ONBOARDING_APP_HAILUOAI = "onboarding_app_hailuoai";
  /**
   * The three keys containing old_ form a separate welcome-back set beside the regular onboarding
   * keys.
   */
  @NotNull public static final String ONBOARDING_APP_OLD_WELCOMEBACK = "onboarding_app_old_welcomeback";
  @NotNull public static final String ONBOARDING_APP_OLD_BACK = "onboarding_app_old_back";
  @NotNull public static final String ONBOARDING_APP_OLD_GLOBALCHOICE = "onboarding_app_old_globalchoice";

  @NotNull public static final String TOAST_SUCCESSFUL = "toast_successful";

  /**
   * Holds exactly the same value as TOAST_SUCCESSFUL, so either constant finds the same text, and
   * changing only one of them makes the two diverge.
   */
  @NotNull public static final String TOAST_SUCCESSFUL_ALT = "toast_successful";

  /**
   * Toast key carrying the full subscription_page_ prefix, unlike the shorter toast key above.
   */
  @NotNull public static final String SUBSCRIPTION_PAGE_TOAST_ALREADY_MEMBER = "subscription_page_toast_already_member";

  /**
   * Network-failure keys for an error message and an issue title; RETRY_BUTTON below supplies the
   * retry action text.
   */
  @NotNull public static final String NETWORK_ERROR_MESSAGE = "network_error_message";

  @NotNull public static final String NETWORK_ISSUE_TITLE = "newwork_issue_title";

  @NotNull
  public static final String RETRY_BUTTON = "retry_button";

  /**
   * Key for a failed list load; NO_CONTENT_DEFAULT below covers the case of a list with nothing to
   * show.
   */
  @NotNull
  public static final String LIST_LOAD_FAILED = "list_load_failed";

  @NotNull public static final String NO_CONTENT_DEFAULT = "no_content_default";

  /**
   * Template keys for a try-it button, a used label and the free, hot and new tags that follow.
   */
  @NotNull public static final String TEMPLATE_BTN_TRY_IT = "template_btn_try_it";
  @NotNull public static final String APP_SUBSCRIBE_PAGE_ACTIVITY_HEADING = "app_subscribe_page_activity_heading";
  @NotNull public static final String SUBSCRIPTION_BTN_TEXT = "subscription_btn_text";
  @NotNull public static final String SUBSCRIPTION_PAGE_PLAN = "subscription_page_plan";
  @NotNull public static final String SUBSCRIPTION_PAGE_LEVEL1_SEE_OTHER_PLANS = "subscription_page_level1_see_other_plans";
  @NotNull public static final String TEMPLATED_USED = "templated_used";
  @NotNull public static final String TEMPLATE_TAG_FREE = "template_tag_free";
  @NotNull public static final String TEMPLATE_TAG_HOT = "template_tag_hot";
  @NotNull public static final String TEMPLATE_TAG_NEW = "template_tag_new";
  /**
   * Search-history keys cover the title, input placeholder, empty state and no-results text. They
   * also cover the delete-all flow: its button, title, confirm message, confirm button and done
   * button.
   */
  @NotNull public static final String SEARCH_HISTORY_TITLE = "search_history_title";
  @NotNull public static final String SEARCH_INPUT_PLACEHOLDER = "search_input_placeholder";
  @NotNull public static final String SEARCH_HISTORY_EMPTY_STATE = "search_history_empty_state";
  @NotNull public static final String NO_SEARCH_RESULTS_TEXT = "no_search_results_text";
  @NotNull public static final String SEARCH_HISTORY_DELETE_ALL_BUTTON = "search_history_delete_all_button";
  @NotNull public static final String SEARCH_HISTORY_DELETE_ALL_TITLE = "search_history_delete_all_title";
  @NotNull public static final String SEARCH_HISTORY_DELETE_ALL_CONFIRM_MESSAGE = "search_history_delete_all_confirm_message";
  @NotNull public static final String SEARCH_HISTORY_DELETE_CONFIRM_BUTTON = "search_history_delete_confirm_button";
  @NotNull public static final String SEARCH_HISTORY_DONE_BUTTON = "search_history_done_button";
  /**
   * Level-one subscription page labels for new, save and view-all-benefits, alongside the
   * see-other-plans key above.
   */
  @NotNull public static final String SUBSCRIPTION_PAGE_LEVEL1_NEW_LABEL = "subscription_page_level1_new_label";
  @NotNull public static final String SUBSCRIPTION_PAGE_LEVEL1_SAVE_LABEL = "subscription_page_level1_save_label";
  @NotNull public static final String SUBSCRIPTION_PAGE_LEVEL1_VIEW_ALL_BENEFITS = "subscription_page_level1_view_all_benefits";
  /**
   * Key for the tip text shown at the end of a feed.
   */
  @NotNull public static final String FEED_END_TIPS = "feed_end_tips";
}
