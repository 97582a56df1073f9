package ru.prideren.englishwords.word;

import app.settings.AppSettings;
import app.settings.GoalDialogSettings;

import ru.prideren.englishwords.experiment.Experiment;
import ru.prideren.englishwords.helpers.CardDisplayHelper;
import ru.prideren.englishwords.helpers.CardOptionsHelper;
import ru.prideren.englishwords.helpers.ReminderHelper;
import ru.prideren.englishwords.product.ProductManager;
import ru.prideren.englishwords.progress.AppAnalytics;

/**
 * Each static method assigns one collaborator straight into one field of the given
 * WordSwipeFragment and does nothing else. Parameter names do not always match the field they
 * fill, so go by the field written, not the method or parameter name.
 */
public final class PresenterFieldInjector {
    public static void injectDictionary(WordSwipeFragment instance, AppAnalytics dictionary) {
        instance.analytics = dictionary;
    }

    public static void injectPreferences(WordSwipeFragment instance, ReminderHelper preferences) {
        instance.reminder = preferences;
    }

    public static void injectProductRepository(WordSwipeFragment instance, ProductManager repository) {
        instance.productManager = repository;
    }

    public static void injectLogger(WordSwipeFragment instance, CardDisplayHelper logger) {
        instance.cardDisplay = logger;
    }

    public static void injectTimeSource(WordSwipeFragment instance, GoalDialogSettings timeSource) {
        instance.wordStore = timeSource;
    }

    public static void injectSourceFactory(WordSwipeFragment instance, CardOptionsHelper sourceFactory) {
        instance.cardOptions = sourceFactory;
    }

    public static void injectSettingsStore(WordSwipeFragment instance, AppSettings settingsStore) {
        instance.settings = settingsStore;
    }

    public static void injectExperiments(WordSwipeFragment instance, Experiment experiments) {
        instance.experiments = experiments;
    }

    public static void injectFormatter(WordSwipeFragment instance, WordEmptyStateText formatter) {
        instance.emptyStateText = formatter;
    }
}
