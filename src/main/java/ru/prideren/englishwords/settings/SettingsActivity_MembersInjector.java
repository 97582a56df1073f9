/*
 * Assigns a SettingsActivity's five injected fields with one setter each: AppAnalytics to
 * sessionTracker2, ProductAvailabilityChecker to productManager, ConsentManager to adsManager,
 * AppSettings to settingsStore, and DisabledExperiment to experimentConfig. No setter reads
 * another field, so any call order leaves the activity in the same state. Each setter only
 * overwrites its own field.
 */
package ru.prideren.englishwords.settings;

import app.settings.AppSettings;

import ru.prideren.englishwords.experiment.DisabledExperiment;
import ru.prideren.englishwords.helpers.ConsentManager;
import ru.prideren.englishwords.product.ProductAvailabilityChecker;
import ru.prideren.englishwords.progress.AppAnalytics;

public final class SettingsActivity_MembersInjector {
    public static void injectAppAnalytics(SettingsActivity instance, AppAnalytics injectedPreferences) {
        instance.sessionTracker2 = injectedPreferences;
    }

    public static void injectProductAvailabilityChecker(SettingsActivity instance, ProductAvailabilityChecker injectedProduct) {
        instance.productManager = injectedProduct;
    }

    public static void injectConsentManager(SettingsActivity instance, ConsentManager injectedDataSource) {
        instance.adsManager = injectedDataSource;
    }

    public static void injectAppSettings(SettingsActivity instance, AppSettings injectedStorage) {
        instance.settingsStore = injectedStorage;
    }

    public static void injectDisabledExperiment(SettingsActivity instance, DisabledExperiment injectedExperiments) {
        instance.experimentConfig = injectedExperiments;
    }
}
