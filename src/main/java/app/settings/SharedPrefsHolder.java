package app.settings;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ru.prideren.englishwords.EnglishWordsApp;

/**
 * The SharedPreferences behind SettingsFile, for code that has no SettingsFile at hand.
 */
final class SharedPrefsHolder {

  private SharedPrefsHolder() {
  }

  static SharedPreferences get() {
    return PreferenceManager.getDefaultSharedPreferences(EnglishWordsApp.getInstance());
  }
}
