package ru.prideren.englishwords.experiment;

import android.app.Activity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import io.reactivex.Completable;

import ru.prideren.data.repository.RemoteConfigStorage;

/**
 * Remote settings from Firebase Remote Config. A key that has no remote value answers the default
 * its caller passes.
 */
public class RemoteConfig implements RemoteConfigStorage {
    private final FirebaseRemoteConfig firebase;

    public RemoteConfig() {
        this.firebase = FirebaseRemoteConfig.getInstance();
    }

    /**
     * Starts a fetch and activates the fetched values when it arrives; the result is not awaited.
     */
    @Override
    public void init(Activity activity) {
        firebase.fetchAndActivate();
    }

    /**
     * Completes once the values are fetched and activated, or fails with a FetchException.
     */
    @Override
    public Completable fetchConfig() {
        return Completable.create(emitter -> firebase.fetchAndActivate()
                .addOnCompleteListener(Runnable::run, task -> {
                    if (task.isSuccessful()) {
                        emitter.onComplete();
                    } else {
                        emitter.tryOnError(new FetchException());
                    }
                }));
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        FirebaseRemoteConfigValue value = firebase.getValue(key);
        return value.getSource() == FirebaseRemoteConfig.VALUE_SOURCE_STATIC ? defaultValue : value.asBoolean();
    }

    @Override
    public long getLong(String key, long defaultValue) {
        FirebaseRemoteConfigValue value = firebase.getValue(key);
        return value.getSource() == FirebaseRemoteConfig.VALUE_SOURCE_STATIC ? defaultValue : value.asLong();
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return (int) getLong(key, defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue) {
        FirebaseRemoteConfigValue value = firebase.getValue(key);
        return value.getSource() == FirebaseRemoteConfig.VALUE_SOURCE_STATIC ? defaultValue : value.asString();
    }
}
