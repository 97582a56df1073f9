package ru.prideren.englishwords.backup;

import app.settings.AppSettings;
import app.settings.DownloadSettings;
import app.settings.RatingSettings;

import ru.prideren.englishwords.experiment.DisabledExperiment;
import ru.prideren.englishwords.progress.AppAnalytics;

/**
 * Static setters that assign MenuFragment's fields directly, so those fields must stay non-private
 * in this package; no null check is made.
 */
public final class MenuFragment_MembersInjector {

    public static void injectAppAnalytics(MenuFragment instance, AppAnalytics value) {
        instance.analytics = value;
    }

    public static void injectDownloadSettings(MenuFragment instance, DownloadSettings value) {
        instance.settingsStore = value;
    }

    public static void injectRatingSettings(MenuFragment instance, RatingSettings value) {
        instance.preferences = value;
    }

    public static void injectAppSettings(MenuFragment instance, AppSettings value) {
        instance.themeSettings = value;
    }

    public static void injectDisabledExperiment(MenuFragment instance, DisabledExperiment value) {
        instance.experiments = value;
    }
}
