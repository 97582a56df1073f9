/*
 * Each static method writes one dependency into a field of the given CategoryActivity and returns
 * nothing. The methods don't depend on each other, so they may run in any order, and a repeated
 * call replaces the earlier value.
 */
package ru.prideren.englishwords.category;

import app.settings.AppSettings;
import app.settings.DownloadSettings;

import ru.prideren.englishwords.helpers.SpeechPlayer;
import ru.prideren.englishwords.progress.AppAnalytics;

/**
 * Sets CategoryActivity's package-private injected fields.
 */
public final class CategoryActivity_MembersInjector {

    public static void injectAppAnalytics(CategoryActivity instance, AppAnalytics appAnalytics) {
        // The value goes into the field named analytics, which differs from the method's name.
        instance.analytics = appAnalytics;
    }

    public static void injectAppSettings(CategoryActivity instance, AppSettings appSettings) {
        instance.appSettings = appSettings;
    }

    public static void injectDownloadSettings(CategoryActivity instance, DownloadSettings downloadSettings) {
        instance.downloadSettings = downloadSettings;
    }

    public static void injectSpeechPlayer(CategoryActivity instance, SpeechPlayer speechPlayer) {
        instance.speechPlayer = speechPlayer;
    }
}
