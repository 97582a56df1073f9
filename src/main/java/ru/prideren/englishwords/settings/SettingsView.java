/*
 * The contract the settings screen implements for SettingsPresenter. Each show method displays one
 * stored value, and onApplyNightMode is called about 150 ms after the presenter switches the
 * global night mode. Several names differ from what they receive: showDarkMode gets the
 * notifications flag and showHapticEnabled gets the auto-TTS flag.
 */
package ru.prideren.englishwords.settings;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

import app.vocabulary.Language;
import app.settings.model.DailyGoal;
import app.settings.model.GuessingMode;
import app.settings.model.NightMode;
import app.settings.model.NotificationThrottle;
import app.settings.model.PictureDisplayStrategy;
import app.settings.model.ReviewScope;
import app.settings.model.SleepMode;
import app.settings.model.WordLanguage;

interface SettingsView extends MvpView {
    void showNotificationSettings(NotificationThrottle mode);

    void onApplyNightMode();

    /**
     * Called only when more than one language is in use, and again after each native-language
     * change.
     */
    void showWordLists(Language currentLanguage, List<Language> languages);

    void showSortOrder(WordLanguage language);

    void showReminderSchedule(DailyGoal dailyGoal);

    void showReminderTime(PictureDisplayStrategy time);

    void showLanguageCode(String ttsEngine);

    void showFontScale(float ttsSpeed);

    void showPrimaryOption(GuessingMode option);

    void showDarkMode(boolean enable);

    void showSleepMode(SleepMode sleepMode);

    void showWidgetStyle(ReviewScope mode);

    void showHapticEnabled(boolean enabled);

    void showTheme(WordLanguage idLevel);

    void showNightModeState(NightMode mode);

    void showAnimationsEnabled(boolean enabled);

    void showSecondaryOption(GuessingMode option);
}
