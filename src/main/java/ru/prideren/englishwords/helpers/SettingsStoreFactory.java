package ru.prideren.englishwords.helpers;

import android.content.Context;

import f.a.b;

import j.a.a;

import app.settings.AppSettings;

public final class SettingsStoreFactory implements b<SpeechPlayer> {
    private final a<AppSettings> settingsProvider;
    private final a<Context> contextProvider;

    public SettingsStoreFactory(
            a<AppSettings> settingsProvider, a<Context> contextProvider) {
        this.settingsProvider = settingsProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public SpeechPlayer get() {
        return newInstance(settingsProvider.get(), contextProvider.get());
    }

    public static SettingsStoreFactory create(
            a<AppSettings> settingsProvider, a<Context> contextProvider) {
        return new SettingsStoreFactory(settingsProvider, contextProvider);
    }

    public static SpeechPlayer newInstance(AppSettings settingsStore, Context context) {
        return new SpeechPlayer(settingsStore, context);
    }
}
