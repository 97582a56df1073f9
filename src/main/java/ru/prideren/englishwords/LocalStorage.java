package ru.prideren.englishwords;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values the app keeps for itself on this device only (not part of the user's settings or
 * backups), such as when the last review notification was shown.
 */
public class LocalStorage {
    private final SharedPreferences preferences;

    public LocalStorage(Context context) {
        this.preferences = context.getSharedPreferences("local_storage", Context.MODE_PRIVATE);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
