/*
 * Dagger factory that builds a SpeechPlayer from an AppSettings and a Context, each taken from its
 * provider.
 */
package ru.prideren.englishwords.helpers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.settings.AppSettings;

public final class SettingsStoreFactory implements Factory<SpeechPlayer> {
    private final Provider<AppSettings> settingsProvider;
    private final Provider<Context> contextProvider;

    public SettingsStoreFactory(
            Provider<AppSettings> settingsProvider, Provider<Context> contextProvider) {
        this.settingsProvider = settingsProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public SpeechPlayer get() {
        // Both providers are queried on every call, so each get returns a new SpeechPlayer rather
        // than a cached one.
        return newInstance(settingsProvider.get(), contextProvider.get());
    }

    public static SettingsStoreFactory create(
            Provider<AppSettings> settingsProvider, Provider<Context> contextProvider) {
        return new SettingsStoreFactory(settingsProvider, contextProvider);
    }

    /**
     * Builds the player directly from dependencies already in hand, bypassing the providers.
     */
    public static SpeechPlayer newInstance(AppSettings settingsStore, Context context) {
        return new SpeechPlayer(settingsStore, context);
    }
}
