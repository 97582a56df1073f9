/*
 * Typed access to app preferences over the key-value storage inherited from
 * RepositoryBackedSettings. Each getter reads one key with a fallback and turns stored text into
 * an enum through that enum's fromCode. Each setter writes the enum's code or the raw value back.
 * getAllSettings flattens every setting into a string map, observeAll wraps a DataSourceCallable
 * built on this instance in an RxJava Single, and clearAll deletes the same nineteen keys straight
 * from SharedPrefsHolder.
 */
package app.settings;

import android.annotation.SuppressLint;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.vocabulary.Language;
import app.settings.model.BackupFrequency;
import app.settings.model.DailyGoal;
import app.settings.model.GuessingMode;
import app.settings.model.NightMode;
import app.settings.model.NotificationThrottle;
import app.settings.model.PictureDisplayStrategy;
import app.settings.model.ReviewScope;
import app.settings.model.SleepMode;
import app.settings.model.WordLanguage;
import ru.prideren.data.repository.SettingsStore;

/**
 * Key strings are repeated literally across getters, setters, getAllSettings, keyNames and
 * clearAll, so renaming a key means editing every one of those places.
 */
public class AppSettings extends RepositoryBackedSettings {

  public AppSettings(SettingsFile store, SettingsStore repository) {
    super(store, repository);
  }

  public String getTtsEngine() {
    // Null is the fallback here, and getAllSettings turns it into an empty string.
    return getString("tts_engine_android", null);
  }

  public float getTtsSpeed() {
    // Speed is stored as a float, and 1.0f is the fallback when nothing is stored.
    return getFloat("tts_speed", 1.0f);
  }

  public boolean hasNativeLanguage() {
    // True when the key is stored locally or when shouldUseRepository reports it for this key;
    // getNativeLanguage returns null whenever this is false.
    return containsKey("native_language") || shouldUseRepository("native_language");
  }

  public boolean isAnimationEnabled() {
    return getBoolean("enable_animation", true);
  }

  public boolean isAutoTtsEnabled() {
    return getBoolean("enable_auto_tts", false);
  }

  public boolean isNotificationsEnabled() {
    return getBoolean("enable_notifications", true);
  }

  /**
   * Values follow one encoding: booleans become "1" or "0", enums become their getCode text, sleep
   * times stay as "H:M" text and the speed goes through String.valueOf. The nineteen keys here are
   * the ones clearAll removes.
   */
  public Map getAllSettings() throws Exception {
    Map result = new HashMap<>();

    String ttsEngine = getTtsEngine();
    // Sleep mode is read once so its three map entries come from one SleepMode object, whose times
    // have already been normalized.
    SleepMode sleepMode = getSleepMode();

    result.put("night_mode", getNightMode().getCode());
    result.put("enable_animation", isAnimationEnabled() ? "1" : "0");
    result.put("native_language", getNativeLanguage().getCode());
    result.put("enable_words_keyboard_input", getWordsKeyboardInputMode().getCode());
    result.put("enable_guessing_game", getGuessingGameMode().getCode());
    result.put("word_new_first_language", getWordNewFirstLanguage().getCode());
    result.put("word_review_first_language", getWordReviewFirstLanguage().getCode());
    result.put("picture_display_strategy", getPictureDisplayStrategy().getCode());
    result.put("daily_goal", getDailyGoal().getCode());
    result.put("review_words_from_categories", getReviewWordsFromCategories().getCode());
    result.put("enable_notifications", isNotificationsEnabled() ? "1" : "0");
    result.put("notifications_sleep_mode_enabled", sleepMode.isEnabled() ? "1" : "0");
    result.put("notifications_sleep_mode_start", sleepMode.getStart());
    result.put("notifications_sleep_mode_end", sleepMode.getEnd());
    result.put("notifications_throttle", getNotificationsThrottle().getCode());
    result.put("enable_auto_tts", isAutoTtsEnabled() ? "1" : "0");
    result.put("backup_reminders", getBackupReminders().getCode());
    // An unset engine is written as "" so the map holds no null values.
    result.put("tts_engine_android", (ttsEngine == null) ? "" : ttsEngine);
    // A stored 1.5f becomes "1.5", and the 1.0f fallback becomes "1.0".
    result.put("tts_speed", String.valueOf(getTtsSpeed()));

    return result;
  }

  public WordLanguage getWordNewFirstLanguage() {
    // New words use FOREIGN as the fallback, while review uses NATIVE; an unrecognized stored code
    // becomes RANDOM in WordLanguage.fromCode.
    return WordLanguage.fromCode(getString("word_new_first_language", WordLanguage.FOREIGN.getCode()));
  }

  public void setAnimationEnabled(boolean isEnabled) {
    putBoolean("enable_animation", isEnabled);
  }

  public void setAutoTtsEnabled(boolean isEnabled) {
    putBoolean("enable_auto_tts", isEnabled);
  }

  public void setDailyGoal(DailyGoal goal) {
    putString("daily_goal", goal.getCode());
  }

  public void setGuessingGameMode(GuessingMode mode) {
    putString("enable_guessing_game", mode.getCode());
  }

  public void setWordsKeyboardInputMode(GuessingMode mode) {
    putString("enable_words_keyboard_input", mode.getCode());
  }

  public void setNativeLanguage(Language lang) {
    putString("native_language", lang.getCode());
  }

  public void setWordNewFirstLanguage(WordLanguage wordLanguage) {
    putString("word_new_first_language", wordLanguage.getCode());
  }

  public void setNightMode(NightMode mode) {
    putString("night_mode", mode.getCode());
  }

  public void setNotificationsEnabled(boolean isEnabled) {
    putBoolean("enable_notifications", isEnabled);
  }

  public void setSleepMode(SleepMode sleepMode) {
    // The three keys are written in separate calls; SleepMode has already swapped a malformed
    // start or end time for its fallback before it reaches here.
    putBoolean("notifications_sleep_mode_enabled", sleepMode.isEnabled());
    putString("notifications_sleep_mode_start", sleepMode.getStart());
    putString("notifications_sleep_mode_end", sleepMode.getEnd());
  }

  public void setNotificationsThrottle(NotificationThrottle throttle) {
    putString("notifications_throttle", throttle.getCode());
  }

  public void setPictureDisplayStrategy(PictureDisplayStrategy strategy) {
    putString("picture_display_strategy", strategy.getCode());
  }

  public void setReviewWordsFromCategories(ReviewScope scope) {
    putString("review_words_from_categories", scope.getCode());
  }

  public void setTtsEngine(String engineName) {
    // The name is passed through unchanged, including null.
    putString("tts_engine_android", engineName);
  }

  public void setTtsSpeed(float value) {
    putFloat("tts_speed", value);
  }

  public void setWordReviewFirstLanguage(WordLanguage wordLanguage) {
    putString("word_review_first_language", wordLanguage.getCode());
  }

  public WordLanguage getWordReviewFirstLanguage() {
    return WordLanguage.fromCode(getString("word_review_first_language", WordLanguage.NATIVE.getCode()));
  }

  @Override
  List<String> keyNames() {
    return Arrays.asList("night_mode",
            "enable_animation",
            "enable_notifications",
            "notifications_sleep_mode_enabled",
            "notifications_sleep_mode_start",
            "notifications_sleep_mode_end",
            "notifications_throttle",
            "backup_reminders");
  }

  /**
   * The annotation silences Android lint's advice to prefer apply; commit writes synchronously and
   * its boolean result is ignored here.
   */
  @SuppressLint("ApplySharedPref")
  public void clearAll() {
    // This edits SharedPrefsHolder's preferences directly rather than going through putString or
    // putBoolean, so nothing routed through the repository is touched by this call.
    SharedPrefsHolder.get()
            .edit()
            .remove("night_mode")
            .remove("enable_animation")
            .remove("native_language")
            .remove("enable_words_keyboard_input")
            .remove("enable_guessing_game")
            .remove("word_new_first_language")
            .remove("word_review_first_language")
            .remove("picture_display_strategy")
            .remove("daily_goal")
            .remove("review_words_from_categories")
            .remove("enable_notifications")
            .remove("notifications_sleep_mode_enabled")
            .remove("notifications_sleep_mode_start")
            .remove("notifications_sleep_mode_end")
            .remove("notifications_throttle")
            .remove("enable_auto_tts")
            .remove("backup_reminders")
            .remove("tts_engine_android")
            .remove("tts_speed")
            .commit();
  }

  public boolean isDailyGoalSet() {
    // Only the local key is checked, unlike hasNativeLanguage, which also consults
    // shouldUseRepository.
    return containsKey("daily_goal");
  }

  public io.reactivex.Single<Map<String, String>> observeAll() {
    // Single.fromCallable runs the callable only when the Single is subscribed, on whatever
    // scheduler the subscriber chooses.
    return io.reactivex.Single.fromCallable(new DataSourceCallable(this));
  }

  public BackupFrequency getBackupReminders() {
    // WEEKLY is the fallback passed here, but an unrecognized stored code becomes NEVER in
    // BackupFrequency.fromCode.
    return BackupFrequency.fromCode(getString("backup_reminders", BackupFrequency.WEEKLY.getCode()));
  }

  public DailyGoal getDailyGoal() {
    // NONE is both the fallback and what DailyGoal.fromCode returns for unknown codes.
    return DailyGoal.fromCode(getString("daily_goal", DailyGoal.NONE.getCode()));
  }

  public GuessingMode getGuessingGameMode() {
    // FOREIGN is the fallback here, but an unrecognized stored code becomes BOTH in
    // GuessingMode.fromCode; the keyboard-input getter below behaves the same way.
    return GuessingMode.fromCode(getString("enable_guessing_game", GuessingMode.FOREIGN.getCode()));
  }

  public GuessingMode getWordsKeyboardInputMode() {
    return GuessingMode.fromCode(getString("enable_words_keyboard_input", GuessingMode.FOREIGN.getCode()));
  }

  /**
   * With a single Language it is returned whatever is stored. Otherwise the result is null until a
   * language is known, and the first language is only the getString fallback once
   * hasNativeLanguage() is true.
   */
  public Language getNativeLanguage() {
    // A build with exactly one Language skips storage entirely and returns that language.
    boolean onlyOneLang = Language.values().length == 1;
    if (onlyOneLang) {
      return Language.values()[0];
    }

    // With several languages and none known, callers receive null and must check for it.
    if (!hasNativeLanguage()) {
      return null;
    }
    // The first declared language is only the fallback once hasNativeLanguage() is true.
    return Language.fromCode(getString("native_language", Language.values()[0].getCode()));
  }

  public NightMode getNightMode() {
    // DISABLED is both the fallback and NightMode.fromCode's result for unknown codes.
    return NightMode.fromCode(getString("night_mode", NightMode.DISABLED.getCode()));
  }

  public SleepMode getSleepMode() {
    // Sleep mode is enabled when unset, and "22:00" and "08:00" match the fallbacks SleepMode
    // itself applies to malformed times.
    return new SleepMode(
            getBoolean("notifications_sleep_mode_enabled", true),
            getString("notifications_sleep_mode_start", "22:00"),
            getString("notifications_sleep_mode_end", "08:00")
    );
  }

  public NotificationThrottle getNotificationsThrottle() {
    // VAL_120 is the fallback here, but an unrecognized stored code becomes NONE in
    // NotificationThrottle.fromCode.
    return NotificationThrottle.fromCode(getString("notifications_throttle", NotificationThrottle.VAL_120.getCode()));
  }

  public PictureDisplayStrategy getPictureDisplayStrategy() {
    // HIDE_FOR_FOREIGN_WORD is used both when the key is unset and when the stored code is
    // unrecognized.
    return PictureDisplayStrategy.fromCode(getString("picture_display_strategy", PictureDisplayStrategy.HIDE_FOR_FOREIGN_WORD.getCode()));
  }

  public ReviewScope getReviewWordsFromCategories() {
    // SELECTED is used both when the key is unset and when the stored code is unrecognized.
    return ReviewScope.fromCode(getString("review_words_from_categories", ReviewScope.SELECTED.getCode()));
  }
}
