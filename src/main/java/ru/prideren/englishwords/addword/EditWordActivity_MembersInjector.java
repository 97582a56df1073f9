package ru.prideren.englishwords.addword;

import app.settings.AppSettings;

import ru.prideren.englishwords.product.ProductAvailabilityChecker;
import ru.prideren.englishwords.progress.AppAnalytics;
import ru.prideren.englishwords.helpers.AppLogger;
import ru.prideren.englishwords.helpers.FontProvider;
import ru.prideren.englishwords.helpers.WordPictureLoader;

/**
 * Static setters that write EditWordActivity's dependency fields. Each one assigns only the field
 * shown; the field names do not match the parameter types.
 */
public final class EditWordActivity_MembersInjector {
    public static void injectAppAnalytics(EditWordActivity instance, AppAnalytics appAnalytics) {
        instance.analytics = appAnalytics;
    }

    public static void injectAppLogger(EditWordActivity instance, AppLogger clipboardHelper) {
        instance.appLogger = clipboardHelper;
    }

    public static void injectProductAvailabilityChecker(EditWordActivity instance, ProductAvailabilityChecker productAvailabilityChecker) {
        instance.productAvailability = productAvailabilityChecker;
    }

    public static void injectFontProvider(EditWordActivity instance, FontProvider provider) {
        instance.wordTools = provider;
    }

    public static void injectWordPictureLoader(EditWordActivity instance, WordPictureLoader pictureLoader) {
        instance.wordPictureLoader = pictureLoader;
    }

    public static void injectAppSettings(EditWordActivity instance, AppSettings appSettings) {
        instance.appSettings = appSettings;
    }
}
