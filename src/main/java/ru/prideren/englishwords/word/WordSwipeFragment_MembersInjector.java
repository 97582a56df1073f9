/*
 * Assigns the nine injected fields of a WordSwipeFragment, one static setter each, with no checks.
 * AppAnalytics goes to analytics, SpeechPlayer to reminder, ProductAvailabilityChecker to
 * productManager, FontProvider to cardDisplay, GoalDialogSettings to wordStore, WordPictureLoader
 * to cardOptions, AppSettings to settings, DisabledExperiment to experiments and
 * WordEmptyStateText to emptyStateText. No setter reads another field, so the calls can come in
 * any order. A field left unset keeps whatever value it had before. The fields must be visible
 * from this package, since the setters write them directly.
 */
package ru.prideren.englishwords.word;

import app.settings.AppSettings;
import app.settings.GoalDialogSettings;

import ru.prideren.englishwords.experiment.DisabledExperiment;
import ru.prideren.englishwords.helpers.FontProvider;
import ru.prideren.englishwords.helpers.WordPictureLoader;
import ru.prideren.englishwords.helpers.SpeechPlayer;
import ru.prideren.englishwords.product.ProductAvailabilityChecker;
import ru.prideren.englishwords.progress.AppAnalytics;

public final class WordSwipeFragment_MembersInjector {
    public static void injectAppAnalytics(WordSwipeFragment instance, AppAnalytics dictionary) {
        instance.analytics = dictionary;
    }

    public static void injectSpeechPlayer(WordSwipeFragment instance, SpeechPlayer preferences) {
        instance.reminder = preferences;
    }

    public static void injectProductAvailabilityChecker(WordSwipeFragment instance, ProductAvailabilityChecker repository) {
        instance.productManager = repository;
    }

    public static void injectFontProvider(WordSwipeFragment instance, FontProvider logger) {
        instance.cardDisplay = logger;
    }

    public static void injectGoalDialogSettings(WordSwipeFragment instance, GoalDialogSettings timeSource) {
        instance.wordStore = timeSource;
    }

    public static void injectWordPictureLoader(WordSwipeFragment instance, WordPictureLoader sourceFactory) {
        instance.cardOptions = sourceFactory;
    }

    public static void injectAppSettings(WordSwipeFragment instance, AppSettings settingsStore) {
        instance.settings = settingsStore;
    }

    public static void injectDisabledExperiment(WordSwipeFragment instance, DisabledExperiment experiments) {
        instance.experiments = experiments;
    }

    public static void injectWordEmptyStateText(WordSwipeFragment instance, WordEmptyStateText formatter) {
        instance.emptyStateText = formatter;
    }
}
