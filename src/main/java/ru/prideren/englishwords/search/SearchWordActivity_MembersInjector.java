/*
 * Three static setters assign the analytics tracker, speech player and settings straight into
 * SearchWordActivity's non-private fields tracker, speaker and preferences. No null check is done.
 */
package ru.prideren.englishwords.search;

import app.settings.AppSettings;

import ru.prideren.englishwords.helpers.SpeechPlayer;
import ru.prideren.englishwords.progress.AppAnalytics;

public final class SearchWordActivity_MembersInjector {
    public static void injectAppAnalytics(SearchWordActivity activity, AppAnalytics tracker) {
        activity.tracker = tracker;
    }

    public static void injectSpeechPlayer(SearchWordActivity activity, SpeechPlayer speaker) {
        activity.speaker = speaker;
    }

    public static void injectAppSettings(SearchWordActivity activity, AppSettings preferences) {
        activity.preferences = preferences;
    }
}
