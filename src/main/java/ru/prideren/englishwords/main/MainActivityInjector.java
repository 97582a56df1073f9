package ru.prideren.englishwords.main;

import app.settings.AppSettings;
import app.settings.DownloadSettings;
import app.settings.RatingSettings;
import app.settings.VkOfferSettings;

import ru.prideren.englishwords.experiment.DisabledExperiment;
import ru.prideren.englishwords.experiment.RemoteConfig;
import ru.prideren.englishwords.helpers.ConsentManager;
import ru.prideren.englishwords.progress.AppAnalytics;

/**
 * Writes package-private fields of MainActivityBase directly. Each method sets exactly one field,
 * and nothing checks for null. All must run before onCreate uses them: experiment is read right
 * after super.onCreate, and the others during onCreate or in later callbacks.
 */
public final class MainActivityInjector {

    public static void injectDataSource(MainActivityBase injectedActivity, AppAnalytics dataSource) {
        injectedActivity.analytics = dataSource;
    }

    public static void injectAudioQueue(MainActivityBase injectedActivity, DownloadSettings audioQueue) {
        injectedActivity.downloadSettings = audioQueue;
    }

    public static void injectRewardedAds(MainActivityBase injectedActivity, ConsentManager consentManager) {
        injectedActivity.consentManager = consentManager;
    }

    public static void injectSettings(MainActivityBase injectedActivity, RatingSettings settings) {
        injectedActivity.ratingSettings = settings;
    }

    public static void injectRemoteConfig(MainActivityBase injectedActivity, RemoteConfig config) {
        injectedActivity.remoteConfig = config;
    }

    public static void injectAppSettings(MainActivityBase injectedActivity, AppSettings timeSource) {
        injectedActivity.appSettings = timeSource;
    }

    public static void injectExperiment(MainActivityBase injectedActivity, DisabledExperiment experiment) {
        injectedActivity.experiment = experiment;
    }

    public static void injectTimeSource(MainActivityBase injectedActivity, VkOfferSettings timeSource) {
        injectedActivity.vkOfferSettings = timeSource;
    }
}
