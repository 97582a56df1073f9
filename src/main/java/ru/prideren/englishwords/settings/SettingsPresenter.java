/*
 * Presenter behind the settings screen. Each setter logs the change through the analytics object,
 * writes it to AppSettings and, in most cases, pushes the new value back to the view. loadSettings
 * fills every control from stored settings in one pass. loadWordLists and saveReminderSchedule run
 * their repository calls on the io scheduler and update the view on the main thread, and their
 * subscriptions are handed to the base presenter with addDisposable. Error callbacks are empty, so
 * failures leave the view unchanged.
 */
package ru.prideren.englishwords.settings;

import android.content.Context;
import android.os.Handler;

import androidx.appcompat.app.AppCompatDelegate;

import java.util.List;

import app.vocabulary.Language;
import app.settings.AppSettings;
import app.settings.model.DailyGoal;
import app.settings.model.GuessingMode;
import app.settings.model.NightMode;
import app.settings.model.NotificationThrottle;
import app.settings.model.PictureDisplayStrategy;
import app.settings.model.ReviewScope;
import app.settings.model.SleepMode;
import app.settings.model.WordLanguage;

import ru.prideren.data.repository.CategoryRepository;
import ru.prideren.data.repository.DailyStatRepository;
import ru.prideren.englishwords.helpers.ViewUtils;
import ru.prideren.englishwords.premium.ProductsInteractor;
import ru.prideren.englishwords.mvp.RxMvpPresenter;
import ru.prideren.englishwords.progress.AppAnalytics;

class SettingsPresenter extends RxMvpPresenter<SettingsView> {

    private final AppSettings settings;
    private final AppAnalytics preferences;
    private final Context context;
    private final CategoryRepository repository;
    private final DailyStatRepository progressRepository;
    private final ProductsInteractor authState;

    /**
     * Holds the languages from the last loadWordLists result and is reused by setCurrentWordList;
     * it stays null until a load succeeds.
     */
    private List<Language> wordLists;

    SettingsPresenter(AppSettings settings, AppAnalytics preferences, Context context,
                      CategoryRepository repository, DailyStatRepository progressRepository,
                      ProductsInteractor authState) {
        this.settings = settings;
        this.preferences = preferences;
        this.context = context;
        this.repository = repository;
        this.progressRepository = progressRepository;
        this.authState = authState;
    }

    /**
     * Sets the process-wide AppCompat mode: ENABLED maps to night-yes and any other value to
     * night-no. The view is told 150 ms later through a Handler on the calling thread's Looper, so
     * this must run on a thread that has one, such as the main thread.
     */
    private void applyNightMode() {
        boolean isNightModeEnabled = settings.getNightMode() == NightMode.ENABLED;
        AppCompatDelegate.setDefaultNightMode(isNightModeEnabled ?
                AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);

        Handler handler = new Handler();
        handler.postDelayed(() -> getView().onApplyNightMode(), 150);
    }

    /**
     * Stores the string as the TTS engine and shows it.
     */
    void setLanguageCode(String languageCode) {
        preferences.logSettingsChangeTtsEngineAndroid(languageCode);
        settings.setTtsEngine(languageCode);
        getView().showLanguageCode(languageCode);
    }

    /**
     * Stores the value as the TTS speed; the view is not refreshed.
     */
    void setFontScale(float fontScale) {
        preferences.logSettingsChangeTtsSpeed(fontScale);
        settings.setTtsSpeed(fontScale);
    }

    void setSortOrder(WordLanguage sortOrder) {
        preferences.logSettingsChangeNewWordReviewFirstLanguage(sortOrder.getCode());
        settings.setWordReviewFirstLanguage(sortOrder);
        getView().showSortOrder(sortOrder);
    }

    /**
     * True only when ProductsInteractor reports premium.
     */
    boolean isSoundEnabled() {
        return authState.isPremium();
    }

    void loadWordLists() {
        addDisposable(repository.getLanguagesInUse()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(languages -> {
                    wordLists = languages;
                    // The picker is filled only when more than one language is in use, but
                    // wordLists is cached even for one. The list is sorted in place before it is
                    // shown.
                    if (languages.size() > 1) {
                        ViewUtils.sortByLanguage(context, languages);
                        getView().showWordLists(settings.getNativeLanguage(), languages);
                    }
                }, throwable -> { }));
    }

    /**
     * Pairs each show call with a stored value: showDarkMode gets the notifications flag,
     * showHapticEnabled gets auto-TTS, and showAnimationsEnabled gets the animation flag.
     */
    void loadSettings() {
        getView().showNightModeState(settings.getNightMode());
        getView().showAnimationsEnabled(settings.isAnimationEnabled());
        getView().showPrimaryOption(settings.getWordsKeyboardInputMode());
        getView().showSecondaryOption(settings.getGuessingGameMode());
        getView().showTheme(settings.getWordNewFirstLanguage());
        getView().showSortOrder(settings.getWordReviewFirstLanguage());
        getView().showReminderTime(settings.getPictureDisplayStrategy());
        getView().showReminderSchedule(settings.getDailyGoal());
        getView().showWidgetStyle(settings.getReviewWordsFromCategories());
        getView().showDarkMode(settings.isNotificationsEnabled());
        getView().showSleepMode(settings.getSleepMode());
        getView().showNotificationSettings(settings.getNotificationsThrottle());
        getView().showHapticEnabled(settings.isAutoTtsEnabled());
        getView().showLanguageCode(settings.getTtsEngine());
        getView().showFontScale(settings.getTtsSpeed());
    }

    /**
     * Writes the auto-TTS flag, which loadSettings displays through showHapticEnabled; the view is
     * not refreshed.
     */
    void setAnimationsEnabled(boolean enable) {
        preferences.logSettingsChangeAutoTtsEnabled(enable);
        settings.setAutoTtsEnabled(enable);
    }

    void saveReminderSchedule(DailyGoal dailyGoal) {
        preferences.logSettingsChangeDailyGoal(dailyGoal.getCode());
        // The goal value is passed as both update arguments. The setting is saved and shown only
        // after the update succeeds, so on an error nothing is stored.
        addDisposable(progressRepository.updateValues(dailyGoal.getValue(), dailyGoal.getValue())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    settings.setDailyGoal(dailyGoal);
                    getView().showReminderSchedule(dailyGoal);
                }, throwable -> { }));
    }

    /**
     * Writes the animation flag, which loadSettings displays through showAnimationsEnabled.
     */
    void setHapticEnabled(boolean enable) {
        preferences.logSettingsChangeEnableAnimation(enable);
        settings.setAnimationEnabled(enable);
    }

    /**
     * Writes the guessing-game mode and refreshes showSecondaryOption, the same control
     * loadSettings fills from that mode; setSecondaryOption below is the keyboard-input
     * counterpart.
     */
    void setPrimaryOption(GuessingMode mode) {
        preferences.logSettingsChangeEnableGuessingGame(mode.getCode());
        settings.setGuessingGameMode(mode);
        getView().showSecondaryOption(mode);
    }

    void setSecondaryOption(GuessingMode mode) {
        preferences.logSettingsChangeEnableKeyboardInput(mode.getCode());
        settings.setWordsKeyboardInputMode(mode);
        getView().showPrimaryOption(mode);
    }

    void setDarkModeEnabled(boolean isEnabled) {
        preferences.logSettingsChangeEnableNotifications(isEnabled);
        settings.setNotificationsEnabled(isEnabled);
        getView().showDarkMode(isEnabled);
    }

    /**
     * Passes the cached wordLists to the view, so this should follow a completed loadWordLists.
     */
    void setCurrentWordList(Language language) {
        preferences.logSettingsChangeNativeLanguage(language.getCode());
        settings.setNativeLanguage(language);
        getView().showWordLists(language, wordLists);
        // соответственно, меняются настройки опций
        getView().showPrimaryOption(settings.getWordsKeyboardInputMode());
        getView().showSecondaryOption(settings.getGuessingGameMode());
        getView().showTheme(settings.getWordNewFirstLanguage());
        getView().showSortOrder(settings.getWordReviewFirstLanguage());
    }

    void setTheme(WordLanguage newLanguage) {
        preferences.logSettingsChangeNewWordFirstLanguage(newLanguage.getCode());
        settings.setWordNewFirstLanguage(newLanguage);
        getView().showTheme(newLanguage);
    }

    void setNightModeState(NightMode mode) {
        // A repeated selection is a no-op, which avoids logging it and resetting the global mode
        // again.
        if (mode == settings.getNightMode()) {
            return;
        }

        preferences.logSettingsChangeNightMode(mode == NightMode.ENABLED);
        settings.setNightMode(mode);
        applyNightMode();
    }

    /**
     * This and the next three setters store and show the value without logging it to analytics.
     */
    void setSleepMode(SleepMode sleepMode) {
        settings.setSleepMode(sleepMode);
        getView().showSleepMode(sleepMode);
    }

    void setNotificationSettings(NotificationThrottle throttle) {
        settings.setNotificationsThrottle(throttle);
        getView().showNotificationSettings(throttle);
    }

    void setReminderTime(PictureDisplayStrategy time) {
        settings.setPictureDisplayStrategy(time);
        getView().showReminderTime(time);
    }

    void setWidgetStyle(ReviewScope mode) {
        settings.setReviewWordsFromCategories(mode);
        getView().showWidgetStyle(mode);
    }
}
