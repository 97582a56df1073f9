/*
 * Contract for a remote key-value config: init with an Activity, fetchConfig to load, then typed
 * getters that fall back to the given defaults.
 */
package ru.prideren.data.repository;

import android.app.Activity;

public interface RemoteConfigStorage {
    void init(Activity activity);
    io.reactivex.Completable fetchConfig();

    boolean getBoolean(String key, boolean defaultValue);
    long getLong(String key, long defaultValue);
    int getInt(String key, int defaultValue);
    String getString(String key, String defaultValue);

    class FetchException extends Exception {}
}
