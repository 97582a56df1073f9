package ru.prideren.englishwords.settings;

import app.settings.AppSettings;

import ru.prideren.englishwords.experiment.DisabledExperiment;
import ru.prideren.englishwords.helpers.ConsentManager;
import ru.prideren.englishwords.product.ProductAvailabilityChecker;
import ru.prideren.englishwords.progress.AppAnalytics;

/**
 * Each method assigns one SettingsActivity field directly, so those fields cannot be private. Go
 * by the assigned field, not the parameter name, e.g. injectDataSource sets adsManager.
 */
public final class SettingsActivityInjector {
    public static void injectPreferences(SettingsActivity instance, AppAnalytics injectedPreferences) {
        instance.sessionTracker2 = injectedPreferences;
    }

    public static void injectProduct(SettingsActivity instance, ProductAvailabilityChecker injectedProduct) {
        instance.productManager = injectedProduct;
    }

    public static void injectDataSource(SettingsActivity instance, ConsentManager injectedDataSource) {
        instance.adsManager = injectedDataSource;
    }

    public static void injectStorage(SettingsActivity instance, AppSettings injectedStorage) {
        instance.settingsStore = injectedStorage;
    }

    public static void injectExperiments(SettingsActivity instance, DisabledExperiment injectedExperiments) {
        instance.experimentConfig = injectedExperiments;
    }
}
