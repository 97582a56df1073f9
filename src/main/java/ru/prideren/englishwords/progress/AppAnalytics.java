/*
 * Turns app actions into named analytics events and user properties, and forwards each one to a
 * list of EventListener sinks. Every public log or track method picks a fixed event name, packs
 * any arguments into a fresh map through singletonParams or pairParams, and calls trackEvent or
 * trackEventWithParams. setInstallDateProperty goes through setUserProperty instead. Both dispatch
 * paths share the listeners and debug fields set by setListeners, and they do nothing until that
 * call supplies a non-empty list with debug off. Argument conversion runs before the debug check,
 * so bad arguments still fail in debug mode.
 */
package ru.prideren.englishwords.progress;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.settings.model.DailyGoal;

public class AppAnalytics {
    /**
     * Up to four decimals, no trailing zeros. With HALF_UP, 1.23456 gives "1.2346", 0.75 gives
     * "0.75" and 2 gives "2".
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("#.####");
    /**
     * Sinks that receive each event in list order. The field is null until setListeners runs, and
     * the dispatch methods treat null and empty alike.
     */
    private List<EventListener> listeners;
    // When set, nothing is forwarded to the listeners
    private boolean debug;


    public AppAnalytics() {
        // DecimalFormat rounds HALF_EVEN by default, so this must be set before the first format
        // call to get the rounding the field comment describes.
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
    }

    /**
     * Builds a new mutable HashMap for each event, so no map is shared between calls. A null value
     * is kept, and FirebaseEventListener later sends it as an empty string.
     */
    private static Map<String, ?> singletonParams(String key1, Object value1) {
        Map<String, Object> map = new HashMap<>();
        map.put(key1, value1);
        return map;
    }

    /**
     * If the two keys are equal, the second put overwrites the first, leaving a map of one entry
     * that holds value2.
     */
    private static Map<String, ?> pairParams(String key1, Object value1, String key2, Object value2) {
        Map<String, Object> map = new HashMap<>();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    /**
     * Uses the same guard as trackEventWithParams: nothing goes out in debug mode or without
     * listeners, and each listener gets the key and value unchanged.
     */
    private void setUserProperty(String key, String value) {
        // A listener that throws stops the loop, so later listeners miss the property and the
        // exception reaches the caller.
        if (!debug) {
            if (listeners == null || listeners.isEmpty())
                return;
            for (EventListener l : listeners) {
                l.onUserProperty(key, value);
            }
        }
    }

    private void trackEvent(String event) {
        // Passes an empty map rather than null, so listeners can always iterate the params.
        // FirebaseEventListener then logs the event with an empty Bundle.
        trackEventWithParams(event, new HashMap<>());
    }

    private void trackEventWithParams(String event, Map<String, ?> params) {
        if (!debug) {
            if (listeners == null || listeners.isEmpty())
                return;
            // The same map instance goes to every listener, so a listener that changes it also
            // changes what the listeners after it receive.
            for (EventListener l : listeners) {
                l.onEvent(event, params);
            }
        }
    }

    public void logWordExampleListen(String wordState) {
        trackEventWithParams("word_example_listen",
                singletonParams("word_state", wordState));
    }

    /**
     * Sends share_app_chosen_no_priority_apps, whose name has an _apps suffix that the method name
     * lacks.
     */
    public void logShareAppChosenNoPriority() {
        trackEvent("share_app_chosen_no_priority_apps");
    }

    /**
     * The long arguments are boxed as Long, which FirebaseEventListener stores with putLong. These
     * keys are camelCase, unlike the snake_case keys of most other events.
     */
    public void logFirstPurchaseSuccess(long daysOfUse, long learnedWordsCount) {
        trackEventWithParams("first_purchase_success",
                pairParams("daysOfUsage", daysOfUse,
                        "learnedWordsCount", learnedWordsCount));
    }

    public void logShareAppChosenOther() {
        trackEvent("share_app_chosen_other");
    }

    /**
     * categoryId is sent unchanged as the only parameter. A null id is kept in the map rather than
     * dropped.
     */
    public void logFirstWordLearned(String categoryId) {
        trackEventWithParams("first_word_learned",
                singletonParams("categoryId", categoryId));
    }

    public void logShareAppChosenTwitter() {
        trackEvent("share_app_chosen_twitter");
    }

    public void logHideLockedPicturesClick() {
        trackEvent("hide_locked_pictures_click");
    }

    public void logShareAppChosenVk() {
        trackEvent("share_app_chosen_vk");
    }

    public void logLearnWord() {
        trackEvent("learn_word");
    }

    public void logShareScreenAddStickersClicked() {
        trackEvent("share_screen_add_stickers_clicked");
    }

    /**
     * The flag is turned into the string "true" or "false" here, the same text
     * FirebaseEventListener gives a Boolean value.
     */
    public void logWordListen(String wordState, boolean isAuto) {
        trackEventWithParams("word_listen",
                pairParams("word_state", wordState,
                        "auto", isAuto ? "true" : "false"));
    }

    public void logShareScreenShareClicked() {
        trackEvent("share_screen_share_clicked");
    }

    public void logOnboardingAudioDownloadError() {
        trackEvent("onboarding_audio_download_error");
    }

    public void logShareScreenStickersClicked() {
        trackEvent("share_screen_stickers_clicked");
    }

    public void logOnboardingAudioDownloadStart() {
        trackEvent("onboarding_audio_download_start");
    }

    public void logShareScreenTextStyleClicked() {
        trackEvent("share_screen_text_style_clicked");
    }

    public void logOnboardingAudioDownloadSuccess() {
        trackEvent("onboarding_audio_download_success");
    }

    public void logOnboardingPremiumShown() {
        trackEvent("onboarding_premium_shown");
    }

    public void logOnboardingPremiumPurchased() {
        trackEvent("onboarding_premium_purchased");
    }

    public void logOnboardingPremiumSkipped() {
        trackEvent("onboarding_premium_skipped");
    }

    public void logSideMenuAboutClicked() {
        trackEvent("side_menu_about_clicked");
    }

    /**
     * getCode is called before the debug check, so a null goal throws even when nothing would be
     * sent.
     */
    public void logOnboardingChooseDailyGoal(DailyGoal dailyGoal) {
        trackEventWithParams("onboarding_choose_daily_goal",
                singletonParams("goal", dailyGoal.getCode()));
    }

    public void logSideMenuContactUsClicked() {
        trackEvent("side_menu_contact_us_clicked");
    }

    public void logPixabaySearchCall() {
        trackEvent("pixabay_search_call");
    }

    public void logSideMenuNightModeClick() {
        trackEvent("side_menu_night_mode_click");
    }

    /**
     * The product_verification_error, _fail and _success events share the key product_id, so a
     * receiver can group all outcomes by product. The subscription_verification events do the same
     * with subscription_id.
     */
    public void logProductVerificationError(String productId) {
        trackEventWithParams("product_verification_error",
                singletonParams("product_id", productId));
    }

    public void logSideMenuOtherLangsClicked() {
        trackEvent("side_menu_other_langs_clicked");
    }

    public void logProductVerificationFail(String productId) {
        trackEventWithParams("product_verification_fail",
                singletonParams("product_id", productId));
    }

    public void logSideMenuPremiumClicked() {
        trackEvent("side_menu_premium_clicked");
    }

    public void logProductVerificationSuccess(String productId) {
        trackEventWithParams("product_verification_success",
                singletonParams("product_id", productId));
    }

    public void logSideMenuRateClicked() {
        trackEvent("side_menu_rate_clicked");
    }

    public void logPurchaseCancelled() {
        trackEvent("purchase_cancelled");
    }

    public void logSideMenuReviewClicked() {
        trackEvent("side_menu_review_clicked");
    }

    public void logPurchaseError() {
        trackEvent("purchase_error");
    }

    public void logSideMenuSettingsClicked() {
        trackEvent("side_menu_settings_clicked");
    }

    public void logPurchaseFaqOpen() {
        trackEvent("purchase_faq_open");
    }

    public void logSideMenuShareClicked() {
        trackEvent("side_menu_share_clicked");
    }

    public void logPurchaseOpen() {
        trackEvent("purchase_open");
    }

    /**
     * The int is boxed as Integer and reaches FirebaseEventListener as a numeric putInt value, not
     * a string.
     */
    public void logStatsView(int period) {
        trackEventWithParams("stats_view",
                singletonParams("period", period));
    }

    public void logPurchaseShowDialog() {
        trackEvent("purchase_show_dialog");
    }

    public void logSubscriptionVerificationError(String subscriptionId) {
        trackEventWithParams("subscription_verification_error",
                singletonParams("subscription_id", subscriptionId));
    }

    public void logPurchaseShowDialogError() {
        trackEvent("purchase_show_dialog_error");
    }

    public void logSubscriptionVerificationFail(String subscriptionId) {
        trackEventWithParams("subscription_verification_fail",
                singletonParams("subscription_id", subscriptionId));
    }

    /**
     * Sends the same two keys and value types as logFirstPurchaseSuccess, under a different event
     * name.
     */
    public void logPurchaseSuccessUpdate(long daysOfUse, long learnedWordsCount) {
        trackEventWithParams("purchase_success_update",
                pairParams("daysOfUsage", daysOfUse,
                        "learnedWordsCount", learnedWordsCount));
    }

    public void logSubscriptionVerificationSuccess(String subscriptionId) {
        trackEventWithParams("subscription_verification_success",
                singletonParams("subscription_id", subscriptionId));
    }

    /**
     * push_open and push_show both use the key type, so an open can be matched to its show by
     * pushType.
     */
    public void logPushOpen(String pushType) {
        trackEventWithParams("push_open",
                singletonParams("type", pushType));
    }

    public void logVkOfferAccept() {
        trackEvent("vk_offer_accept");
    }

    public void logPushShow(String pushType) {
        trackEventWithParams("push_show",
                singletonParams("type", pushType));
    }

    public void logVkOfferDecline() {
        trackEvent("vk_offer_decline");
    }

    public void logCopyToMyWords(String wordState) {
        trackEventWithParams("copy_to_my_words",
                singletonParams("word_state", wordState));
    }

    public void logVkOfferShown() {
        trackEvent("vk_offer_shown");
    }

    public void logResetProgressWord(String wordState) {
        trackEventWithParams("reset_progress_word",
                singletonParams("word_state", wordState));
    }

    public void logWordAddFabClickCategories() {
        trackEvent("word_add_fab_click_categories");
    }

    /**
     * All rewarded_ads_ methods send events without parameters, which differ only in their names.
     */
    public void logRewardedAdsActivityFinished() {
        trackEvent("rewarded_ads_activity_finished");
    }

    public void logWordAddFabClickCategory() {
        trackEvent("word_add_fab_click_category");
    }

    public void logAdClick() {
        trackEvent("ad_click");
    }

    public void logRewardedAdsClicked() {
        trackEvent("rewarded_ads_clicked");
    }

    public void logWordAddOpen() {
        trackEvent("word_add_open");
    }

    public void logAdClose() {
        trackEvent("ad_close");
    }

    public void logRewardedAdsClosed() {
        trackEvent("rewarded_ads_closed");
    }

    public void logWordAddSuccess() {
        trackEvent("word_add_success");
    }

    public void logAdOpen() {
        trackEvent("ad_open");
    }

    public void logRewardedAdsGdprShown() {
        trackEvent("rewarded_ads_gdpr_shown");
    }

    public void logWordEditCancel() {
        trackEvent("word_edit_cancel");
    }

    public void logAdPurchase() {
        trackEvent("ad_purchase");
    }

    public void logRewardedAdsLoadFailed() {
        trackEvent("rewarded_ads_load_failed");
    }

    public void logWordEditExistingClicked() {
        trackEvent("word_edit_existing_clicked");
    }

    public void logCategoryAddCancel() {
        trackEvent("category_add_cancel");
    }

    public void logRewardedAdsLoaded() {
        trackEvent("rewarded_ads_loaded");
    }

    public void logWordEditExistingCopyAction() {
        trackEvent("word_edit_existing_copy_action");
    }

    public void logCategoryAddOpen() {
        trackEvent("category_add_open");
    }

    public void logRewardedAdsLoadingStarted() {
        trackEvent("rewarded_ads_loading_started");
    }

    public void logWordEditExistingEditAction() {
        trackEvent("word_edit_existing_edit_action");
    }

    public void logCategoryAddSave() {
        trackEvent("category_add_save");
    }

    public void logRewardedAdsRewardEarned() {
        trackEvent("rewarded_ads_reward_earned");
    }

    public void logWordEditOpen(String wordState) {
        trackEventWithParams("word_edit_open",
                singletonParams("word_state", wordState));
    }

    /**
     * The category_audio events send the key category_id, while logFirstWordLearned and
     * logCategorySelectedOnboarding use categoryId instead.
     */
    public void logCategoryAudioDeleted(String categoryKey) {
        trackEventWithParams("category_audio_deleted",
                singletonParams("category_id", categoryKey));
    }

    public void logRewardedAdsShowFailed() {
        trackEvent("rewarded_ads_show_failed");
    }

    public void logWordEditSave() {
        trackEvent("word_edit_save");
    }

    /**
     * Each category_audio_download_ call carries the category key as its only parameter, so the
     * start, error and success events can be joined by category_id.
     */
    public void logCategoryAudioDownloadError(String categoryKey) {
        trackEventWithParams("category_audio_download_error",
                singletonParams("category_id", categoryKey));
    }

    public void logRewardedAdsShown() {
        trackEvent("rewarded_ads_shown");
    }

    public void logWordRemove(String wordState) {
        trackEventWithParams("word_remove",
                singletonParams("word_state", wordState));
    }

    public void logCategoryAudioDownloadStart(String categoryKey) {
        trackEventWithParams("category_audio_download_start",
                singletonParams("category_id", categoryKey));
    }

    public void logSearchScreenOpen() {
        trackEvent("search_screen_open");
    }

    /**
     * A flashcard came into view.
     */
    public void logCardViewed() {
        trackEvent("card_viewed");
    }

    public void logWordShowTranslation(String wordState) {
        trackEventWithParams("word_show_translation",
                singletonParams("word_state", wordState));
    }

    public void logCategoryAudioDownloadSuccess(String categoryId) {
        trackEventWithParams("category_audio_download_success",
                singletonParams("category_id", categoryId));
    }

    public void logSearchWordJumpInCategory() {
        trackEvent("search_word_jump_in_category");
    }

    /**
     * Any false value of isLeftSwipe is reported as "right". For example, logWordSwipe(state,
     * false) sends swipe_type "right" with word_state state.
     */
    public void logWordSwipe(String wordState, boolean isLeftSwipe) {
        trackEventWithParams("word_swipe",
                pairParams(
                        "swipe_type", isLeftSwipe ? "left" : "right",
                        "word_state", wordState));
    }

    /**
     * Maps the flag to "custom" or "standard" under the key type. logCategoryOpen,
     * logCategoryRemove and logCategoryResetProgress use the same mapping.
     */
    public void logCategoryClear(boolean isCustom) {
        trackEventWithParams("category_clear",
                singletonParams("type", isCustom ? "custom" : "standard"));
    }

    /**
     * The Boolean is passed boxed and is turned into "true" or "false" only by
     * FirebaseEventListener. Other listeners therefore see a Boolean here but a String from
     * logWordListen.
     */
    public void logSettingsChangeAutoTtsEnabled(boolean value) {
        trackEventWithParams("settings_change_auto_tts_enabled",
                singletonParams("value", value));
    }

    /**
     * count is sent as an Integer and type as a string. For example, 40 words imported into a
     * custom category gives count 40 and type "custom".
     */
    public void logCategoryImportCsv(int wordsCount, boolean isCustom) {
        trackEventWithParams("category_import_csv",
                pairParams("count", wordsCount,
                        "type", isCustom ? "custom" : "standard"));
    }

    /**
     * Unlike the log methods, these two send event names with an import_ prefix that the method
     * name does not carry.
     */
    public void trackApkgSelected() {
        trackEvent("import_apkg_selected");
    }

    public void trackApkgImported() {
        trackEvent("import_apkg_imported");
    }

    /**
     * Takes the goal already as text, while logOnboardingChooseDailyGoal reads it from a DailyGoal
     * through getCode.
     */
    public void logSettingsChangeDailyGoal(String value) {
        trackEventWithParams("settings_change_daily_goal",
                singletonParams("value", value));
    }

    /**
     * The action text goes under label and the raw Boolean under check, which reverses the
     * argument order of the signature.
     */
    public void logCategoryListCheck(boolean isChecked, String multiChoiceAction) {
        trackEventWithParams("category_list_check",
                pairParams("label", multiChoiceAction,
                        "check", isChecked));
    }

    public void logSettingsChangeEnableAnimation(boolean value) {
        trackEventWithParams("settings_change_enable_animation",
                singletonParams("value", value));
    }

    /**
     * The timestamp is turned into decimal text because user properties take strings. For example,
     * 1500 becomes "1500".
     */
    public void setInstallDateProperty(long dateOfInstall) {
        setUserProperty("install_date_ts_millis", String.valueOf(dateOfInstall));
    }

    public void logCategoryListOpen() {
        trackEvent("category_list_open");
    }

    public void logSettingsChangeEnableGuessingGame(String value) {
        trackEventWithParams("settings_change_enable_guessing_game",
                singletonParams("value", value));
    }

    public void logCategoryOpen(boolean isCustom) {
        trackEventWithParams("category_open",
                singletonParams("type", isCustom ? "custom" : "standard"));
    }

    public void logSettingsChangeEnableKeyboardInput(String value) {
        trackEventWithParams("settings_change_enable_keyboard_input",
                singletonParams("value", value));
    }

    /**
     * A generic settings event: the setting name goes under name and its text under value. The
     * settings_change_ events instead encode the name in the event itself.
     */
    public void logSettingsValue(String valueType, String valueText) {
        trackEventWithParams("settings_value",
                pairParams("name", valueType, "value", valueText));
    }

    public void logCategoryRemove(boolean isCustom) {
        trackEventWithParams("category_remove",
                singletonParams("type", isCustom ? "custom" : "standard"));
    }

    public void logSettingsChangeEnableNotifications(boolean value) {
        trackEventWithParams("settings_change_enable_notifications",
                singletonParams("value", value));
    }

    /**
     * Replaces both fields together. The list is stored as given, so later changes to it affect
     * dispatch. Passing debug as true silences every event and property.
     */
    public void setListeners(List<EventListener> listeners, boolean debug) {
        this.listeners = listeners;
        this.debug = debug;
    }

    public void logCategoryResetProgress(boolean isCustom) {
        trackEventWithParams("category_reset_progress",
                singletonParams("type", isCustom ? "custom" : "standard"));
    }

    /**
     * The language value is sent as the caller's text, with no mapping or check.
     */
    public void logSettingsChangeNativeLanguage(String value) {
        trackEventWithParams("settings_change_native_language",
                singletonParams("value", value));
    }

    public void logCategorySelectedOnboarding(String categoryId) {
        trackEventWithParams("category_selected_onboarding",
                singletonParams("categoryId", categoryId));
    }

    public void logSettingsChangeNewWordFirstLanguage(String value) {
        trackEventWithParams("settings_change_new_word_first_language",
                singletonParams("value", value));
    }

    public void logWordChooseTranslationOpen(String wordState) {
        trackEventWithParams("word_choose_translation_open",
                singletonParams("word_state", wordState));
    }

    public void logSettingsChangeNewWordReviewFirstLanguage(String value) {
        trackEventWithParams("settings_change_new_word_review_first_language",
                singletonParams("value", value));
    }

    /**
     * Sends the same event name and word_state key as logCopyToMyWords, so a receiver cannot tell
     * the two calls apart.
     */
    public void logCopyToMyWordsAction(String wordState) {
        trackEventWithParams("copy_to_my_words",
                singletonParams("word_state", wordState));
    }

    public void logSettingsChangeNightMode(boolean value) {
        trackEventWithParams("settings_change_night_mode",
                singletonParams("value", value));
    }

    public void logDailyGoalReachedDialogContinue() {
        trackEvent("daily_goal_reached_dialog_continue");
    }

    public void logSettingsChangeTtsEngineAndroid(String value) {
        trackEventWithParams("settings_change_tts_engine_android",
                singletonParams("value", value));
    }

    public void logDailyGoalReachedDialogShareClicked() {
        trackEvent("daily_goal_reached_dialog_share_clicked");
    }

    /**
     * The float is widened to double and formatted to at most four decimals. For example, 0.8f,
     * whose double form is 0.800000011920929, is sent as "0.8", and 1.0f is sent as "1".
     */
    public void logSettingsChangeTtsSpeed(float value) {
        trackEventWithParams("settings_change_tts_speed",
                singletonParams("value", decimalFormat.format(value)));
    }

    public void logDailyGoalReachedDialogShown() {
        trackEvent("daily_goal_reached_dialog_shown");
    }

    public void logSettingsOpen() {
        trackEvent("settings_open");
    }

    public void logEditWordPictureClick() {
        trackEvent("edit_word_picture_click");
    }

    public void logShareAppChosenFacebook() {
        trackEvent("share_app_chosen_facebook");
    }

    public void logWordEnterTranslationOpen(String wordState) {
        trackEventWithParams("word_enter_translation_open",
                singletonParams("word_state", wordState));
    }

    /**
     * Like the other share_app_chosen_ events, this carries no parameters and is told apart only
     * by its event name.
     */
    public void logShareAppChosenInstagram() {
        trackEvent("share_app_chosen_instagram");
    }

    /**
     * Contract for sinks: from this class, params is never null. Its values include Strings and
     * boxed Integer, Long and Boolean, plus null when a caller passes null.
     */
    public interface EventListener {
        void onUserProperty(String key, String value);

        void onEvent(String event, Map<String, ?> params);
    }


}
