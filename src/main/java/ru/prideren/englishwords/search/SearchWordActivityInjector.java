package ru.prideren.englishwords.search;

import app.settings.AppSettings;

import ru.prideren.englishwords.helpers.SpeechPlayer;
import ru.prideren.englishwords.progress.AppAnalytics;

public final class SearchWordActivityInjector {
    public static void injectTracker(SearchWordActivity activity, AppAnalytics tracker) {
        activity.tracker = tracker;
    }

    public static void injectSpeaker(SearchWordActivity activity, SpeechPlayer speaker) {
        activity.speaker = speaker;
    }

    public static void injectPreferences(SearchWordActivity activity, AppSettings preferences) {
        activity.preferences = preferences;
    }
}
