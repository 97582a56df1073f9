/*
 * Holds the member-injection steps for MainActivityBase: nine static setters, one for each
 * injected analytics, settings, consent, remote config and experiment object. Each writes a
 * separate field, so they can run in any order among themselves.
 */
package ru.prideren.englishwords.main;

import app.settings.AppSettings;
import app.settings.DownloadSettings;
import app.settings.RatingSettings;
import app.settings.VkOfferSettings;
import app.settings.WordsReviewSettings;

import ru.prideren.englishwords.experiment.DisabledExperiment;
import ru.prideren.englishwords.experiment.RemoteConfig;
import ru.prideren.englishwords.helpers.ConsentManager;
import ru.prideren.englishwords.progress.AppAnalytics;

/**
 * Writes package-private fields of MainActivityBase directly. Each method sets exactly one field,
 * and nothing checks for null. All must run before onCreate uses them: experiment is read right
 * after super.onCreate, and the others during onCreate or in later callbacks.
 */
public final class MainActivityBase_MembersInjector {

    /**
     * dataSource is only the parameter's name; the AppAnalytics passed in lands in analytics.
     */
    public static void injectAppAnalytics(MainActivityBase injectedActivity, AppAnalytics dataSource) {
        injectedActivity.analytics = dataSource;
    }

    /**
     * audioQueue holds the DownloadSettings and is stored unchanged in downloadSettings.
     */
    public static void injectDownloadSettings(MainActivityBase injectedActivity, DownloadSettings audioQueue) {
        injectedActivity.downloadSettings = audioQueue;
    }

    public static void injectConsentManager(MainActivityBase injectedActivity, ConsentManager consentManager) {
        injectedActivity.consentManager = consentManager;
    }

    public static void injectRatingSettings(MainActivityBase injectedActivity, RatingSettings settings) {
        injectedActivity.ratingSettings = settings;
    }

    public static void injectRemoteConfig(MainActivityBase injectedActivity, RemoteConfig config) {
        injectedActivity.remoteConfig = config;
    }

    /**
     * timeSource here is the AppSettings instance, and it becomes appSettings.
     */
    public static void injectAppSettings(MainActivityBase injectedActivity, AppSettings timeSource) {
        injectedActivity.appSettings = timeSource;
    }

    public static void injectDisabledExperiment(MainActivityBase injectedActivity, DisabledExperiment experiment) {
        injectedActivity.experiment = experiment;
    }

    /**
     * Despite the shared parameter name, this timeSource is the VkOfferSettings stored in
     * vkOfferSettings.
     */
    public static void injectVkOfferSettings(MainActivityBase injectedActivity, VkOfferSettings timeSource) {
        injectedActivity.vkOfferSettings = timeSource;
    }

    public static void injectWordsReviewSettings(MainActivityBase injectedActivity, WordsReviewSettings settings) {
        injectedActivity.wordsReviewSettings = settings;
    }
}
